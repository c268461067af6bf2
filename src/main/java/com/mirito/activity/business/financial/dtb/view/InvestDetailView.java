/*
 * Declares the callbacks a presenter uses to push invest detail, preferential, recharge, share,
 * buy and buy-status replies into the screen. Invest info and buy replies each come as a general
 * callback plus one per plan product. Reply callbacks that concern money movement also receive the
 * HttpResponse alongside the parsed entity.
 */
package com.mirito.activity.business.financial.dtb.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.InvestPreferentialEntity;
import com.mirito.activity.entity.PlanBuyEntity;
import com.mirito.activity.entity.PlanInvestDetailEntity;
import com.mirito.activity.entity.RechargeResult;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.androidlib.net.HttpResponse;

/**
 * The invest-detail view gets the invest info and buy replies of each plan product through a
 * separate callback, named after the request.
 */
public interface InvestDetailView extends AppView {
    /**
     * General invest-detail callback; the product-specific variants below take the same
     * PlanInvestDetailEntity type.
     */
    void showInvestDetail(PlanInvestDetailEntity entity);

    void showJucaiPlanInvestInfo(PlanInvestDetailEntity investDetail);

    void showRaisePlanInvestInfo(PlanInvestDetailEntity investDetail);

    void showMonthSalaryPlanInvestInfo(PlanInvestDetailEntity investDetail);

    void showAnxinEarnPlanInvestInfo(PlanInvestDetailEntity investDetail);

    void showJucaiProInvestInfo(PlanInvestDetailEntity investDetail);

    void showPreferential(InvestPreferentialEntity entity);

    /**
     * Receives the parsed RechargeResult together with an HttpResponse, so both are available to
     * the implementation.
     */
    void showRechargeResult(RechargeResult result, HttpResponse response);

    void showShare(ShareEntity entity);

    void showLoading(boolean toShow);

    /**
     * Each buy callback, general or per product, takes a PlanBuyEntity paired with an
     * HttpResponse.
     */
    void showBuyResult(PlanBuyEntity entity, HttpResponse response);

    void showJucaiPlanBuyResult(PlanBuyEntity entity, HttpResponse response);

    void showRaisePlanBuyResult(PlanBuyEntity entity, HttpResponse response);

    void showMonthSalaryPlanBuyResult(PlanBuyEntity entity, HttpResponse response);

    void showAnxinEarnPlanBuyResult(PlanBuyEntity entity, HttpResponse response);

    void showJucaiProBuyResult(PlanBuyEntity entity, HttpResponse response);

    /**
     * Buy status uses the same PlanBuyEntity and HttpResponse pair as the buy results.
     */
    void showBuyStatus(PlanBuyEntity entity, HttpResponse response);

    /**
     * Sets whether the next submit opens the risk tip page first.
     */
    void showSubmitState(Boolean isSubmit);

}
