/*
 * Holds request metadata and signs request parameters. init must run first, because sign uses the
 * productName it sets as the HMAC-MD5 key. sign sorts the parameter keys, joins each key with its
 * value, and returns the hex digest of that string.
 */
package com.rallevel.homepluslib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;

import java.util.Arrays;
import java.util.Map;

/**
 *  描  述：接口签名工具
 */
public class ApiSigner {
    public static String appHost;
    public static String deviceId;
    public static String versionName;
    public static String productName;
    public static String platform;


    public static void init(Context context, String host) {
        deviceId = getDeviceId(context);
        versionName = getVersionName(context);
        getVersionCode(context);
        appHost = host;
        productName = "homeplus";
        platform = "android";

    }

    /**
     * 按key排序后拼接map中的键值
     */
    private static String buildSignString(Map<String, String> param) {
        // Keys are copied into an array and sorted so the signature does not depend on map
        // iteration order: for {b=2, a=1} the string is a1b2. A null value is appended as the text
        // null.
        String[] keys = new String[param.size()];
        int i = 0;
        for (String key : param.keySet()) {
            if (key != null)
                keys[i] = key;
            i++;
        }
        Arrays.sort(keys);
        StringBuilder str = new StringBuilder();
        for (i = 0; i < param.size(); ++i)
            str.append(keys[i] + param.get(keys[i]));

        // Rewrites '}, {' as '},{' so a value formatted with a space between braces signs the same
        // as one written without it.
        return str.toString().replaceAll("\\}, \\{", "},{");
    }

    private static String getDeviceId(Context context) {
        String androidId = DeviceUtils.getAndroidID();

        // Falls back to a fixed id when the Android ID is null or empty, so deviceId is never
        // empty.
        return android.text.TextUtils.isEmpty(androidId) ? "21212312323" : androidId;

    }

    private static int getVersionCode(Context context) {
        int versionCode = 1;

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    private static String getVersionName(Context context) {
        // Stays empty if the package lookup throws.
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    public static String sign(Map<String, String> params) {
        String encodeData = buildSignString(params);
        return HmacUtils.hmacMd5Hex(encodeData, productName);
    }

}
