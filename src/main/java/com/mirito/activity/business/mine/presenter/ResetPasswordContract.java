package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.view.CgtBeanView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for a password reset taking the old password, then the new one.
 */
public interface ResetPasswordContract extends BasePresenter<CgtBeanView> {

    void resetPassword(String oldPass, String newPass);
}
