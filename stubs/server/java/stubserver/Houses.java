// Stand-in backend, houses and stores: districts, metro, tags and prices for the filters; the house list,
// map counts and buildings, house and store details, house types and their rooms; favourites per user;
// requests to help find a house. Stores are the seed's "stores", houses and the rest its "houses".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.Content.hosted;
import static stubserver.Content.number;
import static stubserver.StandInServer.err;
import static stubserver.StandInServer.ok;
import static stubserver.StandInServer.page;

public class Houses {

    /** One favourite: a house (houseEntrustId and roomId) or a store (buildId). */
    static class Favourite {
        long id;
        long houseEntrustId;
        long roomId;
        long buildId;
    }

    private final JsonObject seed;
    private final JsonObject data;
    private final Accounts accounts;
    /** Favourites by the user's mobile, newest first. */
    private final Map<String, List<Favourite>> favourites = new ConcurrentHashMap<>();
    /** Requests to help find a house, as submitted. */
    public final List<JsonObject> intents = new ArrayList<>();
    private long nextFavouriteId = 1;

    public Houses(StandInServer server, JsonObject seed, Accounts accounts) {
        this.seed = seed;
        this.data = seed.getAsJsonObject("houses");
        this.accounts = accounts;
        server.route("/crm/hsAdapter/api/common/queryCountyAroundByCityId", req -> rows(data.getAsJsonArray("counties"), "cityId", req.get("cityId")))
                .route("/crm/hsAdapter/api/common/queryAllRegionByCountyId", req -> rows(data.getAsJsonArray("regions"), "countyId", req.get("countyId")))
                .route("/crm/hsAdapter/api/common/queryTrafficLineByCityCode", req -> rows(data.getAsJsonArray("lines"), "cityCode", req.get("cityCode")))
                .route("/crm/hsAdapter/api/common/queryTrafficStationByLineId", req -> rows(data.getAsJsonArray("stations"), "trafficLineId", req.get("trafficLineId")))
                .route("/api/city/getCityPrice.api", this::cityPrices)
                .route("/crm/hsAdapter/api/common/queryTags", this::tags)
                .route("/crm/hsAdapter/list", this::houseList)
                .route("/crm/hsAdapter/api/gds/selectCountyList", this::countyCounts)
                .route("/crm/hsAdapter/api/gds/countyBuildList", this::countyBuildings)
                .route("/crm/hsAdapter/detail", this::houseDetail)
                .route("/crm/hsAdapter/api/gds/communityDetail", this::storeDetail)
                .route("/crm/hsAdapter/api/gds/house/houseTypeRooms", this::typeRooms)
                .route("/crm/hsAdapter/api/gds/house/buildlist", this::storeList)
                .route("/crm/hsAdapter/api/gds/house/houseTypeList", this::storeTypes)
                .route("/crm/hsAdapter/api/gds/house/distributedhousing", this::houseList)
                .route("/crm/hsAdapter/api/gds/house/favorite", this::otherStores)
                .route("/crm/wxfavorite/favorite/addFavorite", accounts.user(this::addFavourite))
                .route("/crm/wxfavorite/favorite/ifFavorite", this::isFavourite)
                .route("/crm/wxfavorite/favorite/deletebyId", accounts.user(this::deleteFavourite))
                .route("/crm/wxfavorite/favorite/getPageFavoriteList", accounts.user(this::favouriteList))
                .route("/crm/pubReq/intent/submit", this::submitIntent);
        // The lease state belongs to the leases area; a house only this catalogue knows is answered here.
        StandInServer.Route leases = server.routeAt("/crm/mobile/leaseContract/queryByHouseAndRooms");
        server.route("/crm/mobile/leaseContract/queryByHouseAndRooms", req -> {
            Object answer = leases == null ? null : leases.answer(req);
            return answer instanceof Map && "0001".equals(((Map<?, ?>) answer).get("code")) ? answer : leaseState(req);
        });
    }

    // ---- small helpers over the seed ----

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double d(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || s(o, key).isEmpty() ? 0 : e.getAsDouble();
    }

    private static long l(String text) {
        try {
            return text == null || text.isEmpty() ? 0 : (long) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    private static Object rows(JsonArray all, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(all)) if (s(o, key).equals(String.valueOf(value))) out.add(o);
        return page(out, out.size());
    }

    private static Object paged(StandInServer.Req req, List<?> all) {
        int size = number(req.get("pageSize") != null ? req.get("pageSize") : req.get("pagesize"), 10);
        int from = Math.min(all.size(), Math.max(0, (number(req.get("page"), 1) - 1) * size));
        return page(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))), all.size());
    }

    private JsonObject store(long buildId) {
        for (JsonObject b : list(seed.getAsJsonArray("stores"))) if (l(s(b, "buildId")) == buildId) return b;
        return null;
    }

    private JsonObject county(String code) {
        for (JsonObject c : list(data.getAsJsonArray("counties"))) if (s(c, "gbcode").equals(code)) return c;
        return new JsonObject();
    }

    private JsonObject type(String id) {
        for (JsonObject t : list(data.getAsJsonArray("houseTypes"))) if (s(t, "id").equals(id)) return t;
        return null;
    }

    private String tagName(String id) {
        for (JsonObject t : list(data.getAsJsonArray("tags"))) if (s(t, "tagId").equals(id)) return s(t, "tagName");
        return "";
    }

    /** A house's own value, else its store's (location fields of a scattered flat are its own). */
    private String at(JsonObject house, String key) {
        if (house.has(key)) return s(house, key);
        JsonObject b = store(l(s(house, "buildId")));
        return b == null ? "" : s(b, key);
    }

    private double atNumber(JsonObject house, String key) {
        return house.has(key) ? d(house, key) : d(store(l(s(house, "buildId"))), key);
    }

    private List<String> tagIds(JsonObject o) {
        List<String> ids = new ArrayList<>();
        if (o != null && o.has("tagIds")) for (JsonElement e : o.getAsJsonArray("tagIds")) ids.add(e.getAsString());
        return ids;
    }

    private String tagNames(JsonObject house) {
        List<String> names = new ArrayList<>();
        for (String id : tagIds(house)) names.add(tagName(id));
        return String.join(",", names);
    }

    private String showName(JsonObject house) {
        return s(house, "showName");
    }

    /** Houses on shelf, every one. */
    private List<JsonObject> onShelf() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : list(data.getAsJsonArray("houses"))) if ("1".equals(s(h, "isShelf"))) out.add(h);
        return out;
    }

    /** Whether the house passes the request's filters (the parameters of RentListRequest and the map's). */
    private boolean matches(JsonObject h, StandInServer.Req req) {
        String city = req.get("cityCode");
        if (!empty(city) && !at(h, "cityCode").equals(city)) return false;
        if (!empty(req.get("buildId")) && l(req.get("buildId")) != l(s(h, "buildId"))) return false;
        if (!empty(req.get("countyCode")) && !at(h, "countyCode").equals(req.get("countyCode"))) return false;
        if (!empty(req.get("regionCode")) && !at(h, "regionCode").equals(req.get("regionCode"))) return false;
        if (!empty(req.get("trafficLineCode")) && !at(h, "trafficLineCode").equals(req.get("trafficLineCode"))) return false;
        if (!empty(req.get("trafficCode")) && !at(h, "trafficCode").equals(req.get("trafficCode"))) return false;
        double rent = d(h, "rentAmountDemand");
        if (!empty(req.get("minRentAmount")) && rent < l(req.get("minRentAmount"))) return false;
        if (!empty(req.get("maxRentAmount")) && rent > l(req.get("maxRentAmount"))) return false;
        long rooms = (long) d(h, "houseNum");
        if (!empty(req.get("houseTypeNum")) && l(req.get("houseTypeNum")) != 0 && rooms != l(req.get("houseTypeNum"))) return false;
        if (!empty(req.get("minHouseTypeNum")) && rooms < l(req.get("minHouseTypeNum"))) return false;
        if (!empty(req.get("maxHouseTypeNum")) && l(req.get("maxHouseTypeNum")) != 0 && rooms > l(req.get("maxHouseTypeNum"))) return false;
        double area = d(h, "area");
        if (!empty(req.get("minArea")) && area < l(req.get("minArea"))) return false;
        if (!empty(req.get("maxArea")) && area > l(req.get("maxArea"))) return false;
        if (!empty(req.get("leaseType")) && !s(h, "leaseType").equals(req.get("leaseType"))) return false;
        if (!empty(req.get("preferentialType")) && !s(h, "preferentialType").equals(req.get("preferentialType"))) return false;
        if (!empty(req.get("houseStatus")) && !s(h, "houseStatus").equals(req.get("houseStatus"))) return false;
        if ("1".equals(req.get("isDistributed")) && !"1".equals(s(h, "isDistributed"))) return false;
        List<String> tags = tagIds(h);
        tags.addAll(tagIds(store(l(s(h, "buildId")))));
        String wanted = !empty(req.get("tagIds")) ? req.get("tagIds") : req.get("tagId");
        if (!empty(wanted)) for (String t : wanted.split(",")) if (!t.trim().isEmpty() && !tags.contains(t.trim())) return false;
        String keyword = req.get("keyword");
        if (!empty(keyword)) {
            StringBuilder text = new StringBuilder(showName(h)).append(s(h, "houseAddress")).append(at(h, "buildName"))
                    .append(s(county(at(h, "countyCode")), "countyName"));
            for (String t : tags) text.append(tagName(t));
            if (!text.toString().contains(keyword.trim())) return false;
        }
        return true;
    }

    private List<JsonObject> filtered(StandInServer.Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : onShelf()) if (matches(h, req)) out.add(h);
        String order = req.get("orderPattern");
        if ("asc".equals(order) || "desc".equals(order)) {
            String field = "h.area".equals(req.get("sortname")) ? "area" : "rentAmountDemand";
            Comparator<JsonObject> by = Comparator.comparingDouble(h -> d(h, field));
            out.sort("asc".equals(order) ? by : by.reversed());
        } else if (!empty(req.get("latitude")) && !empty(req.get("longitude"))) {
            double lat = Double.parseDouble(req.get("latitude")), lng = Double.parseDouble(req.get("longitude"));
            out.sort(Comparator.comparingDouble(h -> Math.hypot(atNumber(h, "latitude") - lat, (atNumber(h, "longitude") - lng) * Math.cos(Math.toRadians(lat)))));
        }
        return out;
    }

    /** A house as a list row (RentListData, ShelfHouseEntity, MyFavoriteEntity share these names). */
    private JsonObject row(StandInServer.Req req, JsonObject h) {
        JsonObject r = new JsonObject();
        r.addProperty("id", s(h, "id"));
        r.addProperty("houseEntrustId", l(s(h, "houseEntrustId")));
        r.addProperty("roomId", l(s(h, "roomId")));
        r.addProperty("houseTypeId", l(s(h, "houseTypeId")));
        r.addProperty("buildId", l(s(h, "buildId")));
        r.addProperty("isDistributed", (int) l(s(h, "isDistributed")));
        for (String k : new String[]{"houseNum", "hallNum", "toiletNum"}) r.addProperty(k, (int) d(h, k));
        r.addProperty("roomName", s(h, "roomName"));
        for (String k : new String[]{"leaseType", "status", "bargainPrice", "discount", "cTag", "vrUrl", "vrPictureUrl"}) {
            if (h.has(k)) r.addProperty(k, s(h, k));
        }
        r.addProperty("showName", showName(h));
        r.addProperty("houseAddress", s(h, "houseAddress"));
        r.addProperty("buildName", at(h, "buildName"));
        r.addProperty("distance", at(h, "distance"));
        r.addProperty("tagNames", tagNames(h));
        r.addProperty("rentAmountDemand", s(h, "rentAmountDemand"));
        r.addProperty("area", d(h, "area"));
        r.add("imagePath", hosted(req, h.getAsJsonArray("images").get(0)));
        if (h.has("startingTime")) r.addProperty("startingTime", l(s(h, "startingTime")));
        if (h.has("endTime")) r.addProperty("endTime", l(s(h, "endTime")));
        r.addProperty("currentDate", System.currentTimeMillis());
        JsonObject t = type(s(h, "houseTypeId"));
        if (t != null) r.addProperty("houseTypeName", s(t, "name"));
        return r;
    }

    private List<JsonObject> rowsOf(StandInServer.Req req, List<JsonObject> houses) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : houses) out.add(row(req, h));
        return out;
    }

    // ---- filters ----

    /** The city's rent ranges from its "rentAmountRange" ("0-2000,...,6000"): a 0 bound is open. */
    private Object cityPrices(StandInServer.Req req) {
        List<Map<String, Integer>> out = new ArrayList<>();
        for (JsonObject c : list(seed.getAsJsonArray("cities"))) {
            if (!s(c, "gbcode").equals(req.get("cityCode"))) continue;
            for (String range : s(c, "rentAmountRange").split(",")) {
                String[] b = range.split("-");
                Map<String, Integer> p = new LinkedHashMap<>();
                p.put("min", (int) l(b[0]));
                p.put("max", b.length > 1 ? (int) l(b[1]) : 0);
                out.add(p);
            }
        }
        return page(out, out.size());
    }

    private Object tags(StandInServer.Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : list(data.getAsJsonArray("tags"))) {
            if (!empty(req.get("type")) && !s(t, "type").equals(req.get("type"))) continue;
            if ("1".equals(req.get("featured")) && !"1".equals(s(t, "featured"))) continue;
            if ("1".equals(req.get("hoted")) && !"1".equals(s(t, "hoted"))) continue;
            out.add(t);
        }
        return page(out, out.size());
    }

    // ---- lists and the map ----

    /** The house list, and a store's houses (buildId), filtered and paged. */
    private Object houseList(StandInServer.Req req) {
        return paged(req, rowsOf(req, filtered(req)));
    }

    /** Districts of the city with the number of matching houses in each. */
    private Object countyCounts(StandInServer.Req req) {
        List<JsonObject> found = filtered(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject c : list(data.getAsJsonArray("counties"))) {
            int n = 0;
            for (JsonObject h : found) if (at(h, "countyCode").equals(s(c, "gbcode"))) n++;
            if (n == 0) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("countyCode", s(c, "gbcode"));
            m.put("countyName", s(c, "countyName"));
            m.put("houseNum", n);
            m.put("latitude", d(c, "latitude"));
            m.put("longitude", d(c, "longitude"));
            out.add(m);
        }
        return page(out, out.size());
    }

    /** Buildings holding matching houses, each with its lowest rent. */
    private Object countyBuildings(StandInServer.Req req) {
        Map<Long, Map<String, Object>> out = new LinkedHashMap<>();
        for (JsonObject h : filtered(req)) {
            long id = l(s(h, "buildId"));
            Map<String, Object> m = out.get(id);
            double rent = d(h, "rentAmountDemand");
            if (m == null) {
                m = new LinkedHashMap<>();
                m.put("buildId", id);
                m.put("buildName", at(h, "buildName"));
                m.put("buildAddr", at(h, "buildAddr"));
                m.put("rentAmountDemand", rent);
                m.put("latitude", atNumber(h, "latitude"));
                m.put("longitude", atNumber(h, "longitude"));
                out.put(id, m);
            } else if (rent < (double) m.get("rentAmountDemand")) {
                m.put("rentAmountDemand", rent);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>(out.values());
        return page(rows, rows.size());
    }

    // ---- details ----

    private JsonObject find(String id, String houseEntrustId, String roomId) {
        for (JsonObject h : list(data.getAsJsonArray("houses"))) {
            if (!empty(id) && id.equals(s(h, "id"))) return h;
        }
        for (JsonObject h : list(data.getAsJsonArray("houses"))) {
            if (l(houseEntrustId) == l(s(h, "houseEntrustId")) && l(roomId) == l(s(h, "roomId"))) return h;
        }
        return null;
    }

    private JsonObject find(StandInServer.Req req) {
        return find(req.get("id"), req.get("houseEntrustId"), req.get("roomId"));
    }

    private List<JsonObject> pictures(StandInServer.Req req, JsonArray images) {
        List<JsonObject> out = new ArrayList<>();
        int i = 0;
        for (JsonElement e : images) {
            JsonObject p = new JsonObject();
            p.addProperty("picType", String.valueOf(i % 4 + 1));
            p.add("picUrl", hosted(req, e));
            out.add(p);
            i++;
        }
        return out;
    }

    private JsonObject typeEntity(StandInServer.Req req, JsonObject t) {
        JsonObject o = new JsonObject();
        double min = 0, max = 0;
        for (JsonObject h : onShelf()) {
            if (!s(h, "houseTypeId").equals(s(t, "id"))) continue;
            double rent = d(h, "rentAmountDemand");
            min = min == 0 ? rent : Math.min(min, rent);
            max = Math.max(max, rent);
        }
        o.addProperty("id", s(t, "id"));
        o.addProperty("name", s(t, "name"));
        o.addProperty("houseType", (int) d(t, "houseNum") + "室" + (int) d(t, "hallNum") + "厅" + (int) d(t, "toiletNum") + "卫");
        for (String k : new String[]{"houseNum", "hallNum", "toiletNum"}) o.addProperty(k, (int) d(t, k));
        o.addProperty("area", s(t, "area"));
        o.addProperty("decorateType", s(t, "decorateType"));
        o.add("imagePath", hosted(req, t.get("image")));
        o.addProperty("rentAmountDemand", String.valueOf((long) min));
        o.addProperty("priceRange", (long) min + "-" + (long) max);
        return o;
    }

    private Object houseDetail(StandInServer.Req req) {
        JsonObject h = find(req);
        JsonObject out = new JsonObject();
        out.addProperty("currentDate", System.currentTimeMillis());
        if (h == null || !"1".equals(s(h, "isShelf"))) return ok(out);
        JsonObject b = store(l(s(h, "buildId")));
        JsonObject house = new JsonObject();
        for (Map.Entry<String, JsonElement> e : h.entrySet()) {
            if (e.getValue().isJsonPrimitive()) house.addProperty(e.getKey(), e.getValue().getAsString());
        }
        for (String k : new String[]{"houseNum", "hallNum", "toiletNum"}) house.addProperty(k, (int) d(h, k));
        for (String k : new String[]{"cityCode", "buildName", "buildAlias", "buildAddr", "distance", "traffic", "projectId", "projectName"}) {
            house.addProperty(k, at(h, k));
        }
        house.addProperty("houseId", s(h, "id"));
        house.addProperty("projectType", s(b, "propertyType"));
        house.addProperty("buildShelfStatus", b == null ? "0" : "1");
        house.addProperty("tagNames", tagNames(h));
        house.addProperty("latitude", atNumber(h, "latitude"));
        house.addProperty("longitude", atNumber(h, "longitude"));
        for (String k : new String[]{"startingTime", "endTime"}) if (h.has(k)) house.addProperty(k, l(s(h, k)));
        house.add("contactImage", hosted(req, h.getAsJsonArray("images").get(0)));
        for (String k : new String[]{"vrPictureUrl", "videoUrl", "videoImageUrl"}) if (h.has(k)) house.add(k, hosted(req, h.get(k)));
        if (h.has("vrUrl")) house.addProperty("vrUrl", "http://" + req.headers.get("host") + s(h, "vrUrl"));
        out.add("house", house);
        out.addProperty("shareUrl", "/zs/preview/page/mobile/houseDetail?id=" + s(h, "id"));
        out.add("pictureList", StandInServer.GSON.toJsonTree(pictures(req, h.getAsJsonArray("images"))));
        JsonArray rooms = new JsonArray();
        for (JsonObject other : list(data.getAsJsonArray("houses"))) {
            // The flat's other rooms that are let, with their tenant.
            if (other == h || l(s(other, "roomId")) == 0 || !s(other, "houseEntrustId").equals(s(h, "houseEntrustId"))) continue;
            if (!"04".equals(s(other, "status"))) continue;
            JsonObject r = new JsonObject();
            r.addProperty("roomName", s(other, "roomName"));
            r.addProperty("standardRentAmount", s(other, "rentAmountDemand"));
            r.addProperty("tenantSex", s(other, "tenantSex"));
            r.addProperty("tenantBirthday", s(other, "tenantBirthday"));
            r.addProperty("leaseStartDate", l(s(other, "leaseStartDate")));
            rooms.add(r);
        }
        out.add("roomVoList", rooms);
        JsonArray types = new JsonArray();
        for (JsonObject t : list(data.getAsJsonArray("houseTypes"))) {
            if (s(t, "buildId").equals(s(h, "buildId"))) types.add(typeEntity(req, t));
        }
        out.add("houseTypeList", types);
        JsonObject activity = new JsonObject();
        activity.addProperty("introduce", s(h, "ruleDescription"));
        out.add("activityInfo", activity);
        return ok(out);
    }

    private Object storeDetail(StandInServer.Req req) {
        JsonObject b = store(l(req.get("buildId")));
        if (b == null) return err("0000", "门店不存在");
        JsonObject o = hosted(req, b).getAsJsonObject();
        o.addProperty("projectType", s(b, "propertyType"));
        double min = 0, max = 0;
        for (JsonObject h : onShelf()) {
            if (l(s(h, "buildId")) != l(s(b, "buildId"))) continue;
            double rent = d(h, "rentAmountDemand");
            min = min == 0 ? rent : Math.min(min, rent);
            max = Math.max(max, rent);
        }
        o.addProperty("minPrice", min);
        o.addProperty("maxPrice", max);
        if (!o.has("pictureList")) o.add("pictureList", new JsonArray());
        if (!o.has("shareUrl")) o.addProperty("shareUrl", "/zs/preview/page/mobile/store?buildId=" + s(b, "buildId"));
        return ok(o);
    }

    /** The houses of one house type, as the type popup lists them. */
    private Object typeRooms(StandInServer.Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : onShelf()) {
            if (!s(h, "houseTypeId").equals(req.get("houseTypeId"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", s(h, "houseTypeId"));
            o.addProperty("houseId", s(h, "id"));
            o.addProperty("houseEntrustId", s(h, "houseEntrustId"));
            o.addProperty("roomId", l(s(h, "roomId")) == 0 ? "" : s(h, "roomId"));
            o.addProperty("houseName", s(h, "houseName"));
            o.addProperty("name", showName(h));
            o.addProperty("rentAmountDemand", s(h, "rentAmountDemand"));
            o.addProperty("area", s(h, "area"));
            o.addProperty("floorNum", (int) d(h, "floorNum"));
            o.addProperty("maxFloor", (int) d(h, "maxFloor"));
            out.add(o);
        }
        return ok(out);
    }

    /** Whether the house can be signed now (resultType) and whether it is reserved. */
    private Object leaseState(StandInServer.Req req) {
        JsonObject h = find(null, req.get("houseEntrustId"), req.get("roomId"));
        if (h == null) return err("0000", "房源不存在");
        Map<String, String> m = new LinkedHashMap<>();
        String status = s(h, "status");
        m.put("resultType", "02".equals(status) ? "1" : "0");
        m.put("reservationInfoStatus", "01".equals(status) ? "1" : "0");
        return ok(m);
    }

    // ---- stores ----

    /** Stores of the city, filtered by area, features, price and name, one page of them. */
    private Object storeList(StandInServer.Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : list(seed.getAsJsonArray("stores"))) {
            if (!empty(req.get("cityCode")) && !s(b, "cityCode").equals(req.get("cityCode"))) continue;
            if (!empty(req.get("countyCode")) && !s(b, "countyCode").equals(req.get("countyCode"))) continue;
            if (!empty(req.get("regionCode")) && !s(b, "regionCode").equals(req.get("regionCode"))) continue;
            if (!empty(req.get("trafficLineCode")) && !s(b, "trafficLineCode").equals(req.get("trafficLineCode"))) continue;
            if (!empty(req.get("trafficCode")) && !s(b, "trafficCode").equals(req.get("trafficCode"))) continue;
            double price = d(b, "price");
            if (!empty(req.get("minRentAmount")) && price < l(req.get("minRentAmount"))) continue;
            if (!empty(req.get("maxRentAmount")) && price > l(req.get("maxRentAmount"))) continue;
            if (!empty(req.get("buildName")) && !(s(b, "buildAlias") + s(b, "buildName")).contains(req.get("buildName"))) continue;
            boolean all = true;
            if (!empty(req.get("tagIds"))) for (String t : req.get("tagIds").split(",")) all &= tagIds(b).contains(t.trim());
            if (!all) continue;
            JsonObject o = hosted(req, b).getAsJsonObject();
            out.add(o);
        }
        if ("1".equals(req.get("orderByKey"))) {
            Comparator<JsonObject> byPrice = Comparator.comparingDouble(o -> d(o, "price"));
            out.sort("1".equals(req.get("orderWay")) ? byPrice : byPrice.reversed());
        }
        return paged(req, out);
    }

    /** House types of a store, as rows with their price range, filtered by rooms and area. */
    private Object storeTypes(StandInServer.Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : list(data.getAsJsonArray("houseTypes"))) {
            if (l(s(t, "buildId")) != l(req.get("buildId"))) continue;
            long rooms = (long) d(t, "houseNum");
            double area = d(t, "area");
            if (!empty(req.get("houseTypeNum")) && rooms != l(req.get("houseTypeNum"))) continue;
            if (!empty(req.get("minHouseTypeNum")) && rooms < l(req.get("minHouseTypeNum"))) continue;
            if (!empty(req.get("minArea")) && area < l(req.get("minArea"))) continue;
            if (!empty(req.get("maxArea")) && area > l(req.get("maxArea"))) continue;
            JsonObject e = typeEntity(req, t);
            JsonObject r = new JsonObject();
            r.addProperty("houseTypeId", l(s(t, "id")));
            r.addProperty("houseTypeName", s(t, "name"));
            for (String k : new String[]{"houseNum", "hallNum", "toiletNum"}) r.addProperty(k, (int) d(t, k));
            r.addProperty("area", area);
            r.addProperty("decorateType", s(t, "decorateType"));
            r.add("imagePath", e.get("imagePath"));
            String[] range = e.get("priceRange").getAsString().split("-");
            r.addProperty("minPrice", l(range[0]));
            r.addProperty("maxPrice", l(range[1]));
            r.addProperty("rentAmountDemand", range[0]);
            out.add(r);
        }
        return paged(req, out);
    }

    /** Other stores of the same city, offered as "you may like". */
    private Object otherStores(StandInServer.Req req) {
        JsonObject b = store(l(req.get("buildId")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(seed.getAsJsonArray("stores"))) {
            if (o != b && b != null && s(o, "cityCode").equals(s(b, "cityCode"))) out.add(hosted(req, o).getAsJsonObject());
        }
        return page(out, out.size());
    }

    // ---- favourites ----

    private List<Favourite> favouritesOf(Accounts.User u) {
        return favourites.computeIfAbsent(u.mobile, k -> new ArrayList<>());
    }

    private Favourite favouriteFor(Accounts.User u, StandInServer.Req req) {
        long buildId = l(req.get("buildId"));
        long entrust = l(req.get("houseEntrustId"));
        long room = l(req.get("roomId"));
        for (Favourite f : favouritesOf(u)) {
            if (buildId != 0 ? f.buildId == buildId && f.houseEntrustId == 0 : f.houseEntrustId == entrust && f.roomId == room) return f;
        }
        return null;
    }

    private static Map<String, String> favouriteId(Favourite f) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("id", f == null ? "" : String.valueOf(f.id));
        return m;
    }

    private synchronized Object addFavourite(StandInServer.Req req, Accounts.User u) {
        long buildId = l(req.get("buildId"));
        if (buildId != 0 ? store(buildId) == null : find(null, req.get("houseEntrustId"), req.get("roomId")) == null) {
            return err("0000", "房源不存在");
        }
        Favourite f = favouriteFor(u, req);
        if (f == null) {
            f = new Favourite();
            f.id = nextFavouriteId++;
            if (buildId != 0) {
                f.buildId = buildId;
            } else {
                f.houseEntrustId = l(req.get("houseEntrustId"));
                f.roomId = l(req.get("roomId"));
            }
            favouritesOf(u).add(0, f);
        }
        return ok(favouriteId(f));
    }

    /** Asked by pages open to everyone: without a signed-in user nothing is a favourite. */
    private Object isFavourite(StandInServer.Req req) {
        Object u = accounts.user((r, user) -> user).answer(req);
        return ok(favouriteId(u instanceof Accounts.User ? favouriteFor((Accounts.User) u, req) : null));
    }

    /** Removes by the favourite's id, else by the house. */
    private synchronized Object deleteFavourite(StandInServer.Req req, Accounts.User u) {
        long id = l(req.get("id"));
        boolean removed = favouritesOf(u).removeIf(f -> f.id == id);
        if (!removed && empty(req.get("id"))) {
            Favourite f = favouriteFor(u, req);
            removed = f != null && favouritesOf(u).remove(f);
        }
        return removed ? ok(true) : err("0000", "收藏不存在");
    }

    private Object favouriteList(StandInServer.Req req, Accounts.User u) {
        List<JsonObject> out = new ArrayList<>();
        for (Favourite f : favouritesOf(u)) {
            JsonObject o;
            if (f.buildId != 0) {
                JsonObject b = store(f.buildId);
                o = new JsonObject();
                o.addProperty("buildId", f.buildId);
                o.addProperty("buildName", s(b, "buildAlias"));
                o.addProperty("showName", s(b, "buildAlias"));
                o.add("imagePath", hosted(req, b.get("cImageUrl")));
                o.addProperty("rentAmountDemand", s(b, "price"));
            } else {
                o = row(req, find(null, String.valueOf(f.houseEntrustId), String.valueOf(f.roomId)));
                for (String k : new String[]{"houseNum", "hallNum", "toiletNum"}) o.addProperty(k, o.get(k).getAsString());
            }
            o.addProperty("sourceId", String.valueOf(f.id));
            out.add(o);
        }
        return paged(req, out);
    }

    /** Favourites of the user with this mobile, for tests: "houseEntrustId/roomId" of a house, "store buildId" of a store. */
    public List<String> favouritesOf(String mobile) {
        List<String> out = new ArrayList<>();
        for (Favourite f : favourites.getOrDefault(mobile, new ArrayList<>())) {
            out.add(f.buildId != 0 ? "store " + f.buildId : f.houseEntrustId + "/" + f.roomId);
        }
        return out;
    }

    // ---- help me find a house ----

    /** A request to help find a house; without a signed-in user the SMS code sent to the mobile must match. */
    private synchronized Object submitIntent(StandInServer.Req req) {
        Object signedIn = accounts.user((r, u) -> u).answer(req);
        String mobile = req.get("mobile");
        if (empty(req.get("name")) || empty(mobile) || !mobile.matches("1[3-9]\\d{9}")) return err("0000", "请填写姓名和正确的手机号");
        if (!(signedIn instanceof Accounts.User)) {
            String code = accounts.lastCode(mobile);
            if (code == null || !code.equals(req.get("verificationCode"))) return err("0000", "验证码错误");
        }
        intents.add(req.params.deepCopy());
        return ok("提交成功");
    }
}
