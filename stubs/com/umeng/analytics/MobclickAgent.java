/*
 * Stand-in for the Umeng analytics SDK, which no registry here serves: an analytics service, so
 * the calls run and record nothing anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }
}
