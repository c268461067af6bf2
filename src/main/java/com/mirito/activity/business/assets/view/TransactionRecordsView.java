package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.TransactionRecordsResult;

/**
 * [交易记录]
 */
public interface TransactionRecordsView extends AppView {

    void showLoading(boolean pullToRefresh);

    void showRecords(TransactionRecordsResult result);

    /**
     * The network-error and load-failure states are shown separately from showLoading.
     */
    void showNetError();

    void onLoadFailure();
}
