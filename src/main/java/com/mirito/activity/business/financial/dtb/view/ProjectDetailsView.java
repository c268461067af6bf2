package com.mirito.activity.business.financial.dtb.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.ProjectDetailsEntity;

/**
 * View for project details, where each section callback gets the whole ProjectDetailsEntity rather
 * than a part.
 */
public interface ProjectDetailsView extends AppView {

    void showProjectDetails(ProjectDetailsEntity entity);

    void showProjectInfo(ProjectDetailsEntity entity);

    void showProjectRisk(ProjectDetailsEntity entity);

    void showProjectTerms(ProjectDetailsEntity entity);

    void showProjectFlow(ProjectDetailsEntity entity);

    void showProjectImages(ProjectDetailsEntity entity);

    void showLoading(boolean showLoading);
}
