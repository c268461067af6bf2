/*
 * Stand-in for the Tencent X5 web view SDK, which no registry here serves: a request the web view
 * is about to load, handed on from the framework's android.webkit.WebResourceRequest.
 */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();

    Map<String, String> getRequestHeaders();
}
