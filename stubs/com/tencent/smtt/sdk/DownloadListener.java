/*
 * Stand-in for the Tencent X5 web view SDK, which no registry here serves: told when a page asks
 * for a download; handed on from the framework's android.webkit.DownloadListener.
 */
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength);
}
