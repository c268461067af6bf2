/*
 * Reads and writes one private SharedPreferences file named by Constants.APP_SP_NAME. The typed
 * accessor is chosen from the runtime type of the value on write, or of the default on read. Each
 * call fetches the preferences again, and writes go through apply.
 */
package com.mirito.androidlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirito.androidlib.base.BaseApplication;

/**
 * 应用级 SharedPreferences（Constants.APP_SP_NAME）读写
 */
public class SpUtils {

    private static SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences(Constants.APP_SP_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        // Types are tested in the order Boolean, Integer, Long, Float. Anything else is stored as
        // its toString, so a Double 1.5 becomes the string "1.5"; null goes to putString as null.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory copy at once and writes to disk later, without reporting a
        // failure.
        editor.apply();
    }

    /**
     * 按默认值的类型读取
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = prefs();
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Defaults that match none of the four types fall through to getString, and the cast
        // requires a String or null. Read a key with a default of the type it was stored as: a
        // value put as a Double was stored as a string, so read it with a String default.
        return sp.getString(key, (String) defaultValue);
    }

    public static boolean getBoolean(String key) {
        // A key that was never written reads as false.
        return prefs().getBoolean(key, false);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
