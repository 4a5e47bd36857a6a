// Part of the Baidu Map SDK stand-in, not a class of the SDK: the small list of places that the stand-in's
// place, bus-line and geocoding searches answer from, in place of Baidu's online services.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Places {

    /**
     * Kind (the keyword that finds them), name, city, then latitude and longitude; a metro line (地铁线)
     * names its stations in order instead.
     */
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
            {"地铁站", "江南西站", "广州", "23.0960", "113.2700"},
            {"地铁线", "3号线", "广州", "体育西路站,珠江新城站,客村站"},
            {"地铁线", "2号线", "广州", "公园前站,江南西站"},
            {"地铁线", "1号线", "上海", "徐家汇站"},
            {"城市", "广州", "广州", "23.1291", "113.2644"},
            {"城市", "上海", "上海", "31.2304", "121.4737"},
            {"城市", "深圳", "深圳", "22.5431", "114.0579"},
            {"城市", "北京", "北京", "39.9042", "116.4074"},
    };

    private Places() {
    }

    /** The places whose kind or name holds the keyword, in the named city (in any city when it is null). */
    public static List<PoiInfo> find(String city, String keyword) {
        String key = keyword == null ? "" : keyword;
        List<PoiInfo> found = new ArrayList<>();
        for (int i = 0; i < PLACES.length; i++) {
            String[] place = PLACES[i];
            if ((city == null || city.contains(place[2])) && (place[0].contains(key) || place[1].contains(key))) {
                found.add(place(i));
            }
        }
        return found;
    }

    /** The stations of the metro line with this uid, in order; null when no line has it. */
    public static List<PoiInfo> stations(String lineUid) {
        for (int i = 0; i < PLACES.length; i++) {
            if ("地铁线".equals(PLACES[i][0]) && ("poi" + i).equals(lineUid)) {
                List<PoiInfo> stations = new ArrayList<>();
                for (String name : PLACES[i][3].split(",")) {
                    stations.add(find(PLACES[i][2], name).get(0));
                }
                return stations;
            }
        }
        return null;
    }

    /** The place at this index as a search answers it; a line has no location of its own. */
    private static PoiInfo place(int i) {
        String[] place = PLACES[i];
        PoiInfo info = new PoiInfo();
        info.uid = "poi" + i;
        info.name = place[1];
        info.city = place[2];
        if ("地铁线".equals(place[0])) {
            info.type = PoiInfo.POITYPE.SUBWAY_LINE;
        } else {
            info.type = "地铁站".equals(place[0]) ? PoiInfo.POITYPE.SUBWAY_STATION : null;
            info.location = new LatLng(Double.parseDouble(place[3]), Double.parseDouble(place[4]));
        }
        return info;
    }
}
