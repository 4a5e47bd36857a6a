package com.rallevel.homeplus.receivers;

import com.rallevel.homeplus.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;

/**
 * 类描述：网络状态广播
 */
public class NetWorkStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //非网络连接变化广播，则不执行功能操作
        if (!"android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        //网络状态
        boolean netWifi_isConntected = false;
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI);
        if (networkInfo == null) {
            Logger.e("networkInfo = null");
            return;
        }
        NetworkInfo.State state = networkInfo.getState();
        if (NetworkInfo.State.CONNECTED == state) {//wifi连接上了
            ToastUtils.showLong(R.string.lib_network_wifi);
            netWifi_isConntected = true;
        }

        NetworkInfo networkInfo1 = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_MOBILE);
        if (networkInfo1 == null) {
            Logger.e("networkInfo1 = null");
            if (!netWifi_isConntected) {
                ToastUtils.showLong(R.string.lib_network_discon);
            }
            return;
        }

        NetworkInfo.State state1 = networkInfo1.getState();
        if (NetworkInfo.State.CONNECTED == state1) {//数据网络连接上
            ToastUtils.showLong(R.string.lib_network_mobile);
            netWifi_isConntected = true;
        }

        if (!netWifi_isConntected) {
            ToastUtils.showLong(R.string.lib_network_discon);
        }
    }
}
