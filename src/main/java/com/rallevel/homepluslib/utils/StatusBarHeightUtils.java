/*
 * Looks up the platform's status_bar_height dimension by name and returns it in pixels, or 0 when
 * no such resource is found.
 */
package com.rallevel.homepluslib.utils;

import android.content.Context;

/**
 * Height of the system status bar.
 */
public class StatusBarHeightUtils {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
