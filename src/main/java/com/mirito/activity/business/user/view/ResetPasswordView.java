package com.mirito.activity.business.user.view;

import com.mirito.activity.app.AppView;

/**
 * Loading state and the password-reset callback, declared on its own rather than extending LoadingView.
 */
public interface ResetPasswordView extends AppView {

    void showLoading(boolean isLoading);

    void onPasswordReset();
}
