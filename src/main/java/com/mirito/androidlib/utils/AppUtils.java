/*
 * Reads the app's version name and whether the app was built debuggable.
 */
package com.mirito.androidlib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.mirito.androidlib.base.BaseApplication;

/**
 * 应用信息
 */
public class AppUtils {

    public static String getVersionName(Context context) {
        try {
            // Looks up this package's own info with flags 0. If the package manager throws
            // NameNotFoundException, an empty string is returned instead.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isDebug() {
        Context context = BaseApplication.getContext();
        // Returns false while BaseApplication has no context yet; otherwise it tests the
        // FLAG_DEBUGGABLE bit of the application flags.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
