// Stand-in for the Baidu Map SDK (not served by any registry): only the members this app calls.
// Place search is an online Baidu service and nothing leaves the machine: searches answer from the stand-in's
// small list of places (core.Places). A nearby search answers those of the kind asked (or named with the
// keyword) within the radius of the point asked, nearest first; a search in a city answers that city's places
// and metro lines named with the keyword. Answers are delivered on the main thread like the SDK's own.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Releases the search: answers not yet delivered are dropped. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo info : Places.find(null, option.keyword)) {
            double distance = DistanceUtil.getDistance(option.location, info.location);
            if (distance >= 0 && (option.radius <= 0 || distance <= option.radius)) {
                found.add(info);
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(DistanceUtil.getDistance(option.location, a.location),
                        DistanceUtil.getDistance(option.location, b.location));
            }
        });
        return answer(found);
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        return answer(Places.find(option.city, option.keyword));
    }

    /** Answers the places found, or RESULT_NOT_FOUND for none. */
    private boolean answer(List<PoiInfo> found) {
        final OnGetPoiSearchResultListener target = listener;
        if (target == null) {
            return false;
        }
        final PoiResult result = found.isEmpty() ? new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                : new PoiResult(SearchResult.ERRORNO.NO_ERROR, found);
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onGetPoiResult(result);
            }
        });
        return true;
    }
}
