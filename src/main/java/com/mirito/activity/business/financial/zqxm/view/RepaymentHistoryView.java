/*
 * Callbacks a presenter uses to give the repayment history screen its records and loading state.
 */
package com.mirito.activity.business.financial.zqxm.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.FindRepaymentHistoryZqxmEntity;

public interface RepaymentHistoryView extends AppView {
    void showRepaymentHistory(FindRepaymentHistoryZqxmEntity entity);

    void showLoading(boolean show);
}
