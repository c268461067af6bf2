/*
 * Callbacks a screen implements to receive borrow investment records and to turn a loading
 * indicator on or off.
 */
package com.mirito.activity.business.financial.yyz.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.BorrowInvestRecordsEntity;

public interface BorrowInvestRecordsView extends AppView {
    void showInvestRecords(BorrowInvestRecordsEntity entity);
    void showLoading(boolean show);
}
