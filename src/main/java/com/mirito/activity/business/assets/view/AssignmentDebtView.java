/*
 * Screen callbacks for debt assignment: the main result and a next-step result each arrive through
 * their own show method, beside a loading flag.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.AssignmentDebtNextResult;
import com.mirito.activity.entity.AssignmentDebtResult;

public interface AssignmentDebtView extends AppView {
    void showDebtNext(AssignmentDebtNextResult result);

    void showDebt(AssignmentDebtResult result);

    void setLoading(boolean loading);
}
