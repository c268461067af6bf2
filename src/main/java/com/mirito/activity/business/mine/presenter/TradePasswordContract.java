package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.view.MessageView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for setting the trade password and verifying a confirmation against the original.
 */
public interface TradePasswordContract extends BasePresenter<MessageView> {

    void setTradePassword(String password, String confirm);

    void verifyPassword(String original, String confirm);
}
