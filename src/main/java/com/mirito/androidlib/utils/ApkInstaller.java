/*
 * Wraps three separate platform calls that share no state: handing an APK file to the system
 * installer, checking whether this app's process is in the foreground, and putting plain text on
 * the clipboard. Each call takes the Context whose services it uses.
 */
package com.mirito.androidlib.utils;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.List;

/**
 * 安装包、前台判断与剪贴板
 */
public class ApkInstaller {

    public static void installApk(Context context, String apkPath) {
        // ACTION_VIEW with the APK MIME type lets the system pick the activity that opens package
        // archives for the file at apkPath.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application, start the
        // installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        // The first process whose name equals the package name decides the result. A null list, or
        // no matching process, gives false.
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; the clip's content is the given text.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
