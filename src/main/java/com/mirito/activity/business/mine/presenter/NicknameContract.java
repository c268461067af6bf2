/*
 * Declares one operation for a PhoneView presenter: changing the user's nickname to the given
 * value.
 */
package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.view.PhoneView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * @description: 昵称修改 presenter
 **/

public interface NicknameContract extends BasePresenter<PhoneView>{

    void changeNickname(String nickname);
}
