/*
 * Callbacks for the bank card binding screen: toggle loading, display the bank list to choose
 * from, show the bind result, and report errors.
 */
package com.mirito.activity.business.mine.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.BankListResult;
import com.mirito.activity.entity.BindBankCardResult;

/**
 * 接口返回方法定义
 */

public interface BindBankCardView extends AppView {
    void showLoading(boolean loading);

    void showBankList(BankListResult result);

    void showBindResult(BindBankCardResult result);

    void showError(String msg);
}
