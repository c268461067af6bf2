/*
 * Screen callbacks for a Ttz invest detail page: the Ttz detail result, a loading flag, and a
 * plain text message.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.BorrowInvestDetailTtzResult;

public interface BorrowInvestTtzDetailView extends AppView {

    void showInvestDetailTtz(BorrowInvestDetailTtzResult investDetailTtzResult);

    void setLoading(boolean loading);

    void showMessage(String message);
}
