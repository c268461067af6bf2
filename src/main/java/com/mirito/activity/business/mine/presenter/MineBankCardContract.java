package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.view.IdentityVerifyView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for the bank card page's unbind flow: loading the user's card, checking the ID number,
 * then submitting the unbind of one card.
 */
public interface MineBankCardContract extends BasePresenter<IdentityVerifyView>{

    void loadBankCard(String source);

    void submitUnbind(int bankId);

    void checkIdNo(String idNo);
}
