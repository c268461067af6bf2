/*
 * Callbacks for the early-exit appointment screen: toggling the loading indicator, showing the
 * index result, and reporting a plain message or a failed HTTP response.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.AppointmentQuitIndexResult;
import com.mirito.androidlib.net.HttpResponse;

/**
 * [预约提前退出]
 */
public interface AppointmentQuitView extends AppView {

    void showLoading(boolean pullToRefresh);

    void showIndex(AppointmentQuitIndexResult result);

    void showMessage(String message);

    void showError(HttpResponse response);
}
