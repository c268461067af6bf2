/*
 * Contract for loading one page of transferable debts in a chosen sort order, reported to a
 * JcjhTransferListView.
 */
package com.mirito.activity.business.financial.jcjhtransfer.presenter;

import com.mirito.activity.business.financial.jcjhtransfer.view.JcjhTransferListView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface TransferListPresenter extends BasePresenter<JcjhTransferListView> {
     void loadList(String sortField, String pageNum, String sortOrder);
}
