/*
 * Declares three presenter calls a ManualTransferView drives: loading the screen for one invest
 * id, changing a plan's status, and loading plan details by status and type.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.ManualTransferView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface DtbQueueTransferContract extends BasePresenter<ManualTransferView> {
    //首页加载
    void loadManualTransfer(String investId);
    void changePlanStatus(String tdprId, String templeId, int status);

    void loadNewInvestPlanDetails(String investId, String status, String type);


}
