/*
 * Presenter contract for ExitReasonView, loading exit reasons for an investment by page,
 * wtiPlanCode and type.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.ExitReasonView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface ExitReasonContract extends BasePresenter<ExitReasonView> {
	void loadExitReason(String investId, String pageNo, String wtiPlanCode, String type);
}
