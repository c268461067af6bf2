/*
 * Declares the one operation a borrow detail presenter offers its BorrowDetailView: loading a
 * single borrow by id.
 */
package com.mirito.activity.business.financial.yyz.presenter;

import com.mirito.activity.business.financial.yyz.view.BorrowDetailView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface BorrowDetailContract extends BasePresenter<BorrowDetailView> {
    void loadBorrowDetail(String borrowId);
}
