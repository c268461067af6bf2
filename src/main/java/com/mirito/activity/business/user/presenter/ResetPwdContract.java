/*
 * Presenter contract for setting a new password for a phone number, reporting to a
 * ResetPasswordView.
 */
package com.mirito.activity.business.user.presenter;

import com.mirito.activity.business.user.view.ResetPasswordView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface ResetPwdContract extends BasePresenter<ResetPasswordView> {

    public void resetPassword(String username, String password, String confirmPassword);

}
