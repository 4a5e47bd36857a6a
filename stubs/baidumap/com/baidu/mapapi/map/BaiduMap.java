// Stand-in for the Baidu Map SDK (not served by any registry): only the members this app calls.
// Keeps the overlays and the camera in memory; camera changes are reported to the listener on the main thread.
// Markers show on the map view (see MapView); a tap on one goes to every marker click listener, as the SDK does.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(null, 12f);
    private float maxZoom = 21f;
    private float minZoom = 4f;
    private boolean myLocationEnabled;
    private OnMapClickListener mapClickListener;
    private final List<OnMarkerClickListener> markerClickListeners = new ArrayList<>();
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay(this);
        overlays.add(overlay);
        view.showMarkers(overlays);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        view.showMarkers(overlays);
    }

    void bringToTop(Overlay overlay) {
        if (overlays.remove(overlay)) {
            overlays.add(overlay);
        }
        view.showMarkers(overlays);
    }

    void iconChanged() {
        view.showMarkers(overlays);
    }

    public void clear() {
        overlays.clear();
        view.showMarkers(overlays);
    }

    /** A tap on the marker, reported to each marker click listener. */
    void markerTapped(Marker marker) {
        for (OnMarkerClickListener listener : new ArrayList<>(markerClickListeners)) {
            listener.onMarkerClick(marker);
        }
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        MapStatus next = update.apply(status, view.getWidth(), view.getHeight());
        final MapStatus changed = new MapStatus(next.target, Math.max(minZoom, Math.min(maxZoom, next.zoom)));
        status = changed;
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = statusChangeListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(changed);
                    listener.onMapStatusChange(changed);
                    listener.onMapStatusChangeFinish(changed);
                }
            }
        });
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    /** Adds a listener; every one added hears each marker tap. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener != null && !markerClickListeners.contains(listener)) {
            markerClickListeners.add(listener);
        }
    }

    /** The callback runs once the map view is attached and the main thread gets to it. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        view.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}
