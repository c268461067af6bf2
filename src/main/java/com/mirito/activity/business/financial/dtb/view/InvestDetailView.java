package com.mirito.activity.business.financial.dtb.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.InvestPreferentialEntity;
import com.mirito.activity.entity.PlanBuyEntity;
import com.mirito.activity.entity.PlanInvestDetailEntity;
import com.mirito.activity.entity.RechargeResult;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.androidlib.net.HttpResponse;

/**
 * The invest-detail view reports detail and buy outcomes each through a separate callback: error,
 * failure, retry, cancel and pending.
 */
public interface InvestDetailView extends AppView {
    void showInvestDetail(PlanInvestDetailEntity entity);

    void showJucaiPlanInvestInfo(PlanInvestDetailEntity investDetail);

    void showRaisePlanInvestInfo(PlanInvestDetailEntity investDetail);

    void showMonthSalaryPlanInvestInfo(PlanInvestDetailEntity investDetail);

    void showAnxinEarnPlanInvestInfo(PlanInvestDetailEntity investDetail);

    void showJucaiProInvestInfo(PlanInvestDetailEntity investDetail);

    void showPreferential(InvestPreferentialEntity entity);

    void showRechargeResult(RechargeResult result, HttpResponse response);

    void showShare(ShareEntity entity);

    void showLoading(boolean toShow);

    /**
     * Buy callbacks also receive the raw HttpResponse along with the parsed entity.
     */
    void showBuyResult(PlanBuyEntity entity, HttpResponse response);

    void showBuyError(PlanBuyEntity entity, HttpResponse response);

    void showBuyFailure(PlanBuyEntity entity, HttpResponse response);

    void showBuyRetry(PlanBuyEntity entity, HttpResponse response);

    void showBuyCancel(PlanBuyEntity entity, HttpResponse response);

    void showBuyPending(PlanBuyEntity entity, HttpResponse response);

    void showBuyDone(PlanBuyEntity entity, HttpResponse response);

    /**
     * Turns the buy action on or off.
     */
    void showBuyEnabled(Boolean enabled);

}
