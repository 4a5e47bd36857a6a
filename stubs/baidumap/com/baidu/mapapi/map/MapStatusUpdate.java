// Stand-in for the Baidu Map SDK (not served by any registry): only the members this app calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Fits a bounds update with a Web Mercator estimate on 256-pixel tiles rather than Baidu's own
 * Mercator scale, so the zoom it picks need not match the SDK's.
 */
public final class MapStatusUpdate {

    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, Float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    /** The status after this update, for a map of the given size in pixels. */
    MapStatus apply(MapStatus current, int width, int height) {
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = zoom != null ? zoom : current.zoom;
        if (bounds != null && bounds.northeast != null) {
            LatLng ne = bounds.northeast;
            LatLng sw = bounds.southwest;
            newTarget = new LatLng((ne.latitude + sw.latitude) / 2, (ne.longitude + sw.longitude) / 2);
            double lngSpan = ne.longitude - sw.longitude;
            double latSpan = (mercatorY(ne.latitude) - mercatorY(sw.latitude)) / (2 * Math.PI);
            if (width > 0 && height > 0 && (lngSpan > 0 || latSpan > 0)) {
                double zx = lngSpan > 0 ? log2(width * 360.0 / (lngSpan * 256)) : Double.MAX_VALUE;
                double zy = latSpan > 0 ? log2(height / (latSpan * 256)) : Double.MAX_VALUE;
                newZoom = (float) Math.min(zx, zy);
            }
        }
        return new MapStatus(newTarget, newZoom);
    }

    private static double mercatorY(double latitude) {
        double rad = Math.toRadians(latitude);
        return Math.log(Math.tan(Math.PI / 4 + rad / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
