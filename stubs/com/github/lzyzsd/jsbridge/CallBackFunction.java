/*
 * Stand-in for the lzyzsd JsBridge library, which no registry here serves: receives the answer
 * to a bridge call (from a Java handler to the page, or from a page handler to Java).
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
