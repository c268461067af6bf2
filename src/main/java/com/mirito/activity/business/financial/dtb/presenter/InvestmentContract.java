package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.dtb.view.InvestmentView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for InvestmentView. It has one load, taking phone and then start time.
 */
public interface InvestmentContract extends BasePresenter<InvestmentView> {

    void loadInvestment(String phone, String startTime);

}
