/*
 * Stand-in for the Tencent X5 web view SDK, which no registry here serves: the extra settings of
 * the X5 web view that the app uses, applied to the framework's web view.
 */
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebViewExtension {
    void setScrollBarFadingEnabled(boolean enabled);
}
