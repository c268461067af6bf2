package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.view.AccountInfoView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * @description: 绑定银行卡接口
 **/

public interface BindCardContract extends BasePresenter<AccountInfoView> {

    /**
     * Five strings, in order: bank name, card number, bank reserved phone, identity number and real
     * name.
     */
    void openAccount(String bankName, String cardNo, String cellphone, String idNo, String realName);

}
