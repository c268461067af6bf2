/*
 * Presenter contract for ProjectListView2, loading projects of one type with a per-page count.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.ProjectListView2;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface ProjectListByTypeContract extends BasePresenter<ProjectListView2> {
	void loadProjectListByType(String projectType, String perPageCounts);
}
