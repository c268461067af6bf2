package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.dtb.view.InvestDetailView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for InvestDetailView. Several families each have a plain load, a ByType variant taking
 * limit, and a Page variant whose five strings always run term, status, page, phone, token.
 */
public interface OverviewDtbContract extends BasePresenter<InvestDetailView> {
    void loadOverview();
    void loadOverviewByType(String limit);
    void loadOverviewRange(String phone,String startTime,String endTime);
    void loadOverviewFiltered(String phone, String startTime, String endTime,String term);
    void loadOverviewPage(String term, String status, String page,String phone, String token);

    void loadSummary();
    void loadSummaryByType(String limit);
    void loadSummaryPage(String term, String status, String page,String phone, String token);

    void loadTotals();
    void loadTotalsByType(String limit);
    void loadTotalsPage(String term, String status, String page,String phone, String token);

    void loadDetail(String token);
    void loadDetailPage(String term, String status, String page,String phone, String token);

    void loadHistory(String token);
    void loadHistoryPage(String term, String status, String page,String phone, String token);

    void loadStatus(String token);
    void loadStatusPage(String term, String status, String page,String phone, String token);

    void loadExtra(String phone);
}
