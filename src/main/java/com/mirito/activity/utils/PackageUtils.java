/*
 * Queries the PackageManager for an app's display label and for installed packages, turning each
 * package into an AppInfo with name, package, version and icon. addApps does the work for every
 * listing call. The mode constants choose whether all packages, only user apps or only system apps
 * are appended, and isUserApp decides by the FLAG_SYSTEM bit.
 */
package com.mirito.activity.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mirito.activity.entity.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 包操作相关工具类
 */
public class PackageUtils {


    /**
     * Any value other than MODE_USER or MODE_SYSTEM is handled like MODE_ALL by the default branch
     * in addApps.
     */
    public static final int MODE_ALL = 0;
    public static final int MODE_USER = 1;
    public static final int MODE_SYSTEM = 2;

    /**
     * 根据应用包名得到应用名称
     *
     * @param context     上下文
     * @param packageName 应用包名
     * @return 应用名
     */
    public static String getAppLabel(Context context, String packageName) {
        // Stays null and is returned as null when no package has this name, after the exception is
        // printed.
        String label = null;
        PackageManager packageManager = context.getPackageManager();

        ApplicationInfo ai;
        try {
            ai = packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            label = packageManager.getApplicationLabel(ai).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return label;
    }

    /**
     * 添加所有的应用
     */
    public static void addAllApps(List<AppInfo> list, Context context) {
        addApps(list, context, MODE_ALL);
    }

    /**
     * 添加应用
     */
    public static void addApps(List<AppInfo> list, Context context, int mode) {
        List<AppInfo> apps = new ArrayList<AppInfo>();
        List<PackageInfo> packages = context.getPackageManager()
                .getInstalledPackages(0);
        // Label and icon are loaded for every installed package before the mode filter is applied,
        // including packages that end up skipped.
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            AppInfo app = new AppInfo();
            app.appName = packageInfo.applicationInfo.loadLabel(
                    context.getPackageManager()).toString();
            app.packageName = packageInfo.packageName;
            app.versionName = packageInfo.versionName;
            app.versionCode = packageInfo.versionCode;
            app.appIcon = packageInfo.applicationInfo.loadIcon(context
                    .getPackageManager());
            switch (mode) {
                case MODE_USER:
                    if (isUserApp(packageInfo)) {

                        // Entries are appended to the caller's list without clearing it, so
                        // passing the same list twice duplicates apps.
                        list.add(app);
                    }
                    break;
                case MODE_SYSTEM:
                    if (!isUserApp(packageInfo)) {
                        list.add(app);
                    }
                    break;
                default:
                    list.add(app);
                    break;
            }
        }
    }

    /**
     * 得到所有第三方应用
     */
    public static List<AppInfo> getUserApps(Context context) {
        // A fresh list is made on each call, so the result holds only apps of the requested kind.
        List<AppInfo> list = new ArrayList<AppInfo>();
        addApps(list, context, MODE_USER);
        return list;
    }

    /**
     * 得到所有系统app
     */
    public static List<AppInfo> getSystemApps(Context context) {
        List<AppInfo> list = new ArrayList<AppInfo>();
        addApps(list, context, MODE_SYSTEM);
        return list;
    }

    /**
     * 判断是否是第三方应用程序
     *
     * @param packageInfo 包信息
     * @return true:第三方  false:系统应用
     */
    public static Boolean isUserApp(PackageInfo packageInfo) {
        // A package whose FLAG_SYSTEM bit is set counts as a system app, and every other package
        // as a user app; the result is a boxed Boolean.
        if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return false;
        } else {
            return true;
        }
    }

}
