/*
 * Callbacks for the recharge screen: loading and progress toggles, plain messages, the recharge
 * result and the result of the follow-up callback.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.RechargeCallBackResult;
import com.mirito.activity.entity.RechargeResult;

/**
 * [充值]
 */
public interface RechargeView extends AppView {

    void showLoading(boolean pullToRefresh);

    void showMessage(String msg);

    void showRechargeResult(RechargeResult result);

    void showCallBack(RechargeCallBackResult result);

    void showProgress(boolean b);
}
