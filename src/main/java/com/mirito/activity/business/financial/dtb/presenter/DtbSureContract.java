/*
 * Declares the purchase-page presenter: loading recharge, risk and share data, then for each plan
 * kind loading invest info by template id and buying with the chosen amount, coupon and voucher,
 * and finally looking up a purchase by code key. Only signatures are declared, so argument order
 * is the whole contract.
 */
package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.dtb.view.InvestDetailView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for InvestDetailView, the plan purchase page. Each method sends one request, named
 * after the PlanApi or FinancialApi call it makes.
 */
public interface DtbSureContract extends BasePresenter<InvestDetailView> {
    void loadRechargeInfo();
    void loadPlanInvestInfo(String templateId);
    void loadShares(String projectId,String templateId,String type);
    void loadInvestPreferential(String investAmount, String projectId, String templateId,String type);
    /**
     * Every buy method takes the same five strings in this order: amount to join, plan id, ticket
     * flag, voucher id, then isPass. Swapping two still compiles, since all of them are String.
     */
    void buyPlan(String joinAmount, String planId, String ticketFlag,String voucherId, String isPass);

    void checkRiskAssessment();
    void loadJucaiPlanInvestInfo(String templateId);
    void buyJucaiPlan(String joinAmount, String planId, String ticketFlag,String voucherId, String isPass);

    void loadRiskInfo();
    void loadJucaiProInvestInfo(String templateId);
    void buyJucaiPro(String joinAmount, String planId, String ticketFlag,String voucherId, String isPass);

    void loadRaisePlanInvestInfo(String templateId);
    void buyRaisePlan(String joinAmount, String planId, String ticketFlag,String voucherId, String isPass);

    void loadMonthSalaryPlanInvestInfo(String templateId);
    void buyMonthSalaryPlan(String joinAmount, String planId, String ticketFlag,String voucherId, String isPass);

    void loadAnxinEarnPlanInvestInfo(String templateId);
    void buyAnxinEarnPlan(String joinAmount, String planId, String ticketFlag,String voucherId, String isPass);

    /**
     * Looks up the status of a purchase by its code key.
     */
    void queryBuyPlanStatus(String codeKey);
}
