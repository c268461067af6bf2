/*
 * Contract for reporting a numeric status or a map of strings.
 */
package com.mirito.activity.business.mine.presenter;

import java.util.HashMap;

public interface MineCallback {
    void showStatus(int status);

    void showData(HashMap<String, String> hashMap);
}
