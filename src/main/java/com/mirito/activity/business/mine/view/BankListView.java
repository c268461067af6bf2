/*
 * Callbacks a screen implements to toggle loading, display a fetched bank list, and show a text
 * message.
 */
package com.mirito.activity.business.mine.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.BankListResult;

/**
 * 接口返回方法定义
 */

public interface BankListView extends AppView {
    void showLoading(boolean loading);

    void showBankList(BankListResult result);

    void showMessage(String msg);
}
