/*
 * Declares a BindBankCardView presenter that loads bank cards and binds one by account number,
 * bank and phone.
 */
package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.view.BindBankCardView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface BindBankCardContract extends BasePresenter<BindBankCardView> {

    void loadBankCards();
    void bindBankCard(String accountNumber, String bank, String phone);
}
