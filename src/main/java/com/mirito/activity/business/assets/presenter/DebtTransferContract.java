/*
 * Declares two presenter calls for an AssignmentDebtView: loading the page for an order id, then
 * requesting the next step with desc, discount and invest id.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.AssignmentDebtView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * @描述 债权转让首页Presenter接口
 */
public interface DebtTransferContract extends BasePresenter<AssignmentDebtView> {
    //债权转让首页加载
    void loadAssignmentDebt(String orderId);

    void loadAssignmentDebtNext(String desc, String discount, String investId);


}
