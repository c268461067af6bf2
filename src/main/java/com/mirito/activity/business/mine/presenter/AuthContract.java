package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.view.BankListView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract exposing a single submit action for views of type BankListView.
 */
public interface AuthContract extends BasePresenter<BankListView>{

    void submit();

}
