/*
 * Keeps a BaiduMap's overlays in step with the options a subclass builds, and frames the map
 * around them. addOverlays wipes the map, asks buildOverlayOptions for a fresh list and adds it,
 * tracking only the markers. fitToOverlays then zooms to the tracked markers' bounds and reports
 * through MapCallback. The constructor registers the instance as the map's marker click listener,
 * so concrete subclasses must supply onMarkerClick.
 */
package com.rallevel.homeplus.weiget;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 图层管理器
 */
public abstract class MapOverlayManager implements BaiduMap.OnMarkerClickListener {

    BaiduMap map = null;

    /**
     * Holds the options from the latest buildOverlayOptions call; clearOverlays empties it before
     * each rebuild.
     */
    private List<OverlayOptions> pendingOptions = null;
    /**
     * Holds only the Marker overlays returned for MarkerOptions. Other overlays are added to the
     * map but not kept here.
     */
    List<Overlay> overlays = null;
    public Marker selectedMarker;
    public MapCallback listener;
    public BitmapDescriptor icon;

    public MapOverlayManager(BaiduMap map, MapCallback listener) {
        this.map = map;
        this.listener = listener;
        // 设置监听Marker事件
        this.map.setOnMarkerClickListener(this);
        if (pendingOptions == null) {
            pendingOptions = new ArrayList<OverlayOptions>();
        }
        if (overlays == null) {
            overlays = new ArrayList<Overlay>();
        }
    }

    /**
     * 添加 OverlayOptions 到地图
     */
    public void addOverlays() {
        if (map == null) {
            return;
        }
        clearOverlays();

        List<OverlayOptions> tempList = buildOverlayOptions();
        if (tempList != null) {
            pendingOptions.addAll(tempList);
        }

        for (OverlayOptions option : pendingOptions) {
            if (option instanceof MarkerOptions) {
                // marker 单独处理，方便管理
                overlays.add(map.addOverlay(option));
            } else {
                map.addOverlay(option);
            }
        }
    }

    /**
     * 将当前缩放级别通知给监听者
     */
    public void notifyZoom() {
        if (listener != null && map.getMapStatus() != null) {
            // Reports the zoom raised by 0.5; for example, a map zoom of 12.3 is passed on as
            // 12.8.
            listener.onZoomLevel(map.getMapStatus().zoom + 0.5f);
        }
    }

    /**
     * 构建 OverlayOptions 自定义实现
     */
    public abstract List<OverlayOptions> buildOverlayOptions();

    /**
     * 设置地图上的缩放级别,使各点在屏幕的最合适位置
     */
    public void fitToOverlays(View tip) {
        if (map == null) {
            return;
        }
        // With no tracked markers the camera is left as it is, yet onFitted still fires below.
        if (overlays.size() > 0) {
            LatLngBounds.Builder allbounds = new LatLngBounds.Builder();
            for (Overlay overlay : overlays) {
                if (overlay instanceof Marker) {
                    allbounds.include((((Marker) overlay).getPosition()));
                }
            }

            map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(allbounds.build()));
            // A single marker gets a fixed zoom of 14. With several, the fitted zoom is lowered by
            // 0.4 (for example, 15.0 becomes 14.6), which widens the view slightly around the
            // bounds.
            if (overlays.size() == 1) {
                map.setMapStatus(MapStatusUpdateFactory.zoomTo(14f));
            } else {
                if (map.getMapStatus() != null) {
                    map.setMapStatus(MapStatusUpdateFactory.zoomTo(map.getMapStatus().zoom - 0.4f));
                }
            }
            notifyZoom();
        }
        if (listener != null) {
            listener.onFitted();
        }
    }

    public final void clearOverlays() {
        if (map == null) {
            return;
        }

        // map.clear() removes everything drawn, then the tracked markers are removed and both
        // lists emptied, so each addOverlays call starts from nothing.
        map.clear();

        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        pendingOptions.clear();
        overlays.clear();
    }



    /**
     * 地图显示相关的监听（外部自行实现）
     * <p/>
     * onFitted： 在纳入全部图标时同步信息
     * <p/>
     * createView(int index)：创建 marker 的气泡显示的 view 对象
     */
    interface MapCallback {
        // 放大缩小的监听
        void onZoomLevel(float zoomFactor);

        // 在纳入全部图标时同步信息
        void onFitted();

        // 创建选中的点icon的图标
        View createView(int index);

        // 选中

        void onMarkerSelected(int type, int index);
    }
}
