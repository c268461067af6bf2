package com.mirito.activity.business.main.presenter;

import com.mirito.activity.business.main.view.HomeView;
import com.mirito.activity.entity.VersionEntity;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Version check, display, download, install and cancel operations bound to HomeView.
 */
public interface VersionContract extends BasePresenter<HomeView> {

    void loadVersion();

    void showVersion(VersionEntity versionEntity);

    void showMessage(String message);

    void setLoading(boolean whetherShowError, String url);

    void startDownload();

    void installVersion();

    void cancelDownload();
}
