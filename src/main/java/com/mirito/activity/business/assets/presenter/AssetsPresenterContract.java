package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.AssetsDistributionView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * @描述 资产分布对应的Presenter接口
 */
public interface AssetsPresenterContract extends BasePresenter<AssetsDistributionView> {
    //资产分布加载
    void loadDistribution();
}
