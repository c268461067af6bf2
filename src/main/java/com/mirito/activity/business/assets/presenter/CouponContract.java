/*
 * Presenter contract for UseCouponView: list coupons by page, prize type and vId, or apply one to
 * an investment.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.UseCouponView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface CouponContract extends BasePresenter<UseCouponView> {
	void useCoupon(String pageNum, String prizeType, String vId);
	void execute(String investId, String prizeType, String proType, String vId);
}
