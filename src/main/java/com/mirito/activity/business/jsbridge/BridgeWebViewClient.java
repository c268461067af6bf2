/*
 * Re-injects the bridge script after every page load. The script's own guard makes a repeated
 * injection into the same page a no-op.
 */
package com.mirito.activity.business.jsbridge;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * BridgeWebView 的 WebViewClient：页面加载完后给页面注入 window.WebViewJavascriptBridge。
 * 子类覆写 onPageFinished 时须调用 super
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.injectBridge();
    }
}
