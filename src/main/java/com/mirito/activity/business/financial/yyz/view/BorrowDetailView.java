/*
 * Callbacks BorrowDetailFragment implements to receive the loaded borrow detail and loading
 * toggles.
 */
package com.mirito.activity.business.financial.yyz.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.BorrowDetailEntity;

public interface BorrowDetailView extends AppView {
    void showBorrowDetail(BorrowDetailEntity entity);
    void showLoading(boolean show);
}
