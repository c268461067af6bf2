/*
 * Declares the callbacks a view implements to receive share data, loading and submit state, buy
 * and recharge outcomes, preferential (coupon) info and debt info from its presenter, on top of
 * the AppView contract.
 */
package com.mirito.activity.business.financial.jcjhtransfer.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.BuyJucaiDebtEntity;
import com.mirito.activity.entity.InvestPreferentialEntity;
import com.mirito.activity.entity.JuTouDebtInfoResult;
import com.mirito.activity.entity.RechargeResult;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.androidlib.net.HttpResponse;

public interface JcjhTransferActionView extends AppView {
    /**
     * 显示分享信息
     */
    void showShare(ShareEntity shareResult);


    void showLoading(boolean isLoading);

    void showSubmitState(Boolean isSubmit);

    /**
     * Gets both the parsed entity and the raw HttpResponse, so an implementation can look at the
     * response as well as the buy result.
     */
    void showBuyResult(BuyJucaiDebtEntity buyResult, HttpResponse response);

    /**
     * 显示优惠券信息
     */
    void showPreferential(InvestPreferentialEntity result);

    void showDebtInfo(JuTouDebtInfoResult result);

    /**
     * 充值
     */
    void showRechargeResult(RechargeResult result, HttpResponse response);
}
