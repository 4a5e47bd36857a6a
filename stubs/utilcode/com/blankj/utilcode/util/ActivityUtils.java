// Stand-in for Blankj utilcode (the served 1.30.x is built on AndroidX; this app uses the support library): only the members this app calls.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static Activity getTopActivity() {
        Utils.getApp();
        for (int i = Utils.ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity activity = Utils.ACTIVITIES.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public static boolean isActivityExistsInStack(Class<? extends Activity> clz) {
        Utils.getApp();
        for (Activity activity : Utils.ACTIVITIES) {
            if (activity.getClass().equals(clz) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static void startActivity(Class<? extends Activity> clz) {
        startActivity(null, clz);
    }

    public static void startActivity(Bundle extras, Class<? extends Activity> clz) {
        Activity top = getTopActivity();
        Context context = top != null ? top : Utils.getApp();
        Intent intent = new Intent(context, clz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
