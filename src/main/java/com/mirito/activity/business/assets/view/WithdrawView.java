/*
 * Callbacks for the withdrawal screen: loading state, plain messages, the withdrawal result and
 * the result of the follow-up callback.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.WithdrawCallBack;
import com.mirito.activity.entity.WithdrawResult;

/**
 * [提现]
 */
public interface WithdrawView extends AppView {

    void showLoading(boolean pullToRefresh);

    void showMessage(String msg);

    void showResult(WithdrawResult result);

    void showCallBack(WithdrawCallBack result);
}
