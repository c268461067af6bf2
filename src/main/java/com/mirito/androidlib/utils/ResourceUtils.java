/*
 * Returns the Resources of the context held by BaseApplication; there is no null check.
 */
package com.mirito.androidlib.utils;

import android.content.res.Resources;

import com.mirito.androidlib.base.BaseApplication;

public class ResourceUtils {

    public static Resources getResources() {
        return BaseApplication.getContext().getResources();
    }
}
