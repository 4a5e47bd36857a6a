/*
 * A marker overlay that highlights one clicked marker at a time. The clicked marker is raised to
 * the top and its icon is swapped for a view from the listener, after any earlier highlighted
 * marker gets its saved icon back. Selections are reported with level 4, and zoom changes are
 * reported half a level below the map's zoom.
 */
package com.rallevel.homeplus.weiget;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;

public class SelectableMarkerOverlay extends MarkerOverlayManager {
    public SelectableMarkerOverlay(BaiduMap map, MapCallback callback) {
        super(map, callback);
    }

    @Override
    public void notifyZoom() {
        if (listener != null && map.getMapStatus() != null) {
            // The reported zoom is 0.5 below the map's, so a zoom of 15 is reported as 14.5.
            listener.onZoomLevel(map.getMapStatus().zoom - 0.5f);
        }
    }

    /**
     * 恢复当前覆盖物的图标
     */
    public void restoreIcon() {
        // Acts only when a marker and its saved icon both exist, and clears the selection, so a
        // second call does nothing.
        if (selectedMarker != null && icon != null) {
            selectedMarker.setIcon(icon);
            selectedMarker = null;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (overlays.contains(marker)) { // Marker为覆盖物
            // The previous marker is restored first, so at most one marker shows the highlight
            // icon.
            restoreIcon();
            selectedMarker = marker;
            // The original icon is saved before it is replaced, so restoreIcon can put it back.
            icon = marker.getIcon();
            marker.setToTop();
            int position = overlays.indexOf(marker);
            marker.setIcon(BitmapDescriptorFactory.fromView(listener.createView(position))); // 设置图标
            listener.onMarkerSelected(4, position); // 通知选中的覆盖物
        }
        return true;
    }
}
