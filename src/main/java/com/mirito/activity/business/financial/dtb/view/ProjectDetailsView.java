package com.mirito.activity.business.financial.dtb.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.ProjectDetailsEntity;

/**
 * View for project details, with a callback for each plan product's detail request. Each gets the
 * whole ProjectDetailsEntity.
 */
public interface ProjectDetailsView extends AppView {

    void showPlanDetail(ProjectDetailsEntity entity);

    void showJucaiPlanDetail(ProjectDetailsEntity entity);

    void showJucaiProDetail(ProjectDetailsEntity entity);

    void showRaisePlanDetail(ProjectDetailsEntity entity);

    void showProjectFlow(ProjectDetailsEntity entity);

    void showProjectImages(ProjectDetailsEntity entity);

    void showLoading(boolean showLoading);
}
