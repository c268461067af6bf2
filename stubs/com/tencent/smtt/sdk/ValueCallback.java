/*
 * Stand-in for the Tencent X5 web view SDK, which no registry here serves: a value handed back to
 * the web view (e.g. the files picked for a file chooser).
 */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
