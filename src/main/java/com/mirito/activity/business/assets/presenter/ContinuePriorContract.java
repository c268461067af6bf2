package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.ContinuePriorListView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * @描述 持续计划优先级接口
 */
public interface ContinuePriorContract extends BasePresenter<ContinuePriorListView> {
    //优先转让组合列表
    void loadContinueInvestList(String investId);
    //提交优先转让（不使用优转券）
    void submitPayment(String investId, String plusTemplateId, String proTemplateId);
    //提交优先转让（使用优转券）
    void submitTransfer(String investId, String plusTemplateId, String proTemplateId, String vId);

}
