package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.dtb.view.DtbShareListView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for DtbShareListView. loadShares takes amount, trade password and overview id, in that
 * order.
 */
public interface JcjhDtbContract extends BasePresenter<DtbShareListView> {

    void loadJcjhPlans();

    void loadShares(String amount,String tradePassword,String overviewId);
}
