package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.dtb.view.InvestDetailView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for InvestDetailView, the plan purchase page. Each method sends one request, named
 * after the PlanApi or FinancialApi call it makes.
 */
public interface OverviewDtbContract extends BasePresenter<InvestDetailView> {
    void loadOverview();
    void loadPlanInvestInfo(String templateId);
    void loadOverviewRange(String phone,String startTime,String endTime);
    void loadOverviewFiltered(String phone, String startTime, String endTime,String term);
    void loadOverviewPage(String term, String status, String page,String phone, String token);

    void loadSummary();
    void loadJucaiPlanInvestInfo(String templateId);
    void loadSummaryPage(String term, String status, String page,String phone, String token);

    void loadTotals();
    void loadJucaiProInvestInfo(String templateId);
    void loadTotalsPage(String term, String status, String page,String phone, String token);

    void loadRaisePlanInvestInfo(String templateId);
    void loadDetailPage(String term, String status, String page,String phone, String token);

    void loadMonthSalaryPlanInvestInfo(String templateId);
    void loadHistoryPage(String term, String status, String page,String phone, String token);

    void loadAnxinEarnPlanInvestInfo(String templateId);
    void loadStatusPage(String term, String status, String page,String phone, String token);

    void loadExtra(String phone);
}
