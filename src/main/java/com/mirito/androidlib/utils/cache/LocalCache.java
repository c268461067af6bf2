/*
 * A singleton over its own private preferences file, "local_cache", holding strings only. Reading
 * an absent key returns an empty string, and writes go through apply. The tests keep the Backend's
 * address here under "server".
 */
package com.mirito.androidlib.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirito.androidlib.base.BaseApplication;

/**
 * 本地键值缓存；未保存的键读出空串
 */
public class LocalCache {

    private static final String NAME = "local_cache";
    private static final LocalCache INSTANCE = new LocalCache();

    public static LocalCache getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // The preferences are looked up on every call through BaseApplication's context, so the
        // instance works only once that context exists.
        return BaseApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return prefs().getString(key, "");
    }

    public void put(String key, String value) {
        // Because of apply, a later get in the same process sees the value at once, while the disk
        // write happens afterwards.
        prefs().edit().putString(key, value).apply();
    }
}
