/*
 * Declares an UpdateView presenter that loads and saves profile info, shows a chosen avatar file
 * and reports results.
 */
package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.view.UpdateView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface MineInfoContract extends BasePresenter<UpdateView> {

    void showAvatar(String filePath);

    void showResult(boolean success, String msg);

    void loadInfo();

    void save();
}
