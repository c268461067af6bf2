package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.view.RefreshView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for checking the original phone: sending its code (type 1 SMS, 2 voice), then verifying
 * that code.
 */
public interface OriginalPhoneVerifyContract extends BasePresenter<RefreshView> {
    void verifyOldPhone(String code);

    void sendCode(String type);
}
