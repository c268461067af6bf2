package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.dtb.view.DtbPlanContentView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for DtbPlanContentView. loadShares takes project id, template id and type, in that
 * order.
 */
public interface EaseWinDtbContract extends BasePresenter<DtbPlanContentView> {

    void loadPlanList();
    void loadShares(String projectId, String templateId, String type);

}
