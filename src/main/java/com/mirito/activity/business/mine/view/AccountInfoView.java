/*
 * Callbacks a screen implements to show or hide a loading indicator, display fetched account info,
 * and show a message.
 */
package com.mirito.activity.business.mine.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.AccountInfoResult;

/**
 * 接口返回方法定义
 */

public interface AccountInfoView extends AppView {
    void showLoading(boolean loading);

    void showAccountInfo(AccountInfoResult result);

    void showMessage(String msg);
}
