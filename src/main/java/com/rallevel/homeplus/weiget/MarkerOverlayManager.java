/*
 * Turns a list of key-value maps into map marker options and reports marker clicks. Each map
 * supplies a "LatLng" position and a "View" that is rendered as the marker icon. Clicked markers
 * are reported as their index in the inherited overlays list, with level 1.
 */
package com.rallevel.homeplus.weiget;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MarkerOverlayManager extends  MapOverlayManager{
    /**
     * Each entry reads the key "LatLng" as the position and the key "View" as the view drawn into
     * the icon.
     */
    private List<HashMap<String, Object>> markerData;

    public MarkerOverlayManager(BaiduMap map, MapCallback callback) {
        super(map, callback);
    }

    /**
     * 设置Marker所需要的数据
     *
     * @param mDatas 每一个数据是一个map的maker信息
     */
    public void setMarkerData(List<HashMap<String, Object>> mDatas) {
        this.markerData = mDatas;
    }

    /**
     * @return 添加覆盖物
     */
    @Override
    public List<OverlayOptions> buildOverlayOptions() {
        // Returns null, not an empty list, when there is no data.
        if (markerData == null || markerData.size() == 0) {
            return null;
        }

        List<OverlayOptions> markers = new ArrayList<>();
        for (HashMap<String, Object> itemData : markerData) {// 遍历markerData
            // Entries without coordinates are skipped, so list positions can shift: if the first
            // entry lacks "LatLng", the second entry becomes index 0 in the result.
            if (itemData.get("LatLng") != null) {// 如果有坐标信息
                OverlayOptions overlayOptions = new MarkerOptions()
                        .position((LatLng) itemData.get("LatLng"))
                        .icon(BitmapDescriptorFactory.fromView((View) itemData.get("View")));
                markers.add(overlayOptions);
            }
        }
        return markers;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers not in overlays are ignored, yet true is still returned for every click.
        if (overlays.contains(marker)) {
            listener.onMarkerSelected(1, overlays.indexOf(marker));
        }
        return true;
    }
}
