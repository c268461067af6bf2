/*
 * Static picker helpers: a mounted-storage check, a time-stamped image name, and status-bar
 * colouring.
 */
package com.mirito.activity.custom.upload.utils;

import android.app.Activity;
import android.os.Build;
import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片选择用到的文件和界面工具
 */
public class FileUtils {

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 拍照、剪切输出的文件名，如 IMG_20180101_120000.jpg
     */
    public static String createFileName() {
        // The name has one-second resolution, so two calls within the same second give the same
        // name.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
    }

    /**
     * 状态栏用 color 着色，与页面标题栏一致
     */
    public static void applyLayoutStyle(Activity activity, int layoutId, int color) {
        // The colour is applied only on API 21 and above, while fits-system-windows is set on
        // every version; layoutId must be a view in this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
        activity.findViewById(layoutId).setFitsSystemWindows(true);
    }
}
