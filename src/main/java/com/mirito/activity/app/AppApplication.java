/*
 * Application subclass that keeps a single static background-timeout flag with a static getter and
 * setter. getInstance casts what BaseApplication.getInstance returns to this type.
 */
package com.mirito.activity.app;

import com.mirito.androidlib.base.BaseApplication;

/**
 * 应用 Application
 */
public class AppApplication extends BaseApplication {

    /**
     * 应用在后台停留超过 3 分钟后为 true，回到前台时据此打开手势锁
     */
    private static boolean backgroundTimedOut = false;

    public static AppApplication getInstance() {
        return (AppApplication) BaseApplication.getInstance();
    }

    public static boolean isBackgroundTimedOut() {
        return backgroundTimedOut;
    }

    public static void setBackgroundTimedOut(boolean timedOut) {
        backgroundTimedOut = timedOut;
    }
}
