/*
 * Builds the map overlays for one bus line: a single polyline made from every step's way points,
 * plus one marker for each extra item that has a position. Station locations and marker positions
 * are gathered into bounds while the overlays are built. fitToOverlays then moves the map to those
 * bounds, so buildOverlayOptions has to run first. Tapping a marker swaps its icon for a view from
 * the listener and remembers the old icon so that restoreMarkerIcon can put it back. map,
 * listener, overlays, selectedMarker and icon are inherited from MapOverlayManager.
 */
package com.rallevel.homeplus.weiget;

import android.graphics.Color;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.busline.BusLineResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用于显示一条公交详情的overlay
 */
public class BusLineOverlay extends MapOverlayManager {

	private BusLineResult busLine = null;

	/**
	 * Null until buildOverlayOptions runs. It covers the stations and the extra item positions,
	 * but not the polyline way points.
	 */
	public LatLngBounds bounds;

    /**
     * Each map is read by key "LatLng" for a LatLng and by key "View" for the View drawn as the
     * marker icon. Entries without a "LatLng" value are skipped.
     */
    private List<HashMap<String, Object>> extraItems;

    /**
	 * 构造函数
	 *
	 * @param map
	 *            该公交线路显示的地图
	 */
	public BusLineOverlay(BaiduMap map, MapCallback listener) {
		super(map, listener);
	}

    public void setExtraItems(List<HashMap<String, Object>> extraItems) {
        this.extraItems = extraItems;
    }

    @Override
	public List<OverlayOptions> buildOverlayOptions() {
		// Returns null, not an empty list, when no line or no station list has been set.
		if (busLine == null || busLine.getStations() == null) {
			return null;
		}
		List<OverlayOptions> overlayList = new ArrayList<>();
        List<LatLng> points = new ArrayList<LatLng>();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (BusLineResult.BusStation station : this.busLine.getStations()) {
            builder.include(station.getLocation());
		}
		// The way points of all steps are joined in step order into one polyline. Steps without
		// way points add nothing.
		for (BusLineResult.BusStep step : this.busLine.getSteps()) {
			if (step.getWayPoints() != null) {
				points.addAll(step.getWayPoints());
			}
		}
		// Draws the line only when there is at least one point. An alpha of 178 out of 255 makes
		// it about 70% opaque.
		if (points.size() > 0) {
			PolylineOptions options = new PolylineOptions().width(10).color(Color.argb(178, 0xEE, 0x5A, 0x69)).zIndex(0).points(points);
			overlayList.add(options);
		}
		if (this.extraItems != null && this.extraItems.size() > 0) {
			for (HashMap<String, Object> item : this.extraItems) {
                if (item.get("LatLng") != null) {
                    // Marker positions go into the bounds so that markers off the route still fit
                    // in view.
                    builder.include((LatLng) item.get("LatLng"));
                    OverlayOptions markerOptions = new MarkerOptions().position((LatLng) item.get("LatLng"))
                            .icon(BitmapDescriptorFactory.fromView((View) item.get("View")));
                    overlayList.add(markerOptions);
                }
			}
		}
        bounds = builder.build();
		return overlayList;
	}

	/**
	 * 设置公交线路显示的数据
	 *
	 * @param line
	 */
	public void setBusLine(BusLineResult line) {
		busLine = line;
	}

    @Override
    public void fitToOverlays(View view) {
        if (map == null) {
            return;
        }
        // Uses the bounds from the most recent buildOverlayOptions call.
        map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
        notifyZoom();
        if (listener != null) {
            listener.onFitted();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only markers held in overlays react. The method returns true for every marker, so each
        // click is reported as handled.
        if (overlays.contains(marker)) {
            // Restores the earlier selection first, so only one marker shows the listener's view
            // at a time.
            restoreMarkerIcon();
            selectedMarker = marker;
            // Saves the original icon before it is replaced, so restoreMarkerIcon can bring it
            // back.
            icon = marker.getIcon();
            marker.setToTop();
            int index = overlays.indexOf(marker);
            marker.setIcon(BitmapDescriptorFactory.fromView(listener.createView(index)));
            listener.onMarkerSelected(4, index);
        }
        return true;
    }

    public void restoreMarkerIcon() {
        // If no icon was saved, selectedMarker is left set.
        if (selectedMarker != null && icon != null) {
            selectedMarker.setIcon(icon);
            selectedMarker = null;
        }
    }
}
