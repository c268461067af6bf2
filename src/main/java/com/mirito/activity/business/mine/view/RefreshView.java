/*
 * Callbacks a screen implements to toggle loading, react to a refresh and to completion, and show
 * a message.
 */
package com.mirito.activity.business.mine.view;

import com.mirito.activity.app.AppView;

/**
 * 接口返回方法定义
 */

public interface RefreshView extends AppView {
    void showLoading(boolean loading);

    void onRefresh();

    void onComplete();

    void showMessage(String msg);
}
