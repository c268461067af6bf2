/*
 * Presenter contract for ProjectListView2, loading a page of projects for a user coupon.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.ProjectListView2;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface ProjectListContract extends BasePresenter<ProjectListView2> {
	void loadProjectList(String userCouponId, String curPage, String pageSize);
}
