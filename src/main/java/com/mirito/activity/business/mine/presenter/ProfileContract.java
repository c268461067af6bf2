package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.view.MineInfoView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Contract for loading, submitting and clearing profile data shown by MineInfoView.
 */
public interface ProfileContract extends BasePresenter<MineInfoView>{

    void load();

    void submit();

    void showMessage(String message);

    void showError(String msg);

    void clear();
}
