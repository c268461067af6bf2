/*
 * Contract for the splash screen's two network requests, version info and splash content, whose
 * results go to a SplashView.
 */
package com.mirito.activity.business.splash.presenter;

import com.mirito.activity.business.splash.view.SplashView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface SplashPresenter extends BasePresenter<SplashView> {
    /**
     * 版本相关信息
     * @param version
     */
    void requestVersion(String version);
    /**
     * 首页广告
     * @param imgTime
     */
    void requestSplash(String imgTime);
}
