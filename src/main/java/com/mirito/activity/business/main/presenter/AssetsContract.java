/*
 * Declares asset-center presenter operations for AssetsHomeView: home data, a pay-password check
 * for an amount, withdraw and recharge.
 */
package com.mirito.activity.business.main.presenter;

import com.mirito.activity.business.main.view.AssetsHomeView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface AssetsContract extends BasePresenter<AssetsHomeView> {

    /**
     * 加载资产中心首页数据
     */
    void loadAssetsHome();

    void checkPayPassword(String moneyAmount);

    void loadWithdraw();

    void loadRecharge();
}
