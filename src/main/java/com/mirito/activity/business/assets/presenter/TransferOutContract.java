/*
 * Presenter contract for TransferOutView: load its home data, or transfer out an amount given as a
 * string.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.TransferOutView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface TransferOutContract extends BasePresenter<TransferOutView> {
	void loadTransferOutHome();
	void transferOut(String amount);
}
