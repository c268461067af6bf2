package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.dtb.view.DtbPlanView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for DtbPlanView. loadShares takes project id, template id and type, in that order.
 */
public interface PlanDtbContract extends BasePresenter<DtbPlanView> {

    void loadPlanList();

    void loadShares(String projectId, String templateId, String type);

}
