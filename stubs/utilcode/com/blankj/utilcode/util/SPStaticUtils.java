// Stand-in for Blankj utilcode (the served 1.30.x is built on AndroidX; this app uses the support library): only the members this app calls.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads and writes utilcode's default preferences file, "spUtils". */
public final class SPStaticUtils {
    private SPStaticUtils() {
    }

    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sp().getBoolean(key, defaultValue);
    }

    public static void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
