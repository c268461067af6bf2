package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.view.InfoVerifyView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for the unbind check: sending the SMS code (type 1 SMS, 2 voice), then checking the
 * original card number with that code.
 */
public interface InfoVerifyContract extends BasePresenter<InfoVerifyView>{

    void sendCode(String type);

    void verify(String cardNo, String code);
}
