package com.mirito.activity.business.financial.dtb.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.ProblemEntity;

/**
 * View for the plan FAQ list, with one callback for each plan product's FAQ request.
 */
public interface ProblemView extends AppView {

    void showMonthSalaryPlanFaq(ProblemEntity problemEntity);

    void showJucaiPlanFaq(ProblemEntity problemEntity);

    void showJucaiProFaq(ProblemEntity problemEntity);

    void showRaisePlanFaq(ProblemEntity problemEntity);

    void showPlanFaq(ProblemEntity problemEntity);

    void showLoading(boolean showLoading);
}
