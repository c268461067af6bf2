/*
 * Declares the single call of an ExitDiscountView presenter: submitting an exit with discount,
 * invest id, reason and request number.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.ExitDiscountView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface EarlyExitPresenter extends BasePresenter<ExitDiscountView> {
    void loadPlanExitReason(String discount, String investId, String reason, String requestNo);
}
