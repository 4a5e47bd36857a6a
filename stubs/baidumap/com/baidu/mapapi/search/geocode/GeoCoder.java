// Stand-in for the Baidu Map SDK (not served by any registry): only the members this app calls.
// Geocoding is an online Baidu service and nothing leaves the machine: an address answers the location of the
// first of the city's places (core.Places) named with it, no address the city's own; anything else answers
// RESULT_NOT_FOUND (no location). Answers are delivered on the main thread like the SDK's own.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Releases the search: answers not yet delivered are dropped. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean geocode(GeoCodeOption option) {
        final OnGetGeoCoderResultListener target = listener;
        if (target == null) {
            return false;
        }
        List<PoiInfo> found = Places.find(option.city,
                option.address == null || option.address.isEmpty() ? option.city : option.address);
        final LatLng location = found.isEmpty() ? null : found.get(0).location;
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onGetGeoCodeResult(new GeoCodeResult(location == null ? SearchResult.ERRORNO.RESULT_NOT_FOUND
                        : SearchResult.ERRORNO.NO_ERROR, location));
            }
        });
        return true;
    }
}
