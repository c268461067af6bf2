package com.mirito.activity.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import java.io.File;

/**
 * 清理缓存：应用缓存目录、WebView 缓存、Cookie、WebStorage
 */
public class CacheCleaner {

    /**
     * 清除应用内外缓存目录和 path 下的文件
     */
    public void clearAll(Context context, String path) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
        if (path != null) {
            deleteContents(new File(path));
        }
    }

    /**
     * 清除 WebView 的全部数据：缓存、Cookie、WebStorage
     */
    public void clearWebViewData(Context context) {
        clearWebViewCache(context);
        clearCookies(context);
        clearWebStorage();
    }

    /**
     * 清除 WebView 的缓存（H5 页面把 AppCache 和数据库放在应用缓存目录）和 WebView 数据库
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

    private void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
