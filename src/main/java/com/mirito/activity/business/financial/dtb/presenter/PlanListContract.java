package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.dtb.view.ScbDtbView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for ScbDtbView. loadShares takes project id, template id and type, in that order.
 */
public interface PlanListContract extends BasePresenter<ScbDtbView> {

    void loadPlanList();
    void loadShares(String projectId, String templateId, String type);

}
