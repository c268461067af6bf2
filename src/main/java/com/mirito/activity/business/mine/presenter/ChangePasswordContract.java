package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.view.ProgressView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for a password change taking the new password, then the old one.
 */
public interface ChangePasswordContract extends BasePresenter<ProgressView>{
    void changePassword(String newPass, String oldPass);
}
