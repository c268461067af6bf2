package com.mirito.activity.business.main.presenter;

import com.mirito.activity.business.main.view.HomeView;
import com.mirito.activity.entity.VersionEntity;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Home screen work bound to HomeView: version display and download, push group, home notice and switches.
 */
public interface VersionContract extends BasePresenter<HomeView> {

    void showVersion(VersionEntity versionEntity);

    void showMessage(String message);

    void setLoading(boolean whetherShowError, String url);

    void loadPushGroup();

    void loadHomeNotice();

    void loadSwitch();

    void cancelDownload();
}
