// Stand-in for ShareSDK / MobSDK (not served by any registry): only the members this app calls.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;
    private static boolean policyGranted;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    /** Records the user's answer to the privacy policy; the callback is not used by this app. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }
}
