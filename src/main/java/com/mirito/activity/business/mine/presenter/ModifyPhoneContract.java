package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.view.MessageView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for changing the phone number: sending the code to the new number (type 1 SMS, 2 voice),
 * then submitting that code with the new number.
 */
public interface ModifyPhoneContract extends BasePresenter<MessageView> {

    void modifyPhone(String code, String newCellphone);

    void sendNewPhoneCode(String cellphone, String type);
}
