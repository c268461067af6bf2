/*
 * Presenter contract bound to RepaymentHistoryView, adding one call that loads a repayment plan by
 * borrowId.
 */
package com.mirito.activity.business.financial.zqxm.presenter;

import com.mirito.activity.business.financial.zqxm.view.RepaymentHistoryView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface FindRepaymentHistoryContract extends BasePresenter<RepaymentHistoryView> {
    void loadRepaymentHistory(String borrowId);
}
