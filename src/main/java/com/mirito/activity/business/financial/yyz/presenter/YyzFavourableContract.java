/*
 * Declares the coupon list load for a YyzFavourableView, filtered by card type and used state
 * strings.
 */
package com.mirito.activity.business.financial.yyz.presenter;

import com.mirito.activity.business.financial.yyz.view.YyzFavourableView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface YyzFavourableContract extends BasePresenter<YyzFavourableView>{
    void loadYyzFavourable(String cardType, String isUsed);
}
