/*
 * Deletes app cache files and WebView data. clearAll empties the internal and external cache
 * directories plus an optional extra directory. clearWebViewData runs the cache, cookie and
 * web-storage steps in turn. Both rely on deleteContents, which empties a directory tree but
 * leaves the top directory itself in place.
 */
package com.mirito.activity.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import java.io.File;

/**
 * 清理缓存：应用的内部、外部缓存目录和给定目录下的文件（目录本身保留）；H5 页面的 WebView 缓存、Cookie、WebStorage
 */
public class CacheCleaner {

    public void clearAll(Context context, String path) {
        deleteContents(context.getCacheDir());
        // getExternalCacheDir returns null when external storage is unavailable; deleteContents
        // returns early on null, so no check is needed here.
        deleteContents(context.getExternalCacheDir());
        if (path != null) {
            deleteContents(new File(path));
        }
    }

    /**
     * H5 页面的 clearWebViewAllCache：WebView 缓存、Cookie、WebStorage 全部清除
     */
    public void clearWebViewData(Context context) {
        clearWebViewCache(context);
        clearCookies(context);
        clearWebStorage();
    }

    /**
     * WebView 缓存：H5 页面把 AppCache 和数据库放在应用缓存目录，另有 WebView 数据库
     */
    public void clearWebViewCache(Context context) {
        deleteContents(context.getCacheDir());
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
    }

    public void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    public void clearWebStorage() {
        WebStorage.getInstance().deleteAllData();
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children are emptied before their own delete, because File.delete fails on a
            // non-empty directory; a failed delete is ignored.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
