// Stand-in for the Baidu Map SDK (not served by any registry): only the members this app calls.
// Bus-line search is an online Baidu service and nothing leaves the machine, so every request
// answers RESULT_NOT_FOUND, delivered on the main thread like the SDK's own answers.
package com.baidu.mapapi.search.busline;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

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

    public boolean searchBusLine(BusLineSearchOption option) {
        final OnGetBusLineSearchResultListener target = listener;
        if (target == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onGetBusLineResult(new BusLineResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null));
            }
        });
        return true;
    }
}
