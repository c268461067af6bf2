package com.mirito.activity.custom.views.webview;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * ProgressBarBridgeWebView 注册的处理者：页面按 handlerName 调用，结果经 onCallBackFunction 交回页面
 */
public interface JsHandler {

    void handle(String handlerName, String data, CallBackFunction onCallBackFunction);
}
