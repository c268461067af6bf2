/*
 * Declares six detail loads for a ProjectDetailsView, each taking a plan id and each asking for
 * the detail of the plan kind in its name.
 */
package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.dtb.view.ProjectDetailsView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface ProjectDetailsContract extends BasePresenter<ProjectDetailsView> {

    void loadPlanDetail(String planId);

    void loadJucaiPlanDetail(String planId);

    void loadJucaiProDetail(String planId);

    void loadRaisePlanDetail(String planId);

    void loadMonthSalaryPlanDetail(String planId);

    void loadAnxinEarnPlanDetail(String planId);
}
