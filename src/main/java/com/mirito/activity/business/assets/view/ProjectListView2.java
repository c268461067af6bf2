package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.ProjectListResult;

/**
 * Callbacks for the project list, including empty and load-failure states.
 */
public interface ProjectListView2 extends AppView {

    void showProjectList(ProjectListResult records);

    void setLoading(boolean loading);

    void showEmpty();

    void onLoadFailure();
}
