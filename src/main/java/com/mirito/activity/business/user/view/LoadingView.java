package com.mirito.activity.business.user.view;

import com.mirito.activity.app.AppView;

/**
 * Contract for views with a loading state and a code-verified callback.
 */
public interface LoadingView extends AppView {

    void showLoading(boolean isLoading);

    void onCodeVerified();

}
