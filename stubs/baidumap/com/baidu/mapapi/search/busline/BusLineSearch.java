// Stand-in for the Baidu Map SDK (not served by any registry): only the members this app calls.
// Bus-line search is an online Baidu service and nothing leaves the machine: a line found by the stand-in's
// city search (core.Places) answers its stations in order and one step through them; any other uid answers
// RESULT_NOT_FOUND. Answers are delivered on the main thread like the SDK's own.
package com.baidu.mapapi.search.busline;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BusLineSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetBusLineSearchResultListener listener;

    private BusLineSearch() {
    }

    public static BusLineSearch newInstance() {
        return new BusLineSearch();
    }

    public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener) {
        this.listener = listener;
    }

    /** Releases the search: answers not yet delivered are dropped. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean searchBusLine(BusLineSearchOption option) {
        final OnGetBusLineSearchResultListener target = listener;
        if (target == null) {
            return false;
        }
        List<PoiInfo> found = Places.stations(option.uid);
        final BusLineResult result;
        if (found == null) {
            result = new BusLineResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null);
        } else {
            List<BusLineResult.BusStation> stations = new ArrayList<>();
            List<LatLng> way = new ArrayList<>();
            for (PoiInfo station : found) {
                stations.add(new BusLineResult.BusStation(station.location));
                way.add(station.location);
            }
            result = new BusLineResult(SearchResult.ERRORNO.NO_ERROR, stations,
                    Collections.singletonList(new BusLineResult.BusStep(way)));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onGetBusLineResult(result);
            }
        });
        return true;
    }
}
