/*
 * Screen callbacks for a borrow detail page: the detail entity, a loading flag, and separate
 * empty, network-error and loading-more states.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.BorrowDetailEntity;

public interface BorrowDetailView extends AppView {

    void showBorrowDetail(BorrowDetailEntity records);

    void setLoading(boolean loading);

    void showEmpty();

    void showNetError();

    void showLoadingMore();
}
