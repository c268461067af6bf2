package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.view.MineInfoView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for the account and security page shown by MineInfoView: account info, bank card,
 * depository password and bank phone changes, avatar upload.
 */
public interface ProfileContract extends BasePresenter<MineInfoView>{

    void loadAccountSecurity();

    void modifyBankPhone();

    void uploadAvatar(String avatarPath);

    void loadBankCard(String source);

    void modifyTransactionPwd();
}
