/*
 * Callbacks a purchase screen implements to receive invest-page data, buy results and buy status,
 * recharge results (each paired with its HttpResponse), preferential and share data, and loading
 * and submit-state toggles.
 */
package com.mirito.activity.business.financial.yyz.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.BorrowBuyEntity;
import com.mirito.activity.entity.BorrowInvestPageEntity;
import com.mirito.activity.entity.InvestPreferentialEntity;
import com.mirito.activity.entity.RechargeResult;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.androidlib.net.HttpResponse;

/**
 * 购买页view
 */
public interface BorrowBuyView extends AppView {
    void showInvestPage(BorrowInvestPageEntity entity);

    void showBuyResult(BorrowBuyEntity entity, HttpResponse response);

    void showBuyStatus(BorrowBuyEntity entity, HttpResponse response);

    void showRechargeResult(RechargeResult entity, HttpResponse response);

    void showPreferential(InvestPreferentialEntity entity);

    void showShare(ShareEntity entity);

    void showLoading(boolean show);

    /**
     * Takes a boxed Boolean, so an implementation may be handed null.
     */
    void showSubmitState(Boolean isSubmit);
}
