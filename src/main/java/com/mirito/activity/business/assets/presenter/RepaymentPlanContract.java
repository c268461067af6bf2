/*
 * Presenter contract for RepaymentPlanView, loading the repayment plan for a borrow and its type.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.RepaymentPlanView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface RepaymentPlanContract extends BasePresenter<RepaymentPlanView> {
	void load(String borrowId, String borrowType);
}
