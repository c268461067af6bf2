/*
 * Screen callbacks that deliver the exit reason part of an ExitDiscountAndReasonResult, with a
 * loading flag.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.ExitDiscountAndReasonResult;

public interface ExitReasonView extends AppView {

    void showExitReason(ExitDiscountAndReasonResult exitReasonResult);

    void setLoading(boolean loading);
}
