/*
 * Declares the paged load of investment records for a BorrowInvestRecordsView, with the page
 * number and borrow id both passed as strings.
 */
package com.mirito.activity.business.financial.yyz.presenter;

import com.mirito.activity.business.financial.yyz.view.BorrowInvestRecordsView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface BorrowInvestRecordsContract extends BasePresenter<BorrowInvestRecordsView> {
    void loadInvestRecords(String pageNum, String borrowId);
}
