/*
 * Stand-in for the vendored Countly analytics client, whose source is not in the project: an
 * analytics service, so events are accepted and recorded nowhere.
 */
package com.mirito.activity.custom.ly.count.android.sdk;

import java.util.Map;

public class Countly {

    private static final Countly INSTANCE = new Countly();

    public static Countly sharedInstance() {
        return INSTANCE;
    }

    public void recordEvent(String key, Map<String, String> segmentation, int count) {
    }
}
