/*
 * Declares the one request that a presenter bound to a ContinueInvestListView offers: loading its
 * list, with no arguments.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.ContinueInvestListView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * @描述 持续收益列表对应的Presenter接口
 */
public interface ContinueInvestContract extends BasePresenter<ContinueInvestListView> {
    void loadContinueInvestList();
}
