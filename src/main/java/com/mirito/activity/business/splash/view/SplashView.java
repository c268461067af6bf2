package com.mirito.activity.business.splash.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.SplashEntity;
import com.mirito.activity.entity.VersionEntity;

/**
 * Both callbacks receive null when a request fails, so implementations must handle null.
 */
public interface SplashView extends AppView {
    /**
     * 版本信息
     * @param versionInfo
     */
    void onVersionLoaded(VersionEntity versionInfo);
    /**
     * 首页广告回调
     *
     */
    void onSplashLoaded(SplashEntity splashEntity);

}
