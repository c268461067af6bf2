/*
 * Callback a screen implements to hear, through EventBusHelper, about a successful login.
 */
package com.mirito.activity.custom.event;

import com.mirito.activity.entity.LoginEntity;

/**
 * 登录状态变化时通知的页面
 */
public interface FragmentEventListener {

    void onLoginSuccess(LoginEntity loginEntity);
}
