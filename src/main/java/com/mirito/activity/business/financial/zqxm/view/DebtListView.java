package com.mirito.activity.business.financial.zqxm.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.FindDebtListEntity;
import com.mirito.activity.entity.ShareEntity;

/**
 * Debt list screen: the list, share data, the loading dialog and the end of a failed load.
 */
public interface DebtListView extends AppView {
    void showDebtList(FindDebtListEntity entity);

    void showShare(ShareEntity entity);

    void showLoading(boolean show);

    /**
     * End of a load that failed; true shows the network-error view.
     */
    void showNetError(boolean isError);
}
