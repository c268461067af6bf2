package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.dtb.view.MonthDtbView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for MonthDtbView. loadShares takes project id, template id and type, in that
 * order.
 */
public interface MonthDtbListContract extends BasePresenter<MonthDtbView> {

    void loadMonthPlans(String planType);

    void loadShares(String projectId,String templateId,String type);
}
