/*
 * Presenter contract for BorrowDetailView, loading the detail for one borrowId.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.BorrowDetailView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface BorrowDetailContract extends BasePresenter<BorrowDetailView> {
	void load(String borrowId);
}
