package com.mirito.activity.business.jsbridge;

/**
 * 页面按名字调用的 Java 处理者（由 BridgeWebView 注册）
 */
public interface BridgeListener {

    void onInvoke(String data, BridgeCallback callback);
}
