/*
 * Declares a RelationView presenter that loads contact relations and submits one by name, relation
 * and phone.
 */
package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.view.RelationView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface ContactRelationContract extends BasePresenter<RelationView> {

    void loadRelations();
    void submitRelation(String name, String relation, String phone);
}
