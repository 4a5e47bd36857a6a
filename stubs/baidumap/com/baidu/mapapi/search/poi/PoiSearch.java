// Stand-in for the Baidu Map SDK (not served by any registry): only the members this app calls.
// Place search is an online Baidu service and nothing leaves the machine: a nearby search answers from the
// small list of places below, those of the kind asked (or named with the keyword) within the radius of the
// point asked, nearest first; a search in a city answers RESULT_NOT_FOUND. Answers are delivered on the main
// thread like the SDK's own.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    /** The places known here: kind (the keyword that finds them), name, city, latitude, longitude. */
    private static final String[][] PLACES = {
            {"地铁站", "珠江新城站", "广州", "23.1190", "113.3210"},
            {"地铁站", "体育西路站", "广州", "23.1330", "113.3210"},
            {"地铁站", "客村站", "广州", "23.0960", "113.3180"},
            {"地铁站", "公园前站", "广州", "23.1260", "113.2640"},
            {"地铁站", "徐家汇站", "上海", "31.1940", "121.4370"},
            {"公交站", "花城大道东站", "广州", "23.1205", "113.3275"},
            {"公交站", "天河北路站", "广州", "23.1412", "113.3258"},
            {"美食", "花城汇美食广场", "广州", "23.1215", "113.3230"},
            {"美食", "丽影美食街", "广州", "23.0975", "113.3205"},
            {"购物", "天环广场", "广州", "23.1335", "113.3225"},
            {"购物", "正佳广场", "广州", "23.1325", "113.3270"},
            {"银行", "工商银行珠江新城支行", "广州", "23.1185", "113.3250"},
            {"电影院", "飞扬影城公园前店", "广州", "23.1275", "113.2665"},
    };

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

    public boolean searchNearby(final PoiNearbySearchOption option) {
        String keyword = option.keyword == null ? "" : option.keyword;
        List<PoiInfo> found = new ArrayList<>();
        for (int i = 0; i < PLACES.length; i++) {
            String[] place = PLACES[i];
            PoiInfo info = new PoiInfo();
            info.uid = "poi" + i;
            info.name = place[1];
            info.city = place[2];
            info.location = new LatLng(Double.parseDouble(place[3]), Double.parseDouble(place[4]));
            double distance = DistanceUtil.getDistance(option.location, info.location);
            if ((place[0].contains(keyword) || place[1].contains(keyword)) && distance >= 0
                    && (option.radius <= 0 || distance <= option.radius)) {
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
        return answer(found.isEmpty() ? null : found);
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        return answer(null);
    }

    /** Answers the places found, or RESULT_NOT_FOUND for none (null). */
    private boolean answer(List<PoiInfo> found) {
        final OnGetPoiSearchResultListener target = listener;
        if (target == null) {
            return false;
        }
        final PoiResult result = new PoiResult(found == null ? SearchResult.ERRORNO.RESULT_NOT_FOUND
                : SearchResult.ERRORNO.NO_ERROR, found);
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onGetPoiResult(result);
            }
        });
        return true;
    }
}
