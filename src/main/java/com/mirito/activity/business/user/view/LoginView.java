/*
 * Callbacks LoginActivity implements for login: toggling the loading indicator and handling
 * success with the returned entity.
 */
package com.mirito.activity.business.user.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.LoginEntity;

/**
 * 登录页面view
 */
public interface LoginView extends AppView {

    void onLoginSuccess(LoginEntity entity);

    void showLoading(boolean isLoading);
}
