/*
 * Reads strings and string arrays by resource id through the context BaseApplication holds, so
 * that context must exist before either method is called.
 */
package com.mirito.androidlib.utils;

import com.mirito.androidlib.base.BaseApplication;

/**
 * 读取应用资源
 */
public class ResUtils {

    public static String getString(int resId) {
        return BaseApplication.getContext().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return BaseApplication.getContext().getResources().getStringArray(resId);
    }
}
