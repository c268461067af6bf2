package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.dtb.view.CouponListView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for CouponListView. loadCoupons takes card type, used flag and template id, in that
 * order.
 */
public interface CouponListContract extends BasePresenter<CouponListView> {

    void loadCoupons(String cardType,String isUsed,String tempId);
}
