/*
 * Callbacks a project list screen implements: tab and page position changes, a loaded or appended
 * ProjectListResult, and loading state.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.ProjectListResult;

public interface ProjectListView extends AppView {


    void onTabSelected(int position);

    void onProjectsLoaded(ProjectListResult result);

    void showLoading(boolean show);

    void onPageChanged(int position);

    void onProjectsAppended(ProjectListResult result);
}
