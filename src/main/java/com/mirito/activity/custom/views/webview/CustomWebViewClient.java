/*
 * Subclasses supply two hooks: onPageHeaders gives extra request headers for navigation inside the
 * page, and onPageError gives a fallback address. A navigation that gets non-empty headers is
 * reloaded here with them and marked handled. Other navigations go to the bridge client's own
 * handling.
 */
package com.mirito.activity.custom.views.webview;

import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

import java.util.Map;

/**
 * 带 JS 桥的 WebViewClient：加载出错时改载 onPageError 给出的页面；
 * 页面内跳转带上 onPageHeaders 给出的请求头（为 null 或空时照常加载）
 */
public abstract class CustomWebViewClient extends BridgeWebViewClient {

    public CustomWebViewClient(BridgeWebView webView) {
        super(webView);
    }

    /**
     * 返回出错时改载的地址
     */
    public abstract String onPageError(String errorUrl);

    /**
     * 返回加载 url 时附加的请求头
     */
    public abstract Map<String, String> onPageHeaders(String url);

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Map<String, String> headers = onPageHeaders(url);
        if (headers == null || headers.isEmpty()) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        // Returning true tells WebView this load was handled, so it doesn't also load the URL
        // without the headers.
        view.loadUrl(url, headers);
        return true;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        String errorPage = onPageError(failingUrl);
        // Skips a null page, and also skips a page equal to the failing URL, which would just fail
        // again and come back here.
        if (errorPage != null && !errorPage.equals(failingUrl)) {
            view.loadUrl(errorPage);
        }
    }
}
