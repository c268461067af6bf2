package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.view.IdentityVerifyView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for picking a bank by code or position and filtering by search text.
 */
public interface BankSelectContract extends BasePresenter<IdentityVerifyView>{

    void selectBank(String bankCode);

    void selectPosition(int position);

    void filterBanks(String searchText);
}
