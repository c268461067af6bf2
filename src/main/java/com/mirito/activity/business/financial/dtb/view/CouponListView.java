/*
 * Callbacks a presenter uses to hand a coupon list, a network error or a loading change to its
 * view.
 */
package com.mirito.activity.business.financial.dtb.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.CouponListEntity;

public interface CouponListView extends AppView {
    void showNetError();
    void showCoupons(CouponListEntity listEntity);

    void showLoading(boolean showLoading);
}
