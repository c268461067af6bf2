/*
 * Screen callbacks for a repayment plan: the plan result, a loading flag, and empty, network-error
 * and loading-more states.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.RepaymentPlanResult;

public interface RepaymentPlanView extends AppView {
    void showRepaymentPlan(RepaymentPlanResult repaymentPlanResult);

    void setLoading(boolean loading);

    void showEmpty();

    void showNetError();

    void showLoadingMore();
}
