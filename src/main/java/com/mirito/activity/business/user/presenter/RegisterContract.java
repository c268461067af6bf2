/*
 * Presenter contract for registration: loading the page's protocol data, and submitting a new
 * account with its form values and the agreement checkbox state.
 */
package com.mirito.activity.business.user.presenter;

import com.mirito.activity.business.user.view.RegisterView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface RegisterContract extends BasePresenter<RegisterView> {

    void fetchRegisterIndex();

    void register(String name, String pwd, String code, String referUserName, String blackBoxToken, boolean isSelected, String source);
}
