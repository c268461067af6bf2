package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.view.InfoVerifyView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for sending a code to an email, then verifying it.
 */
public interface ChangeEmailContract extends BasePresenter<InfoVerifyView>{

    void sendCode(String email);

    void verify(String code,String newEmail);
}
