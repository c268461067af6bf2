/*
 * Receives MiPush SDK callbacks. Pass-through messages, notification arrivals and registration
 * results are only logged. A notification click stores its url extra in a shared static field and
 * brings the app to the foreground, either through a fresh launch or by returning to the activity
 * on top of ActivityStack, so other code can read messageType once that activity is shown.
 */
package com.mirito.activity.receiver;

import android.content.Context;
import android.content.Intent;

import com.mirito.activity.custom.permission.ActivityStack;
import com.mirito.androidlib.utils.LogUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushClient;

public class RRJCMessageReceiver extends PushMessageReceiver {
    private static final String TAG = "RRJCMessageReceiver";
    /**
     * 消息类型 
     */
    public static String messageType = "";

    // 接收服务器消息透传消息  
    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        LogUtils.log("RRJCMessageReceiver onReceiveMessage---" + message.toString());
    }

    // 接收通知消息
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LogUtils.log("RRJCMessageReceiver onNotificationMessageArrived---" + message.toString());
    }

    // 通知点击回调
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogUtils.log("RRJCMessageReceiver onNotificationMessageClicked---" + message.toString());

        // Holds null when the extra map has no url key, and keeps its value until the next click
        // overwrites it.
        messageType = message.getExtra().get("url");

        // With no tracked activity the app is started through its launcher intent;
        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity.
        if (ActivityStack.top() == null) {
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClass(context, ActivityStack.top().getClass());
            // CLEAR_TOP finishes any activities above an existing instance of the top activity's
            // class, so that instance receives the intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    // 接收注册结果
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtils.log("RRJCMessageReceiver onReceiveRegisterResult---" + message.toString());
        LogUtils.log("RRJCMessageReceiver onReceiveRegisterResult---" + "topic " + MiPushClient.getAllTopic(context));  
    }
}
