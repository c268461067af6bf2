/*
 * Declares two presenter calls for a ProjectListView: loading one page of a list filtered by
 * status, and changing a plan's status.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.ProjectListView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface ContinuedInvestPresenter extends BasePresenter<ProjectListView> {
    void loadUserContinueList(int pageNumber, int status);
    void changePlanStatus(String planId,String type,int status);
}
