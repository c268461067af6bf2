package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.UseCouponView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Coupon list for an amount and term; loadMore takes no borrowId.
 */
public interface CouponContract extends BasePresenter<UseCouponView> {
	void load(String amount,String timeLimit, String borrowId);
	void loadMore(String pageNo,String pageSize,String amount,String timeLimit);
}
