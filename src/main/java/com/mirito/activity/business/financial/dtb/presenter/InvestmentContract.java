package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.dtb.view.InvestmentView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for InvestmentView. It has one load, taking the page number and then the plan id.
 */
public interface InvestmentContract extends BasePresenter<InvestmentView> {

    void loadInvestment(String pageNum, String planId);

}
