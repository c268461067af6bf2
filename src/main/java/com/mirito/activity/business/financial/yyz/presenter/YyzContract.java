/*
 * Declares the list view's two requests: a paged borrow list load and fetching share content for a
 * project.
 */
package com.mirito.activity.business.financial.yyz.presenter;

import com.mirito.activity.business.financial.yyz.view.YyzListView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface YyzContract extends BasePresenter<YyzListView> {
    void loadYyz(String pageNum);

    void shareYyz(String projectId, String templateId, String type);
}
