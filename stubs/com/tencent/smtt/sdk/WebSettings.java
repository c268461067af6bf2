/*
 * Stand-in for the Tencent X5 web view SDK, which no registry here serves: the settings of an X5
 * WebView, each handed on to the framework's android.webkit.WebSettings of the web view it wraps.
 */
package com.tencent.smtt.sdk;

/**
 * Every setting goes straight to the framework's WebSettings, so the system web view is always
 * used here. X5 applies settings to its own core when that core is loaded.
 */
public class WebSettings {

    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;

    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public String getUserAgentString() {
        return settings.getUserAgentString();
    }

    public void setUserAgentString(String ua) {
        settings.setUserAgentString(ua);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        settings.setBuiltInZoomControls(enabled);
    }

    @SuppressWarnings("deprecation")
    public void setSavePassword(boolean save) {
        settings.setSavePassword(save);
    }

    public void setJavaScriptEnabled(boolean flag) {
        settings.setJavaScriptEnabled(flag);
    }

    public void setUseWideViewPort(boolean use) {
        settings.setUseWideViewPort(use);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        settings.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public void setDefaultTextEncodingName(String encoding) {
        settings.setDefaultTextEncodingName(encoding);
    }

    public void setDomStorageEnabled(boolean flag) {
        settings.setDomStorageEnabled(flag);
    }

    @SuppressWarnings("deprecation")
    public void setAppCacheMaxSize(long appCacheMaxSize) {
        settings.setAppCacheMaxSize(appCacheMaxSize);
    }

    public void setAllowFileAccess(boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    @SuppressWarnings("deprecation")
    public void setAppCacheEnabled(boolean flag) {
        settings.setAppCacheEnabled(flag);
    }

    @SuppressWarnings("deprecation")
    public void setDatabasePath(String databasePath) {
        settings.setDatabasePath(databasePath);
    }

    @SuppressWarnings("deprecation")
    public void setAppCachePath(String appCachePath) {
        settings.setAppCachePath(appCachePath);
    }

    public void setDatabaseEnabled(boolean flag) {
        settings.setDatabaseEnabled(flag);
    }

    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }

    public void setSupportZoom(boolean support) {
        settings.setSupportZoom(support);
    }

    public void setAllowFileAccessFromFileURLs(boolean flag) {
        settings.setAllowFileAccessFromFileURLs(flag);
    }

    public void setAllowUniversalAccessFromFileURLs(boolean flag) {
        settings.setAllowUniversalAccessFromFileURLs(flag);
    }
}
