/*
 * Keeps the running Application in a static field set in onCreate, so code without a Context can
 * reach one.
 */
package com.mirito.androidlib.base;

import android.app.Application;
import android.content.Context;

/**
 * Application 基类：保存进程内唯一的实例
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        // Before onCreate has run, instance is null, so this throws NullPointerException while the
        // other two getters return null.
        return instance.getApplicationContext();
    }
}
