package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.view.ProgressView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for a password change taking the old password, then the new one.
 */
public interface ChangePasswordContract extends BasePresenter<ProgressView>{
    void changePassword(String oldPass, String newPass);
}
