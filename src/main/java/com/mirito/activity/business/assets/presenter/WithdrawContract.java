/*
 * Presenter contract for WithdrawView: load withdraw data and its dialog, or report a withdrawal's
 * amount and way.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.WithdrawView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface WithdrawContract extends BasePresenter<WithdrawView> {
	void withdrawCallBack(String amount, String withdrawWay);
	void loadWithdraw();
	void loadWithdrawDialog();
}
