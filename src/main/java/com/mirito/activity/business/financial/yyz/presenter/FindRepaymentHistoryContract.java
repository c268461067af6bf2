/*
 * Declares the repayment load for a RepaymentHistoryView, keyed by a single borrow id string.
 */
package com.mirito.activity.business.financial.yyz.presenter;

import com.mirito.activity.business.financial.yyz.view.RepaymentHistoryView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface FindRepaymentHistoryContract extends BasePresenter<RepaymentHistoryView> {
    void loadRepaymentHistory(String borrowId);
}
