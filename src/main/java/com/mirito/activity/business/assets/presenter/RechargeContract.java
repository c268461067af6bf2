/*
 * Presenter contract for RechargeView: request a recharge, report its amount back, and query its
 * status.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.RechargeView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface RechargeContract extends BasePresenter<RechargeView> {
	void requestRecharge();
	void requestRechargeCallBack(String amount);
	void queryRechargeStatus();
}
