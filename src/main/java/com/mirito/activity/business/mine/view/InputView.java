/*
 * Callbacks for an input screen: show messages or errors, toggle loading, and react once a code
 * has been sent.
 */
package com.mirito.activity.business.mine.view;

import com.mirito.activity.app.AppView;

/**
 * 接口返回方法定义
 */

public interface InputView extends AppView {
    void showMessage(String msg);

    void showLoading(boolean loading);

    void onCodeSent();

    void showError(String msg);
}
