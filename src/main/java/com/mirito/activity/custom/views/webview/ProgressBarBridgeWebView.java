/*
 * A vertical layout with a thin horizontal progress bar above a BridgeWebView that fills the rest.
 * A WebChromeClient feeds load progress into the bar, showing it below 100 and hiding it at 100.
 * The remaining methods forward to the inner web view. registerHandlers routes many bridge handler
 * names to one JsHandler and passes each call's name along.
 */
package com.mirito.activity.custom.views.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.List;

/**
 * 顶部带加载进度条的 BridgeWebView
 */
public class ProgressBarBridgeWebView extends LinearLayout {

    private ProgressBar progressBar;
    private BridgeWebView webView;

    public ProgressBarBridgeWebView(Context context) {
        this(context, null);
    }

    public ProgressBarBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Horizontal style with max 100 matches WebView's 0 to 100 progress values. The bar stays
        // hidden until the first progress report.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(GONE);
        // 3 dp converted by density and truncated, e.g. 9 px at density 3.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density)));
        webView = new BridgeWebView(context);
        // Height 0 with weight 1 gives the web view all the height left under the bar.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // Setting another chrome client through getWebView would replace this one and stop the bar
        // from updating.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    public BridgeWebView getWebView() {
        return webView;
    }

    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    /**
     * 把 handlerNames 中的每个名字注册给页面调用，统一交给 jsHandler 处理
     */
    public void registerHandlers(List<String> handlerNames, final JsHandler jsHandler) {
        // Because name is final, each anonymous handler keeps its own name and passes it to the
        // shared jsHandler.
        for (final String name : handlerNames) {
            webView.registerHandler(name, new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    jsHandler.handle(name, data, function);
                }
            });
        }
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
