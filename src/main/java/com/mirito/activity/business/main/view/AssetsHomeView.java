/*
 * Declares the callbacks an assets screen implements. They show the assets home data as a first
 * load, an update or a cached copy, and recharge and withdraw outcomes together with their
 * HttpResponse. They also cover refresh and error states, messages, and two user-action hooks for
 * refreshing and recharging.
 */
package com.mirito.activity.business.main.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.AssetsHomeResult;
import com.mirito.activity.entity.RechargeResult;
import com.mirito.activity.entity.WithdrawResult;
import com.mirito.androidlib.net.HttpResponse;

/**
 * 资产页面对应的 View 接口
 */

public interface AssetsHomeView extends AppView {

    void showAssetsHome(AssetsHomeResult homeResult);

    void showAssetsHomeUpdate(AssetsHomeResult homeResult);

    void showRechargeResult(RechargeResult result, HttpResponse response);

    void showWithdrawResult(WithdrawResult result, HttpResponse response);

    void showRefreshState(boolean isShow);

    void showLoadError(boolean isErr);

    void showAssetsHomeCache(AssetsHomeResult homeResult);

    void onRefreshAssets();

    void onRechargeClick();

    void showMessage(String message);
}
