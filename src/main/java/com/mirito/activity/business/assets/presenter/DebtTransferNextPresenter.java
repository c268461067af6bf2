package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.InvestConfirmView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * @描述 债权转让下一步页面Presenter接口
 */
public interface DebtTransferNextPresenter extends BasePresenter<InvestConfirmView> {
    //债权转让确认页面
    void loadCgtData(String discount, String investId, String type);

    //提交投资
    void loadCgtDataByAccount(String desc, String discount, String investId, String projectType);

}
