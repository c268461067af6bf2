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
     * The load-more indicator is shown and hidden separately from showLoading.
     */
    void showRecordsLoadingMore();

    void hideRecordsLoadingMore();
}
