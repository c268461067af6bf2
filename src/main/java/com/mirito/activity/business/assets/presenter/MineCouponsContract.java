package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.MineCouponsView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Presenter for the coupons view; loadCouponList takes every value as a string.
 */
public interface MineCouponsContract extends BasePresenter<MineCouponsView> {
	void load();
	void loadCouponList(String cardType,String isUsed,String pageNum,String tempId);
}
