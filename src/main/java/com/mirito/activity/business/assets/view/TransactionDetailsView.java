/*
 * Callbacks for the transaction detail screen: loading state and the loaded details.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.TransactionDetailsResult;

/**
 * [交易详情]
 */
public interface TransactionDetailsView extends AppView {

    void showLoading(boolean pullToRefresh);

    void showDetails(TransactionDetailsResult result);

}
