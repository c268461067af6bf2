package com.mirito.activity.business.financial.zqxm.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.FindDebtListEntity;
import com.mirito.activity.entity.ShareEntity;

/**
 * Loading more is reported apart from the initial showLoading.
 */
public interface DebtListView extends AppView {
    void showDebtList(FindDebtListEntity entity);

    void showShare(ShareEntity entity);

    void showLoading(boolean show);

    void showLoadingMore(boolean show);
}
