/*
 * Stand-in for the lzyzsd JsBridge library, which no registry here serves: a Java handler the
 * page calls by name through BridgeWebView; it answers through the given function.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
