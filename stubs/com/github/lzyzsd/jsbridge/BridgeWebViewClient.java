/*
 * Stand-in for the lzyzsd JsBridge library, which no registry here serves: the web view client of
 * a BridgeWebView; when a page has loaded it gives the page the window.WebViewJavascriptBridge
 * object. Clients of a BridgeWebView extend this and call super.onPageFinished.
 */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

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
