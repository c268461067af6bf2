package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.dtb.view.ProjectDetailsView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for ProjectDetailsView. It has six loads, and each takes a single string argument.
 */
public interface ProjectDetailsContract extends BasePresenter<ProjectDetailsView> {

    void loadProblemCategories(String status);

    void loadProblemAnswers(String token);

    void loadProblemNotes(String num);

    void loadProblemTags(String phone);

    void loadProblemLinks(String phone);

    void loadProblemHints(String phone);
}
