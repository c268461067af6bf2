/*
 * Callbacks a screen implements to toggle loading, react when an operation completes, and show a
 * message.
 */
package com.mirito.activity.business.mine.view;

import com.mirito.activity.app.AppView;

/**
 * 接口返回方法定义
 */

public interface ProgressView extends AppView {
    void showLoading(boolean loading);

    void onComplete();

    void showMessage(String msg);
}
