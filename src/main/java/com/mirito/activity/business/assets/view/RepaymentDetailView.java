/*
 * Screen callbacks for repayment: a detail result and an index result arrive through separate
 * methods, with a loading flag and network-error and load-failure notices.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.RepaymentDetailResult;
import com.mirito.activity.entity.RepaymentIndexResult;

public interface RepaymentDetailView extends AppView {
    void showRepaymentDetail(RepaymentDetailResult entity);

    void showRepaymentIndex(RepaymentIndexResult repaymentIndexResult);

    void setLoading(boolean loading);

    void showNetError();

    void onLoadFailure();
}
