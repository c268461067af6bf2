/*
 * Declares loading records for a BorrowInvestRecordsView by borrow id, with the page passed as a
 * string.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.BorrowInvestRecordsView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface InvestRecordsContract extends BasePresenter<BorrowInvestRecordsView> {
    //投资记录加载
    void loadRecords(String borrowId, String page);
}
