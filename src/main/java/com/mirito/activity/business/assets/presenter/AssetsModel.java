/*
 * Presenter contract for FastAbortView: request an early quit for an investment, then confirm it
 * with a description and discount.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.FastAbortView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface AssetsModel extends BasePresenter<FastAbortView> {
	void confirmQuitEarly(String desc, String discount, String investId);
	void requestQuitEarly(String investId);
}
