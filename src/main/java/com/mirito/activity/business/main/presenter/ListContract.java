/*
 * Declares refresh and load-more operations for a presenter bound to MineView.
 */
package com.mirito.activity.business.main.presenter;

import com.mirito.activity.business.main.view.MineView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface ListContract extends BasePresenter<MineView> {

    void refreshList();

    void loadMore();

}
