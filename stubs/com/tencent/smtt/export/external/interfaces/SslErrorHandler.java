/*
 * Stand-in for the Tencent X5 web view SDK, which no registry here serves: answers an SSL error,
 * handed on to the framework's android.webkit.SslErrorHandler.
 */
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
