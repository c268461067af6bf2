/*
 * Callbacks for a relation screen: toggle loading, react to a successful save, display a fetched
 * relation, and show errors.
 */
package com.mirito.activity.business.mine.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.ViewRelationResult;

/**
 * 接口返回方法定义
 */

public interface RelationView extends AppView {
    void showLoading(boolean loading);

    void onRelationSaved();

    void showRelation(ViewRelationResult viewRelationResult);

    void showError(String msg);
}
