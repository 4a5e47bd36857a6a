/*
 * Reads the active network from the connectivity service. A missing service or no active network
 * gives null, and isNetworkConnected is true only when an active network exists and reports itself
 * connected.
 */
package com.rallevel.homepluslib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils2 {

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return null;
        return cm.getActiveNetworkInfo();
    }


    public static boolean isNetworkConnected(Context context) {
        NetworkInfo ni = getActiveNetworkInfo(context);
        return ni != null && ni.isConnected();
    }
}
