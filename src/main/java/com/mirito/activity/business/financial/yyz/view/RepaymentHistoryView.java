/*
 * Callbacks a screen implements to receive repayment history data and to turn a loading indicator
 * on or off.
 */
package com.mirito.activity.business.financial.yyz.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.FindRepaymentHistoryEntity;

public interface RepaymentHistoryView extends AppView {
    void showRepaymentHistory(FindRepaymentHistoryEntity entity);
    void showLoading(boolean show);
}
