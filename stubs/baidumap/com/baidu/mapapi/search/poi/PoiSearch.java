// Stand-in for the Baidu Map SDK (not served by any registry): only the members this app calls.
// Place search is an online Baidu service and nothing leaves the machine, so every search answers
// RESULT_NOT_FOUND, delivered on the main thread like the SDK's own answers.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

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

    public boolean searchNearby(PoiNearbySearchOption option) {
        return answerNotFound();
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        return answerNotFound();
    }

    private boolean answerNotFound() {
        final OnGetPoiSearchResultListener target = listener;
        if (target == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onGetPoiResult(new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null));
            }
        });
        return true;
    }
}
