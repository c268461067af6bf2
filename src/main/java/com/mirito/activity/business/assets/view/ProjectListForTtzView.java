/*
 * Screen callbacks for a Ttz project list delivered as an ArrayList, with loading, empty,
 * load-failure and message states.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.ProjectListForTtzEntity;

import java.util.ArrayList;

public interface ProjectListForTtzView extends AppView {
    void showProjectListTtz(ArrayList<ProjectListForTtzEntity> list);

    void setLoading(boolean loading);

    void showEmpty();

    void onLoadFailure();

    void showMessage(String message);
}
