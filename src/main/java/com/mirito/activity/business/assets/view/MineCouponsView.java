/*
 * Screen callbacks for the user's coupons: the coupon list and a MineCouponsRed object arrive
 * separately, with loading, empty and network-error states.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.CouponListEntity;
import com.mirito.activity.entity.MineCouponsRed;

public interface MineCouponsView extends AppView {
    void showCouponList(CouponListEntity couponListEntity);

    void showMineCoupons(MineCouponsRed mineCouponsRed);

    void setLoading(boolean loading);

    void showEmpty();

    void showNetError();
}
