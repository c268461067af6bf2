package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.dtb.view.ScbDtbView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for ScbDtbView. It offers a plain plan-list load and one bounded by phone, start time
 * and end time.
 */
public interface PlanListContract extends BasePresenter<ScbDtbView> {

    void loadPlanList();
    void loadPlanListByRange(String phone,String startTime,String endTime);

}
