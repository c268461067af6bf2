package com.mirito.activity.business.jsbridge;

/**
 * 桥接调用的应答：Java 处理完页面的调用后经它把结果交回页面，或页面处理完 Java 的调用后把结果交回 Java
 */
public interface BridgeCallback {

    void onCallBack(String data);
}
