/*
 * Presenter contract for ProjectListForTtzView, loading the Ttz project list for one user.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.ProjectListForTtzView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface ProjectListForTtzPresenter extends BasePresenter<ProjectListForTtzView> {
	void loadProjectListTtz(String userId);
}
