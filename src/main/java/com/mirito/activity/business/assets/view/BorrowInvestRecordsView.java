package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.BorrowInvestRecordsEntity;

/**
 * Callbacks for the invest records list, including no-data, load-failure and network-error states.
 */
public interface BorrowInvestRecordsView extends AppView {

    void showInvestRecords(BorrowInvestRecordsEntity records);

    void setLoading(boolean loading);

    void onLoadFailure();

    void showNoData();

    void showNetError();
}
