// Stand-in for Blankj utilcode (the served 1.30.x is built on AndroidX; this app uses the support library): only the members this app calls.
package com.blankj.utilcode.util;

import android.provider.Settings;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getAndroidID() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || "9774d56d682e549c".equals(id)) {
            return "";
        }
        return id;
    }
}
