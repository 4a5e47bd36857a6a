// Stand-in for the Baidu Map SDK (not served by any registry): only the members this app calls.
package com.baidu.mapapi.search.busline;

public interface OnGetBusLineSearchResultListener {

    void onGetBusLineResult(BusLineResult result);
}
