/*
 * Null-tolerant emptiness checks, extraction of the text between two markers, and a mapping from a
 * few permission names to Chinese display labels.
 */
package com.mirito.androidlib.utils;

import android.Manifest;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlank(CharSequence str) {
        // Trimming makes a whitespace-only string such as "  " blank, though it is not empty.
        return str == null || str.toString().trim().length() == 0;
    }

    /**
     * 取 open 与 close 之间的文字；找不到时返回空串
     */
    public static String substringBetween(String str, String open, String close) {
        if (str == null || open == null || close == null) {
            return "";
        }
        int start = str.indexOf(open);
        if (start == -1) {
            return "";
        }
        // The search for close starts after the end of open. For "a[b]c[d]" with "[" and "]",
        // start is 1 and end is 3, so only the first pair's "b" is returned.
        int end = str.indexOf(close, start + open.length());
        if (end == -1) {
            return "";
        }
        return str.substring(start + open.length(), end);
    }

    public static String getPermissionName(String permission) {
        if (Manifest.permission.CAMERA.equals(permission)) {
            return "相机";
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return "存储";
        } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            return "电话";
        } else if (Manifest.permission.CALL_PHONE.equals(permission)) {
            return "拨打电话";
        }
        // A permission not listed above is returned unchanged.
        return permission;
    }
}
