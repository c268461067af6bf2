package com.mirito.activity.business.financial.dtb.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.ProblemEntity;

/**
 * View for problem screens, where every callback receives a ProblemEntity for a different part.
 */
public interface ProblemView extends AppView {

    void showProblemList(ProblemEntity problemEntity);

    void showProblemDetail(ProblemEntity problemEntity);

    void showProblemAnswer(ProblemEntity problemEntity);

    void showProblemTags(ProblemEntity problemEntity);

    void showProblem(ProblemEntity problemEntity);

    void showLoading(boolean showLoading);
}
