package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.CgtDataView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * @描述 快速赎回对应的Presenter接口
 */
public interface FastAbortContract extends BasePresenter<CgtDataView> {
    //快速赎回数据加载
    void loadCgtData(String projectId, String planId, String orderId, String appCgtAmount);
}
