package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.view.AccountInfoView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * @description: 绑定银行卡接口
 **/

public interface BindCardContract extends BasePresenter<AccountInfoView> {

    /**
     * Five strings, in order: card number, bank code, bank name, identity number and real name.
     */
    void bindCard(String cardNo, String bankCode, String bankName, String identityNo, String realName);

}
