/*
 * Presenter contract for EverydayHomeView with a single load call that takes no arguments.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.EverydayHomeView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface EverydayHomeContract extends BasePresenter<EverydayHomeView> {
	void loadEverydayHome();
}
