package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.view.InputView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface BindMailBoxContract extends BasePresenter<InputView> {

    void sendEmailCode(String email);
    /**
     * Implementations send the first argument as the code and the second as the email.
     */
    void bindEmail(String code,String bindMail);
}
