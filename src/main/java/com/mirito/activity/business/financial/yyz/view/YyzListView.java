/*
 * Callbacks YyzActivity implements to receive each page of the borrow list, share data, and the
 * network-error and loading toggles.
 */
package com.mirito.activity.business.financial.yyz.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.BorrowListEntity;
import com.mirito.activity.entity.ShareEntity;

/**
 * 列表页view
 */
public interface YyzListView extends AppView {
    void showLoading(boolean show);
    void showBorrowList(BorrowListEntity entity);
    void showShare(ShareEntity entity);
    /**
     * When false, YyzActivity only ends the refresh and changes no visibility.
     */
    void showNetError(boolean show);
}
