package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.view.BankListView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract loading the list of banks a card can be bound with, for views of type BankListView.
 */
public interface SelectBankContract extends BasePresenter<BankListView>{

    void loadBankList();

}
