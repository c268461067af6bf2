/*
 * Plain holder for an installed app's name, package, version and icon; toString prints one
 * comma-separated line ending in a newline.
 */
package com.mirito.activity.entity;

import android.graphics.drawable.Drawable;

public class AppInfo {
    public String appName;
    public String packageName;
    public String versionName;
    public int versionCode = 0;
    public Drawable appIcon = null;

    @Override
    public String toString() {
        return appName + " , " + packageName + " ," + versionName + " ,"
                + versionCode + "\n";
    }
}
