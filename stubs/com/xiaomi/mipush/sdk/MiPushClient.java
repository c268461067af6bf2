/*
 * Stand-in for the Xiaomi push SDK, which no registry here serves: a push service, so no topic is
 * subscribed here and the topic list is empty.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MiPushClient {

    public static List<String> getAllTopic(Context context) {
        return new ArrayList<>();
    }
}
