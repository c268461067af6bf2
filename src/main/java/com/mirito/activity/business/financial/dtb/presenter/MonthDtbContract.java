package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.dtb.view.DtbPlanListView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for DtbPlanListView. loadShares takes project id, template id and type, in that order.
 */
public interface MonthDtbContract extends BasePresenter<DtbPlanListView> {

    void loadPlanList();

    void loadShares(String projectId, String templateId, String type);

}
