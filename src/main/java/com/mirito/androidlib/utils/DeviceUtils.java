/*
 * Returns device facts as strings: the secure ANDROID_ID setting, the OS release, the screen
 * density in dpi, and Build fields. getDeviceType and getModel both return Build.MODEL.
 */
package com.mirito.androidlib.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * 设备标识：取 ANDROID_ID
     */
    public static String getImei(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null setting becomes an empty string, so callers of getImei never receive null.
        return id == null ? "" : id;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDpi(Context context) {
        // densityDpi is an int; a density of 480 comes back as "480".
        return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
    }

    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }
}
