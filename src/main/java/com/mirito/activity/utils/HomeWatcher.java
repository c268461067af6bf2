/*
 * Reports presses of the Home and recent-apps keys by registering a receiver for the
 * close-system-dialogs broadcast and reading its reason extra. Calls must come in the order
 * setListener, startWatch, stopWatch. The receiver is built in setListener, and both start and
 * stop do nothing until it exists.
 */
package com.mirito.activity.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听 Home 键与最近任务键（系统对话框关闭广播的 reason）
 */
public class HomeWatcher {

    private static final String KEY_REASON = "reason";
    private static final String REASON_HOME = "homekey";
    private static final String REASON_RECENT_APPS = "recentapps";

    private final Context context;
    private final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private HomeListener listener;
    private BroadcastReceiver receiver;

    public HomeWatcher(Context context) {
        this.context = context;
    }

    public void setListener(HomeListener listener) {
        this.listener = listener;
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts without a reason, or with any reason other than the two keys, are
                // ignored.
                String reason = intent.getStringExtra(KEY_REASON);
                if (HomeWatcher.this.listener == null || reason == null) {
                    return;
                }
                if (REASON_HOME.equals(reason)) {
                    HomeWatcher.this.listener.onHomePressed();
                } else if (REASON_RECENT_APPS.equals(reason)) {
                    HomeWatcher.this.listener.onRecentAppsPressed();
                }
            }
        };
    }

    public void startWatch() {
        if (receiver != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    public void stopWatch() {
        if (receiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so stopWatch belongs after a matching startWatch.
            context.unregisterReceiver(receiver);
        }
    }

    public interface HomeListener {

        void onHomePressed();

        void onRecentAppsPressed();
    }
}
