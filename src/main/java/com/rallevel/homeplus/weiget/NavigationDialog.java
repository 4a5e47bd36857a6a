/*
 * Offers a bottom sheet for navigating from origin to destination in an external map app (Amap or
 * Baidu Map), or for cancelling. The constructor only stores the coordinates and the destination
 * name. showDialog builds a new Dialog on each call and wires its three buttons. Each navigate
 * method scans the installed packages for that app's package name. If the app is found, it starts
 * an activity with a URI that carries the coordinates and then dismisses the sheet. If not, it
 * shows a toast and leaves the sheet open.
 */
package com.rallevel.homeplus.weiget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homepluslib.utils.ScreenUtils2;

import java.util.List;

import com.rallevel.homeplus.R;

/**
 * 导航的弹窗
 *
 */
public class NavigationDialog {

    private Context context;
    /**
     * Replaced on each showDialog call, so dismissDialog only closes the most recent dialog. It
     * does nothing before the first show.
     */
    private Dialog dialog;

    /**
     * origin and destination are read directly into the navigation URIs, so both must be non-null
     * before a navigation button is tapped.
     */
    private LatLng origin;
    private LatLng destination;
    private String destName;

    public NavigationDialog(Context context, String destName, LatLng origin, LatLng destination) {
        this.context = context;
        this.destName = destName;
        this.origin = origin;
        this.destination = destination;
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showDialog() {
        // A new Dialog is made on each call, and any earlier one is not dismissed here.
        dialog = new Dialog(context, R.style.CommonDialog);
        // show runs once here before the window is configured, and again after the content view,
        // attributes, gravity and animation are applied.
        dialog.show();
        View view = View.inflate(context, R.layout.dialog_navigation, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        WindowManager.LayoutParams windowLayout = dialog.getWindow().getAttributes();
        // Full screen width together with bottom gravity anchors the sheet along the bottom edge.
        windowLayout.width = ScreenUtils2.getScreenWidth(context);
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setAttributes(windowLayout);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.MenuDialogAnimation);
        dialog.show();
        TextView amapTv = view.findViewById(R.id.amap_dialog_nav);
        TextView baiduMapTv = view.findViewById(R.id.baidu_map_dialog_nav);
        TextView cancelTv = view.findViewById(R.id.cancel_dialog_nav);
        amapTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                navigateByAmap();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        baiduMapTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                navigateByBaiduMap();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismissDialog();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * 百度地图导航
     */
    private void navigateByBaiduMap() {
        boolean baiduMapInstalled = false;
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        // Scans every installed package and matches the package name without regard to case.
        for (int i = 0; i < installedPackages.size(); i++) {
            if (installedPackages.get(i).packageName.equalsIgnoreCase("com.baidu.BaiduMap")) {
                baiduMapInstalled = true;
                break;
            }
        }
        if (baiduMapInstalled) {
            Intent intent = new Intent();
            // Origin and destination are each passed as one "latitude,longitude" pair with driving
            // mode. For example, an origin of (31.2, 121.4) becomes origin=31.2,121.4. destName is
            // not used in this URI.
            intent.setData(Uri
                    .parse("baidumap://map/direction?region=我的位置" + "&origin=" + this.origin.latitude + "," + this.origin.longitude + "&destination="
                            + this.destination.latitude + "," + this.destination.longitude + "&mode=driving"));
            context.startActivity(intent);
            // The sheet closes only when navigation was launched. Otherwise the toast shows and
            // the user can pick another app.
            dismissDialog();
        } else {
            ToastUtils.showShort("请先安装百度地图");
        }
    }

    /**
     * 高德地图导航
     */
    private void navigateByAmap() {
        // Same installed-package check as the Baidu path, but for the Amap package name.
        boolean amapInstalled = false;
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        for (int i = 0; i < installedPackages.size(); i++) {
            if (installedPackages.get(i).packageName.equalsIgnoreCase("com.autonavi.minimap")) {
                amapInstalled = true;
                break;
            }
        }
        if (amapInstalled) {
            Intent intent = new Intent();
            // Unlike the Baidu URI, latitude and longitude go in separate parameters. destName is
            // percent-encoded before it is inserted into the URI.
            intent.setData(Uri.parse("androidamap://route?sourceApplication=" + context.getString(R.string.app_name) + "&slat=" + this.origin.latitude
                    + "&slon=" + this.origin.longitude + "&sname=我的位置&dlat=" + this.destination.latitude + "&dlon=" + this.destination.longitude
                    + "&dname=" + Uri.encode(this.destName) + "&dev=0&t=1"));
            // The app name from resources is passed as sourceApplication.
            context.startActivity(intent);
            dismissDialog();
        } else {
            ToastUtils.showShort("请先安装高德地图");
        }
    }
}
