/*
 * Screen callbacks for manual transfer: the transfer result and plan details, messages, a loading
 * flag, and network-error and load-failure notices.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.ManualTransferResult;
import com.mirito.activity.entity.NewInvestPlanDetails;

public interface ManualTransferView extends AppView {

    void showManualTransfer(ManualTransferResult apply);

    void showInvestPlanDetails(NewInvestPlanDetails plan);

    void showMessage(String msg);

    void setLoading(boolean loading);

    void showNetError();

    void onLoadFailure();
}
