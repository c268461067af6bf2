package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.dtb.view.DtbShareListView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for DtbShareListView. loadShares takes project id, template id and type, in that
 * order.
 */
public interface JcjhDtbContract extends BasePresenter<DtbShareListView> {

    void loadJcjhPlans();

    void loadShares(String projectId,String templateId,String type);
}
