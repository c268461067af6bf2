/*
 * Stand-in for the Xiaomi push SDK, which no registry here serves: the broadcast receiver base of
 * the push service. A broadcast carries its message under KEY_MESSAGE; the receiver hands it to
 * the app's callbacks: a command result to onReceiveRegisterResult (register) or
 * onCommandResult, a pass-through message to onReceiveMessage, a notification to
 * onNotificationMessageClicked when KEY_CLICKED is set, else to onNotificationMessageArrived.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String KEY_MESSAGE = "key_message";
    public static final String KEY_CLICKED = "key_clicked";

    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable message = intent.getSerializableExtra(KEY_MESSAGE);
        if (message instanceof MiPushCommandMessage) {
            MiPushCommandMessage command = (MiPushCommandMessage) message;
            if (MiPushCommandMessage.COMMAND_REGISTER.equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            } else {
                onCommandResult(context, command);
            }
        } else if (message instanceof MiPushMessage) {
            MiPushMessage pushMessage = (MiPushMessage) message;
            if (pushMessage.isPassThrough()) {
                onReceiveMessage(context, pushMessage);
            } else if (intent.getBooleanExtra(KEY_CLICKED, false)) {
                onNotificationMessageClicked(context, pushMessage);
            } else {
                onNotificationMessageArrived(context, pushMessage);
            }
        }
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
