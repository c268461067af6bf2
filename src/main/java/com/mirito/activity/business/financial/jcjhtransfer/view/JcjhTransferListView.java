/*
 * Callbacks the transfer list view gets from its presenter: loading progress on or off, a loaded
 * page of transfers, or a load failure.
 */
package com.mirito.activity.business.financial.jcjhtransfer.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.JcjhTransferListEntity;

public interface JcjhTransferListView extends AppView {

    void showLoading(boolean isLoading);

    void showTransferList(JcjhTransferListEntity transferListEntity);

    void showLoadError(boolean isError);
}
