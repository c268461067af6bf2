/*
 * Presenter contract for the forgot-password flow: checking the SMS code for a phone, then setting
 * a new password, with both results reported to a LoadingView.
 */
package com.mirito.activity.business.user.presenter;

import com.mirito.activity.business.user.view.LoadingView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * 找回密码
 */

public interface ForgotPwdContract extends BasePresenter<LoadingView> {
    void verifyFindPwdCode(String cellphone, String code);

    void resetPassword(String cellphone, String password, String confirmPassword);
}
