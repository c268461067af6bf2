/*
 * Callbacks for the early-exit screen: loading state, the loaded quit plan, and the result that
 * leads to the next step.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.AssignmentDebtNextResult;
import com.mirito.activity.entity.PlanQuickQuitResult;

public interface FastAbortView extends AppView {

    void showLoading(boolean pullToRefresh);

    void showPlanQuickQuit(PlanQuickQuitResult result);

    void showAssignmentDebtNext(AssignmentDebtNextResult result);

}
