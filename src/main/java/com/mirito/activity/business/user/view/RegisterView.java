/*
 * Callbacks RegisterActivity implements: success with the new account's entity, loading indicator
 * toggling, and delivery of the protocol links fetched at setup.
 */
package com.mirito.activity.business.user.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.RegisterEntity;

/**
 * 注册页面view
 */
public interface RegisterView extends AppView {

    void onRegisterSuccess(RegisterEntity entity);

    void showLoading(boolean isLoading);

    void onProtocolLoaded(RegisterEntity entity);
}
