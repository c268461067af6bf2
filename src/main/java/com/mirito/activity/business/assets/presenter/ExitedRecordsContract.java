/*
 * Presenter contract for MatchTargetView, requesting a paged scatter list for an investment
 * filtered by status and type.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.MatchTargetView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface ExitedRecordsContract extends BasePresenter<MatchTargetView> {
	void requestScatterList(String investId, String status, String type, String pageNum);

}
