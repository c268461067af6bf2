/*
 * Screen callbacks for an invest detail page: the detail result arrives through one show method,
 * beside a loading flag.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.BorrowInvestDetailResult;

public interface BorrowInvestDetailView extends AppView {

    void showInvestDetail(BorrowInvestDetailResult investDetailResult);

    void setLoading(boolean loading);
}
