/*
 * Declares five FAQ loads for a ProblemView, each keyed by a template id; they differ only in
 * which plan kind's FAQ they ask for.
 */
package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.dtb.view.ProblemView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface ProblemContract extends BasePresenter<ProblemView> {

    void loadPlanFaq(String templateId);

    void loadJucaiPlanFaq(String templateId);

    void loadJucaiProFaq(String templateId);

    void loadRaisePlanFaq(String templateId);

    void loadMonthSalaryPlanFaq(String templateId);
}
