package com.mirito.activity.business.jsbridge;

/**
 * 页面可调用的全部 API：按注册的名字分发，结果经 callback 交回页面
 */
public interface JsApiHandler {

    void handle(String name, String data, BridgeCallback callback);
}
