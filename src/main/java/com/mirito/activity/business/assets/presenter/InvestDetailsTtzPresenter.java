/*
 * Presenter contract for BorrowInvestTtzDetailView, loading the Ttz investment detail for a
 * borrowId and userId.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.BorrowInvestTtzDetailView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface InvestDetailsTtzPresenter extends BasePresenter<BorrowInvestTtzDetailView> {
	void loadProjectInvestDetailTtz(String borrowId, String userId);
}
