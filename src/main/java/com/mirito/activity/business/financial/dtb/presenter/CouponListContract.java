package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.dtb.view.CouponListView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for CouponListView. loadShares takes amount, trade password and overview id, in that
 * order.
 */
public interface CouponListContract extends BasePresenter<CouponListView> {

    void loadShares(String amount,String tradePassword,String overviewId);
}
