/*
 * Presenter contract for logging in with an account name and password, reporting to a LoginView.
 */
package com.mirito.activity.business.user.presenter;

import com.mirito.activity.business.user.view.LoginView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface PasswordLoginContract extends BasePresenter<LoginView> {
    void login(String name, String pwd);
}
