// Stand-in for the Baidu Map SDK (not served by any registry): only the members this app calls.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String uid;
    public String name;
    public String city;
    public LatLng location;
    public POITYPE type;

    public enum POITYPE {
        SUBWAY_STATION,
        SUBWAY_LINE
    }
}
