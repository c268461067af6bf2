/*
 * Presenter contract for TransactionDetailsView, loading the details of one record by recordId.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.TransactionDetailsView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface TransactionDetailsContract extends BasePresenter<TransactionDetailsView> {
	void loadTransactionDetails(String recordId);
}
