/*
 * Stand-in for the Tencent X5 web view SDK, which no registry here serves: an SSL error of a page
 * load, handed on from the framework's android.net.http.SslError.
 */
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    int getPrimaryError();

    String getUrl();
}
