/*
 * Declares the two requests an InvestAdView presenter serves: fetching an advert by position and
 * submitting an investment.
 */
package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.dtb.view.InvestAdView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface InvestSuccessContract extends BasePresenter<InvestAdView> {

    void loadInvestAd(Integer advertisePosition);

    void submitInvest(String overviewId, String tradePassword, int amount);

}
