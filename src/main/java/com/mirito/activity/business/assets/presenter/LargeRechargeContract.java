/*
 * Presenter contract for LargeRechargeView, with separate refresh, load and loadMore calls.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.LargeRechargeView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface LargeRechargeContract extends BasePresenter<LargeRechargeView> {
	void refresh();
	void load();
	void loadMore();
}
