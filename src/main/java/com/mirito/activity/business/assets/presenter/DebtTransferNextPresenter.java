package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.InvestConfirmView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * @描述 债权转让下一步页面Presenter接口
 */
public interface DebtTransferNextPresenter extends BasePresenter<InvestConfirmView> {
    //债权转让确认页面
    void confirmInvest(String orderId, String investType, String investAmount);

    //提交投资
    void submitInvest(String orderId, String investType, String investAmount, String dealPassword);

}
