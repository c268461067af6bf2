/*
 * Turns screen-on and screen-off broadcasts into calls on one optional ScreenStateListener,
 * logging each event; any other action is ignored.
 */
package com.mirito.activity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mirito.androidlib.utils.LogUtils;

public class LockScreenReceiver extends BroadcastReceiver {
    private static final String TAG = "LockScreenReceiver";      //屏幕锁屏广播

    @Override
    public void onReceive(Context context, Intent intent) {

        // Actions are compared ignoring case, and when no listener has been set the event is only
        // logged.
        if (intent.getAction().equalsIgnoreCase(Intent.ACTION_SCREEN_ON)) {
            LogUtils.log("开屏了,跳转解锁页面");
            if (null!=listener){
                listener.onScreenOn();
            }
        }else if (intent.getAction().equalsIgnoreCase(Intent.ACTION_SCREEN_OFF)) {
            LogUtils.log("锁屏了");
            if (null!=listener){
                listener.onScreenOff();
            }
        }
    }

    public void setListener(ScreenStateListener listener) {
        this.listener = listener;
    }

    /**
     * Only one listener is held: setListener replaces any earlier one, and passing null stops the
     * callbacks.
     */
    private ScreenStateListener listener;

    public interface ScreenStateListener {

        public void onScreenOn();

        public void onScreenOff();
    }
}
