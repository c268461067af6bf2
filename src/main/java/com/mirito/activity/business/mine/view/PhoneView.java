/*
 * Callbacks a screen implements to toggle loading, display a phone number, and show a message.
 */
package com.mirito.activity.business.mine.view;

import com.mirito.activity.app.AppView;

/**
 * 接口返回方法定义
 */

public interface PhoneView extends AppView {
    void showLoading(boolean loading);

    void showPhone(String phone);

    void showMessage(String msg);
}
