/*
 * Static wrappers over android.util.Log that mostly use the fixed tag and differ only in level. e
 * and error log at error level; d, debug, log and print log at debug; i, info and logInfo log at
 * info; logDetail and verbose log at verbose. The two-argument d, print and logWithTag take the
 * caller's tag and log at debug.
 */
package com.mirito.androidlib.utils;

import android.util.Log;

/**
 * 日志工具：各级别写入 Android 日志，标签默认为 "mirito"
 */
public class LogUtils {

    private static final String TAG = "mirito";

    public static void error(String msg) {
        // String.valueOf writes a null message as the text "null" instead of passing null on to
        // Log.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void debug(Object msg) {
        // This variant takes an Object, so any value is logged through its toString, and null is
        // logged as "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        // The caller's tag is passed through unchanged, with no null check.
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logDetail(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void verbose(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void print(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
