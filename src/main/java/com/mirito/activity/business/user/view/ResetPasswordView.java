package com.mirito.activity.business.user.view;

import com.mirito.activity.app.AppView;

/**
 * Same methods as LoadingView, but declared separately rather than extending it.
 */
public interface ResetPasswordView extends AppView {

    void showLoading(boolean isLoading);

    void onTap();
}
