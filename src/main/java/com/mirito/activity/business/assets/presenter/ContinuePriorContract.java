package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.ContinuePriorListView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * @描述 持续计划优先级接口
 */
public interface ContinuePriorContract extends BasePresenter<ContinuePriorListView> {
    //优先级列表
    void loadContinuePriorList(String planId,String priority,String investId);
    /**
     * Loads for a single plan only. The list variant also takes a priority and an investId.
     */
    void loadContinuePrior(String planId);
    //提交优先级
    void submitContinuePrior(String planId,String planIds,String projectId,String process);

}
