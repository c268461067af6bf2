package com.mirito.activity.business.mine.view;

import com.mirito.activity.app.AppView;

/**
 * Minimal contract covering only the loading state and onTap.
 */
public interface LoadingView extends AppView {
    void showLoading(boolean loading);

    void onTap();

    void showError(String msg);
}
