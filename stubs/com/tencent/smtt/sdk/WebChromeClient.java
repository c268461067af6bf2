/*
 * Stand-in for the Tencent X5 web view SDK, which no registry here serves: the page callbacks of
 * an X5 WebView (progress, title, file chooser); the WebView hands the framework's
 * android.webkit.WebChromeClient callbacks on to these.
 */
package com.tencent.smtt.sdk;

import android.content.Intent;
import android.net.Uri;

public class WebChromeClient {

    /** What a page's file input asks for. */
    public static abstract class FileChooserParams {
        public abstract String[] getAcceptTypes();

        public abstract Intent createIntent();
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /** Returns true when the client shows a chooser and will answer filePathCallback. */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        return false;
    }
}
