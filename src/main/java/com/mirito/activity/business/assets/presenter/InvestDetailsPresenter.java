/*
 * Presenter contract for BorrowInvestDetailView, loading one investment's project detail for the
 * given project type.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.BorrowInvestDetailView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface InvestDetailsPresenter extends BasePresenter<BorrowInvestDetailView> {
	void loadProjectInvestDetail(String investId, String projectType);
}
