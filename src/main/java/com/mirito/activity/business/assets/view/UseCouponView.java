/*
 * Callbacks for the coupon selection screen: loading state, a failed HTTP response, and the
 * available coupons.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.UseCouponResult;
import com.mirito.androidlib.net.HttpResponse;

/**
 * [使用优惠券]
 */
public interface UseCouponView extends AppView {

    void showLoading(boolean pullToRefresh);

    void showError(HttpResponse response);

    void showCoupons(UseCouponResult result);
}
