/*
 * Presenter contract: loadData fetches the list shown through XsbListView; loadDetail takes
 * status, title and type.
 */
package com.mirito.activity.business.financial.xsb;

import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface XsbListPresenter extends BasePresenter<XsbListView> {

    void loadData();

    void loadDetail(String status, String title, String type);
}
