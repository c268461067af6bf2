/*
 * Builds the path of the downloaded update file, update.apk, in an app-specific directory.
 */
package com.mirito.androidlib.utils;

import android.content.Context;

import java.io.File;

/**
 * 下载文件路径
 */
public class FileUtils {

    /**
     * 更新包保存在应用外部文件目录（无外部存储时为内部目录）下
     */
    public static String getApkPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is used instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, "update.apk").getAbsolutePath();
    }
}
