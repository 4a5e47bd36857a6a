/*
 * Reacts to connectivity-change broadcasts by reading the Wi-Fi and mobile network states and
 * showing a long toast for each one that is connected, or a disconnected toast if neither is.
 * Wi-Fi is checked first, so two toasts appear in turn when both are connected. The isConnected
 * flag carries the Wi-Fi result into the mobile checks, so the disconnected toast depends on both.
 */
package com.rallevel.homeplus.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.rallevel.homeplus.R;

/**
 * 类描述：网络状态广播
 */
public class NetWorkStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //非网络连接变化广播，则不执行功能操作
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // Any other action delivered to this receiver is ignored.
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        //网络状态
        boolean isConnected = false;
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI);
        // With no Wi-Fi info the method ends after logging, so no toast at all is shown, not even
        // the disconnected one.
        if (wifiInfo == null) {
            Logger.e("networkInfo = null");
            return;
        }
        NetworkInfo.State wifiState = wifiInfo.getState();
        if (NetworkInfo.State.CONNECTED == wifiState) {//wifi连接上了
            ToastUtils.showLong(R.string.lib_network_wifi);
            isConnected = true;
        }

        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo == null) {
            Logger.e("networkInfo1 = null");
            // Missing mobile info still falls back to the disconnected toast, but only if Wi-Fi
            // was not already reported connected.
            if (!isConnected) {
                ToastUtils.showLong(R.string.lib_network_discon);
            }
            return;
        }

        NetworkInfo.State mobileState = mobileInfo.getState();
        if (NetworkInfo.State.CONNECTED == mobileState) {//数据网络连接上
            ToastUtils.showLong(R.string.lib_network_mobile);
            isConnected = true;
        }

        // Reached only when mobile info exists; true here means neither network was in the
        // CONNECTED state.
        if (!isConnected) {
            ToastUtils.showLong(R.string.lib_network_discon);
        }
    }
}
