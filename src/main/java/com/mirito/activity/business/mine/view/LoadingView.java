package com.mirito.activity.business.mine.view;

import com.mirito.activity.app.AppView;

/**
 * Minimal contract covering only the loading state and onFeedbackSent.
 */
public interface LoadingView extends AppView {
    void showLoading(boolean loading);

    void onFeedbackSent();

    void showError(String msg);
}
