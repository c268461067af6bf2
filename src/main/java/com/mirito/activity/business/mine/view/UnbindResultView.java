/*
 * Callbacks a screen implements to receive an unbind submission result, toggle loading, and show
 * errors.
 */
package com.mirito.activity.business.mine.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.UnbindBankSubmitResult;

public interface UnbindResultView extends AppView {
    void showUnbindResult(UnbindBankSubmitResult result);

    void showLoading(boolean loading);

    void showError(String msg);
}
