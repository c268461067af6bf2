/*
 * Callbacks for the early-exit appointment records list: loading state, a failed HTTP response,
 * and the loaded records.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.ReserveAbortRecordsResult;
import com.mirito.androidlib.net.HttpResponse;

/**
 * 预约退出记录
 */
public interface ReserveAbortRecordsView extends AppView {

    void showLoading(boolean pullToRefresh);

    void showError(HttpResponse response);

    void showRecords(ReserveAbortRecordsResult result);
}
