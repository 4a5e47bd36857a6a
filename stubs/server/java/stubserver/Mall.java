// Stand-in backend, goods mall: projects, stores, goods with specs, stock and prices, hotel rooms with
// stock per night, mailing addresses, orders with their states, deliveries and refunds. The cashier is
// billing: it answers unpaid; only test code marks an order paid (markPaid).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StandInServer.err;
import static stubserver.StandInServer.ok;
import static stubserver.StandInServer.page;

public class Mall {
    /** How long (ms) an unpaid order waits for payment before it closes and gives its stock back. */
    static final long PAY_WINDOW = 15 * 60 * 1000;

    /** An order; type 2 batch delivery, 3 sent to an address, 4 hotel stay, 6 virtual cards (no address). */
    static class Order {
        int id;
        String orderNo;
        Accounts.User user;
        JsonObject goods;
        JsonObject sku;
        JsonObject store;
        String type;
        String status = "201";
        int count;
        BigDecimal total;
        BigDecimal activity = BigDecimal.ZERO;
        BigDecimal card = BigDecimal.ZERO;
        BigDecimal pay;
        JsonObject address = new JsonObject();
        String detail;
        Long doorTimeStart;
        Long doorTimeEnd;
        String homeProjectId;
        List<LocalDate> nights = new ArrayList<>();
        List<BigDecimal> nightPrices = new ArrayList<>();
        String contactName;
        String contactMobile;
        long orderTime;
        long invalidTime;
        Long paidTime;
        String payNo;
        int distributed;
        final List<Map<String, Object>> batches = new ArrayList<>();
        String distributionNo;
        String distributionWay = "";
        String distributionEntity;
        String entityNumber;
        final List<Map<String, Object>> cards = new ArrayList<>();
        Refund refund;
        int reminded;
        boolean deleted;
    }

    static class Refund {
        int id;
        String refundNo;
        Order order;
        String reason;
        String applyDetail;
        String contactName;
        String contactMobile;
        JsonArray images = new JsonArray();
        String status = "1";
        long applyTime;
        int returnGoods;
        String expressName;
        String expressNo;
        Long writeExpressTime;
    }

    private final JsonObject mall;
    private final Bills bills;
    private final Map<String, JsonObject> projects = new LinkedHashMap<>();
    private final Map<String, JsonObject> stores = new LinkedHashMap<>();
    private final Map<String, JsonObject> goods = new LinkedHashMap<>();
    /** Store-goods id (one spec of one goods in one store) to its goods. */
    private final Map<String, JsonObject> goodsBySku = new LinkedHashMap<>();
    private final Map<String, JsonObject> skus = new LinkedHashMap<>();
    private final Map<String, Integer> stock = new ConcurrentHashMap<>();
    /** Rooms booked per spec and night: "storeGoodsId|yyyy-MM-dd". */
    private final Map<String, Integer> booked = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> addresses = new ConcurrentHashMap<>();
    private final Map<Integer, Order> orders = new ConcurrentHashMap<>();
    private final Map<Integer, Refund> refunds = new ConcurrentHashMap<>();
    private final Map<String, Order> payments = new ConcurrentHashMap<>();
    private int nextId = 1;

    public Mall(StandInServer server, JsonObject seed, Accounts accounts, Bills bills) {
        this.bills = bills;
        mall = seed.getAsJsonObject("mall");
        for (JsonElement e : mall.getAsJsonArray("projects")) projects.put(str(e, "projectId"), e.getAsJsonObject());
        for (JsonElement e : mall.getAsJsonArray("stores")) stores.put(str(e, "id"), e.getAsJsonObject());
        for (JsonElement e : mall.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            goods.put(str(g, "id"), g);
            for (JsonElement s : g.getAsJsonArray("skus")) {
                String id = str(s, "storeGoodsId");
                goodsBySku.put(id, g);
                skus.put(id, s.getAsJsonObject());
                stock.put(id, s.getAsJsonObject().get("stock").getAsInt());
            }
        }
        server.route("/crm/addedAdapter/api/pub/homepage/projectList23", this::projectList)
                .route("/crm/addedAdapter/api/pub/homepage/homePageDetail23", this::homePage)
                .route("/crm/addedAdapter/api/pub/homepage/getHotelPageVo", this::hotelPage)
                .route("/crm/addedAdapter/api/store/appStoreDetail", this::storeDetail)
                .route("/crm/addedAdapter/api/store/selDisProject", this::deliveryProjects)
                .route("/crm/addedAdapter/api/pub/goods/goodsDetails", this::goodsDetail)
                .route("/crm/addedAdapter/api/pub/goods/attrList", this::attrList)
                .route("/crm/addedAdapter/api/pub/goods/queryHotelStock", this::hotelStock)
                .route("/crm/addedAdapter/api/pub/activity/list", this::activities)
                .route("/crm/wxCenter/personal/selAddress", accounts.user(this::myAddress))
                .route("/crm/wxCenter/personal/addAddress", accounts.user(this::saveAddress))
                .route("/crm/addedAdapter/api/orderManage/addOrder", accounts.user(this::addOrder))
                .route("/crm/addedAdapter/api/order/qpPay", accounts.user(this::pay))
                .route("/mall/cashier", this::cashier)
                .route("/crm/addedAdapter/api/orderManage/myOrderList", accounts.user(this::myOrders))
                .route("/crm/addedAdapter/api/orderManage/getOrderDetail", accounts.user((req, u) -> withOrder(req, u, o -> ok(detail(req, o)))))
                .route("/crm/addedAdapter/api/orderManage/cancleOrder", accounts.user((req, u) -> withOrder(req, u, this::cancel)))
                .route("/crm/addedAdapter/api/orderManage/remindDeliver", accounts.user((req, u) -> withOrder(req, u, this::remind)))
                .route("/crm/addedAdapter/api/orderManage/affirmOrder", accounts.user((req, u) -> withOrder(req, u, this::affirm)))
                .route("/crm/addedAdapter/api/orderManage/delOrder", accounts.user((req, u) -> withOrder(req, u, this::delete)))
                .route("/crm/addedAdapter/api/orderManage/addDistribution", accounts.user(this::addDistribution))
                .route("/crm/addedAdapter/api/refund/createRefund", accounts.user(this::createRefund))
                .route("/crm/addedAdapter/api/refund/myRefundList", accounts.user(this::myRefunds))
                .route("/crm/addedAdapter/api/refund/queryRefundInfo", accounts.user(this::refundInfo))
                .route("/crm/addedAdapter/api/refund/saveExpress", accounts.user(this::saveExpress));
    }

    // ---- test-side hooks (the payment gateway and the merchant are outside the app) ----

    /** Marks the order paid, as the payment gateway's notice would. */
    public synchronized void markPaid(String orderId) {
        Order o = orders.get(Integer.parseInt(orderId));
        expire(o);
        if (!"201".equals(o.status)) throw new IllegalStateException("order " + orderId + " is " + o.status);
        paid(o);
    }

    /** The merchant sends out an order waiting for delivery (302) by express. */
    public synchronized void ship(String orderId) {
        Order o = orders.get(Integer.parseInt(orderId));
        if (!"302".equals(o.status)) throw new IllegalStateException("order " + orderId + " is " + o.status);
        o.status = "303";
        o.distributionWay = "2";
        o.distributionEntity = "顺丰速运";
        o.entityNumber = "SF" + (1000000000L + o.id);
    }

    /** Id of the newest order of this phone's user, or null. */
    public synchronized String lastOrderId(String mobile) {
        Order last = null;
        for (Order o : orders.values()) if (o.user.mobile.equals(mobile) && (last == null || o.id > last.id)) last = o;
        return last == null ? null : String.valueOf(last.id);
    }

    /** The order's status code ("201" unpaid ... "401" completed), after any lapse of its pay window. */
    public synchronized String status(String orderId) {
        Order o = orders.get(Integer.parseInt(orderId));
        expire(o);
        return o.status;
    }

    /** Rooms or items left of one spec (for hotels: on that night). */
    public synchronized int stockOf(String storeGoodsId, String night) {
        return night == null ? stock.get(storeGoodsId) : roomsLeft(storeGoodsId, LocalDate.parse(night));
    }

    // ---- catalogue ----

    private Object projectList(StandInServer.Req req) {
        String cityId = blank(req.get("cityId"));
        String alias = blank(req.get("projectAlias"));
        boolean knownCity = false;
        for (JsonObject p : projects.values()) knownCity |= str(p, "cityId").equals(cityId);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : projects.values()) {
            if (knownCity && !str(p, "cityId").equals(cityId)) continue;
            if (!alias.isEmpty() && !str(p, "projectAlias").contains(alias) && !str(p, "projectName").contains(alias)) continue;
            found.add(p);
        }
        double lat = number(req.get("latitude"));
        double lon = number(req.get("longitude"));
        if (lat != 0 || lon != 0) {
            found.sort(Comparator.comparingDouble(p -> Math.hypot(p.get("latitude").getAsDouble() - lat, p.get("longitude").getAsDouble() - lon)));
        }
        List<Object> groups = new ArrayList<>();
        if (!found.isEmpty()) {
            JsonObject group = project(found.get(0));
            JsonArray array = new JsonArray();
            for (JsonObject p : found) array.add(project(p));
            group.add("projectArray", array);
            groups.add(group);
        }
        return page(groups, groups.size());
    }

    private Object homePage(StandInServer.Req req) {
        String projectId = blank(req.get("projectId"));
        JsonObject project = projects.get(projectId);
        JsonObject home = mall.getAsJsonObject("homePages").getAsJsonObject(projectId);
        if (project == null) return err("0000", "项目不存在");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("belongCityId", str(project, "cityId"));
        data.put("projectId", projectId);
        data.put("homePageBanners", home == null ? new JsonArray() : Content.hosted(req, home.get("banners")));
        data.put("homePageBlocks", new JsonArray());
        data.put("homePageGoldens", home == null ? new JsonArray() : Content.hosted(req, home.get("goldens")));
        List<Object> storeInfos = new ArrayList<>();
        if (home != null) {
            for (JsonElement e : home.getAsJsonArray("stores")) {
                JsonObject s = stores.get(str(e, "storeId"));
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("id", str(s, "id"));
                info.put("modelCode", str(e, "modelCode"));
                info.put("propagandaImage", Content.hosted(req, s.get("propagandaImage")));
                info.put("isMore", str(e, "isMore"));
                info.put("isPreferential", "0");
                info.put("selfSupport", s.get("selfSupport").getAsInt());
                List<Object> list = new ArrayList<>();
                for (JsonObject g : goods.values()) {
                    if (!str(g, "storeId").equals(str(s, "id"))) continue;
                    JsonObject first = firstSku(g);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", str(first, "storeGoodsId"));
                    item.put("goodsId", str(g, "id"));
                    item.put("goodsName", str(g, "brandName"));
                    item.put("alias", str(first, "alias"));
                    item.put("type", str(g, "type"));
                    item.put("url", "");
                    item.put("price", money(minPrice(g, today(), today().plusDays(1))));
                    item.put("discount", "");
                    item.put("resume", str(g, "resume"));
                    item.put("publicityPicPath", Content.hosted(req, first.get("imageUrl")));
                    list.add(item);
                }
                info.put("goodsList", list);
                storeInfos.add(info);
            }
        }
        data.put("storeInfoVos", storeInfos);
        return ok(data);
    }

    private Object hotelPage(StandInServer.Req req) {
        JsonObject page = mall.getAsJsonObject("hotelPages").getAsJsonObject(blank(req.get("homePageId")));
        if (page == null) return err("0000", "专题不存在");
        LocalDate start = date(req.get("startDate"), today());
        LocalDate end = date(req.get("endDate"), start.plusDays(1));
        Map<String, Object> cities = new LinkedHashMap<>();
        List<Object> storeList = new ArrayList<>();
        for (JsonElement e : page.getAsJsonArray("storeIds")) {
            JsonObject s = stores.get(e.getAsString());
            Map<String, Object> city = new LinkedHashMap<>();
            city.put("cityId", str(s, "cityId"));
            city.put("cityName", str(s, "cityName"));
            cities.putIfAbsent(str(s, "cityId"), city);
            Map<String, Object> store = new LinkedHashMap<>();
            store.put("storeId", str(s, "id"));
            store.put("storeName", str(s, "name"));
            store.put("storeType", str(s, "type"));
            store.put("cityId", str(s, "cityId"));
            store.put("cityName", str(s, "cityName"));
            store.put("address", str(s, "address"));
            store.put("surfacePlot", Content.hosted(req, s.get("propagandaImage")));
            BigDecimal min = null;
            for (JsonObject g : goodsOf(str(s, "id"))) {
                BigDecimal p = minPrice(g, start, end);
                if (min == null || p.compareTo(min) < 0) min = p;
            }
            store.put("minPrice", min == null ? "" : money(min));
            storeList.add(store);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("homePageBanners", Content.hosted(req, page.get("banners")));
        data.put("cityList", new ArrayList<>(cities.values()));
        data.put("storeList", storeList);
        return ok(data);
    }

    private Object storeDetail(StandInServer.Req req) {
        JsonObject s = stores.get(blank(req.get("storeId")));
        if (s == null) return err("0000", "店铺不存在");
        LocalDate start = date(req.get("startDate"), today());
        LocalDate end = date(req.get("endDate"), start.plusDays(1));
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : new String[]{"id", "type", "name", "cityName", "address", "storeMobile"}) data.put(key, str(s, key));
        data.put("logo", Content.hosted(req, s.get("logo")));
        data.put("latitude", s.get("latitude").getAsDouble());
        data.put("longitude", s.get("longitude").getAsDouble());
        data.put("selfSupport", s.get("selfSupport").getAsInt());
        List<Object> banners = new ArrayList<>();
        for (JsonElement b : s.getAsJsonArray("banners")) {
            Map<String, Object> banner = new LinkedHashMap<>();
            banner.put("url", Content.hosted(req, b));
            banners.add(banner);
        }
        data.put("bannerList", banners);
        List<Object> list = new ArrayList<>();
        for (JsonObject g : goodsOf(str(s, "id"))) {
            JsonObject first = firstSku(g);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", str(first, "storeGoodsId"));
            item.put("alias", str(first, "alias"));
            item.put("price", money(minPrice(g, start, end)));
            item.put("imageUrl", Content.hosted(req, first.get("imageUrl")));
            list.add(item);
        }
        data.put("storeGoodsRelationList", list);
        return ok(data);
    }

    private Object deliveryProjects(StandInServer.Req req) {
        JsonObject s = stores.get(blank(req.get("storeId")));
        if (s == null) return err("0000", "店铺不存在");
        List<Object> list = new ArrayList<>();
        for (JsonElement id : s.getAsJsonArray("projectIds")) {
            JsonObject p = project(projects.get(id.getAsString()));
            p.addProperty("id", id.getAsString());
            list.add(p);
        }
        return page(list, list.size());
    }

    /** The goods asked for: by goodsId when given, else by the store-goods id sent as id. */
    private JsonObject findGoods(StandInServer.Req req) {
        String goodsId = blank(req.get("goodsId"));
        return goodsId.isEmpty() ? goodsBySku.get(blank(req.get("id"))) : goods.get(goodsId);
    }

    private Object goodsDetail(StandInServer.Req req) {
        JsonObject g = findGoods(req);
        if (g == null) return ok(null);
        LocalDate start = date(req.get("startDate"), today());
        LocalDate end = date(req.get("endDate"), start.plusDays(1));
        JsonObject s = stores.get(str(g, "storeId"));
        JsonObject goodsVo = new JsonObject();
        for (String key : new String[]{"id", "type", "brandName", "attrNames", "details", "multiDelivery", "minOrderQuantity",
                "firstCategoryName", "secondCategoryName", "thirdCategoryName", "sellChannel", "canRefund"}) {
            goodsVo.add(key, g.get(key));
        }
        JsonObject storeVo = new JsonObject();
        for (String key : new String[]{"id", "name", "supplierName", "slogan", "address", "latitude", "longitude", "selfSupport"}) {
            storeVo.add(key, s.get(key));
        }
        storeVo.add("logo", Content.hosted(req, s.get("logo")));
        String chosen = blank(req.get("goodsId")).isEmpty() ? blank(req.get("id")) : "";
        JsonObject first = skus.containsKey(chosen) && goodsBySku.get(chosen) == g ? skus.get(chosen) : firstSku(g);
        JsonArray skuList = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("skus")) skuList.add(skuVo(req, g, e.getAsJsonObject(), start, end));
        JsonArray pictures = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("pictures")) {
            JsonObject p = new JsonObject();
            p.add("picUrl", Content.hosted(req, e));
            pictures.add(p);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", str(g, "status"));
        data.put("goods", goodsVo);
        data.put("storeInfo", storeVo);
        data.put("firstSku", skuVo(req, g, first, start, end));
        data.put("firstSkuList", skuList);
        data.put("pictures", pictures);
        return ok(data);
    }

    private JsonObject skuVo(StandInServer.Req req, JsonObject g, JsonObject sku, LocalDate start, LocalDate end) {
        JsonObject vo = new JsonObject();
        vo.addProperty("storeId", str(g, "storeId"));
        vo.addProperty("storeGoodsId", str(sku, "storeGoodsId"));
        vo.addProperty("alias", str(sku, "alias"));
        vo.addProperty("price", money(isHotel(g) ? nightPrice(sku, start, end) : new BigDecimal(str(sku, "price"))));
        vo.addProperty("marketPrice", str(sku, "marketPrice"));
        vo.addProperty("phoneNum", str(stores.get(str(g, "storeId")), "storeMobile"));
        vo.addProperty("goodsAttr", str(sku, "goodsAttr"));
        vo.add("imageUrl", Content.hosted(req, sku.get("imageUrl")));
        vo.add("openingDate", g.get("openingDate"));
        JsonArray attributes = new JsonArray();
        for (JsonElement id : sku.getAsJsonArray("attrs")) {
            JsonObject a = new JsonObject();
            a.add("attributeValId", id);
            attributes.add(a);
        }
        vo.add("attributes", attributes);
        return vo;
    }

    private Object attrList(StandInServer.Req req) {
        JsonObject g = findGoods(req);
        if (g == null) return err("0000", "商品不存在");
        List<Object> list = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("attributes")) {
            JsonObject a = e.getAsJsonObject();
            List<Object> values = new ArrayList<>();
            for (JsonElement v : a.getAsJsonArray("values")) {
                Map<String, Object> value = new LinkedHashMap<>();
                value.put("id", str(v, "id"));
                value.put("attributeId", str(a, "id"));
                value.put("attributeValue", str(v, "value"));
                value.put("attributeDesc", str(v, "value"));
                values.add(value);
            }
            Map<String, Object> attr = new LinkedHashMap<>();
            attr.put("id", str(a, "id"));
            attr.put("attrName", str(a, "attrName"));
            attr.put("valueList", values);
            list.add(attr);
        }
        return page(list, list.size());
    }

    private synchronized Object hotelStock(StandInServer.Req req) {
        String id = blank(req.get("storeGoodsRelationId"));
        JsonObject sku = skus.get(id);
        if (sku == null || !isHotel(goodsBySku.get(id))) return err("0000", "房型不存在");
        LocalDate start = date(req.get("startDate"), today());
        LocalDate end = date(req.get("endDate"), start.plusMonths(6));
        List<Object> list = new ArrayList<>();
        for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("checkInDate", d.toString());
            day.put("count", roomsLeft(id, d));
            day.put("price", nightPrice(sku, d));
            list.add(day);
        }
        return page(list, list.size());
    }

    private Object activities(StandInServer.Req req) {
        JsonObject g = goods.get(blank(req.get("id")));
        List<Object> list = new ArrayList<>();
        if (g != null && g.has("activities")) {
            long start = today().minusDays(7).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            long end = today().plusMonths(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            for (JsonElement e : g.getAsJsonArray("activities")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.addProperty("startDate", String.valueOf(start));
                a.addProperty("endDate", String.valueOf(end));
                list.add(a);
            }
        }
        return page(list, list.size());
    }

    // ---- address ----

    /** The user's mailing address; an empty one until it is first saved. */
    private Object myAddress(StandInServer.Req req, Accounts.User u) {
        JsonObject a = addresses.get(u.id);
        return ok(a == null ? new JsonObject() : a);
    }

    private Object saveAddress(StandInServer.Req req, Accounts.User u) {
        for (String key : new String[]{"name", "mobile", "addressDetail"}) {
            if (blank(req.get(key)).isEmpty()) return err("0000", "请完善收货地址");
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", u.id);
        for (String key : new String[]{"name", "mobile", "provinceId", "provinceName", "cityId", "cityName", "countyId", "countyName",
                "regionId", "regionName", "addressDetail", "projectId", "projectName", "projectAlias"}) {
            a.addProperty(key, req.get(key));
        }
        addresses.put(u.id, a);
        return ok(a);
    }

    // ---- orders ----

    private synchronized Object addOrder(StandInServer.Req req, Accounts.User u) {
        String skuId = blank(req.get("storeGoodsId"));
        JsonObject sku = skus.get(skuId);
        JsonObject g = goodsBySku.get(skuId);
        if (sku == null || !"1".equals(str(g, "status"))) return err("0000", "商品已下架");
        if (g.get("sellChannel").getAsInt() != 1) return err("0000", "该商品不支持线上购买");
        int count = (int) number(req.get("count"));
        if (count < 1) return err("0000", "请选择购买数量");
        if (count < g.get("minOrderQuantity").getAsInt()) return err("0000", "最少下单" + str(g, "minOrderQuantity") + "件商品");
        Order o = new Order();
        o.user = u;
        o.goods = g;
        o.sku = sku;
        o.store = stores.get(str(g, "storeId"));
        o.count = count;
        o.detail = req.get("detail");
        o.homeProjectId = req.get("homeProjectId");
        if (isHotel(g)) {
            o.type = "4";
            LocalDate in = date(req.get("checkInDate"), null);
            LocalDate out = date(req.get("checkOutDate"), null);
            if (in == null || out == null || !out.isAfter(in) || in.isBefore(today())) return err("0000", "请选择入住和离店日期");
            if (blank(req.get("contactName")).isEmpty()) return err("0000", "请输入姓名");
            BigDecimal sum = BigDecimal.ZERO;
            for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
                if (roomsLeft(skuId, d) < count) return err("0000", "十分抱歉，" + d + "库存不足");
                o.nights.add(d);
                o.nightPrices.add(nightPrice(sku, d));
                sum = sum.add(nightPrice(sku, d));
            }
            o.total = sum.multiply(BigDecimal.valueOf(count));
            o.contactName = req.get("contactName");
            o.contactMobile = blank(req.get("contactMobile")).isEmpty() ? u.mobile : req.get("contactMobile");
        } else {
            o.type = "05".equals(str(g, "type")) ? "6" : "1".equals(str(g, "multiDelivery")) ? "2" : "3";
            if (!"6".equals(o.type)) {
                if (blank(req.get("addressDetail")).isEmpty() || blank(req.get("name")).isEmpty()) return err("0000", "请填写收货地址");
                for (String key : new String[]{"name", "mobile", "provinceId", "provinceName", "cityId", "cityName", "countyId", "countyName",
                        "regionId", "regionName", "addressDetail", "projectId", "projectName", "projectAlias"}) {
                    o.address.addProperty(key, blank(req.get(key)));
                }
            }
            if (stock.get(skuId) < count) return err("0000", "库存不足，仅剩" + stock.get(skuId) + "件");
            if ("1".equals(str(g, "multiDelivery")) && req.get("doorTimeStart") != null) {
                o.doorTimeStart = (long) number(req.get("doorTimeStart"));
                o.doorTimeEnd = (long) number(req.get("doorTimeEnd"));
            }
            o.total = new BigDecimal(str(sku, "price")).multiply(BigDecimal.valueOf(count));
            o.contactName = u.alias;
            o.contactMobile = u.mobile;
        }
        String activityId = blank(req.get("activityId"));
        if (!activityId.isEmpty()) {
            JsonObject activity = null;
            if (g.has("activities")) for (JsonElement a : g.getAsJsonArray("activities")) if (str(a, "id").equals(activityId)) activity = a.getAsJsonObject();
            if (activity == null) return err("0000", "优惠活动已结束");
            o.activity = cut(activity, count, o.total).min(o.total);
        }
        Object card = bills.spendOnGoods(req.get("couponIds"), o.homeProjectId, o.total.subtract(o.activity), u);
        if (card instanceof String) return err("0000", (String) card);
        o.card = (BigDecimal) card;
        o.pay = o.total.subtract(o.activity).subtract(o.card);
        if (isHotel(g)) {
            for (LocalDate d : o.nights) booked.merge(skuId + "|" + d, count, Integer::sum);
        } else {
            stock.merge(skuId, -count, Integer::sum);
        }
        o.id = nextId++;
        o.orderNo = "GO" + today().toString().replace("-", "") + String.format("%05d", o.id);
        o.orderTime = System.currentTimeMillis();
        o.invalidTime = o.orderTime + PAY_WINDOW;
        orders.put(o.id, o);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", String.valueOf(o.id));
        data.put("totalAmount", money(o.total));
        data.put("saleAmount", money(o.activity));
        data.put("payAmount", money(o.pay));
        return ok(data);
    }

    /** The best reached tier of a full-reduction activity: typeCode "2" counts items, any other the amount. */
    private static BigDecimal cut(JsonObject activity, int count, BigDecimal total) {
        double reached = "2".equals(str(activity, "typeCode")) ? count : total.doubleValue();
        double best = 0;
        BigDecimal cut = BigDecimal.ZERO;
        for (JsonElement e : activity.getAsJsonArray("activityItemList")) {
            double enough = e.getAsJsonObject().get("enoughNum").getAsDouble();
            if (enough > best && reached >= enough) {
                best = enough;
                cut = e.getAsJsonObject().get("cutNum").getAsBigDecimal();
            }
        }
        return cut;
    }

    private synchronized Object pay(StandInServer.Req req, Accounts.User u) {
        Order o = own(req.get("orderId"), u);
        if (o == null) return err("0000", "订单不存在");
        expire(o);
        if (!"201".equals(o.status)) return err("0000", "订单状态已变更，无需支付");
        if (o.pay.signum() == 0) {
            paid(o);
            return ok(new JsonObject());
        }
        String payNo = "PAY" + o.orderNo;
        payments.put(payNo, o);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("payUrl", "http://" + req.headers.get("host") + "/mall/cashier?payNo=" + payNo);
        data.put("orderNo", payNo);
        return ok(data);
    }

    /** The web cashier's stand-in: it only tells the payment's state (unpaid until test code pays). */
    private synchronized Object cashier(StandInServer.Req req) {
        Order o = payments.get(blank(req.get("payNo")));
        if (o == null) return err("0000", "支付单不存在");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("payNo", req.get("payNo"));
        data.put("amount", money(o.pay));
        data.put("paid", o.paidTime != null);
        return ok(data);
    }

    private void paid(Order o) {
        o.paidTime = System.currentTimeMillis();
        o.payNo = "PAY" + o.orderNo;
        o.distributionNo = "PS" + o.orderNo.substring(2);
        switch (o.type) {
            case "2":
                o.status = "301";
                o.distributionWay = "1";
                break;
            case "3":
                o.status = "302";
                break;
            case "4":
                o.status = "304";
                break;
            default:
                o.status = "401";
                o.distributionWay = "3";
                for (int i = 1; i <= o.count; i++) {
                    Map<String, Object> card = new LinkedHashMap<>();
                    card.put("id", (long) o.id * 100 + i);
                    card.put("cardNo", "C" + o.orderNo.substring(2) + i);
                    card.put("cardPassword", String.format("%06d", Math.abs((o.orderNo + i).hashCode()) % 1000000));
                    card.put("amount", o.sku.get("cardAmount").getAsDouble());
                    o.cards.add(card);
                }
        }
    }

    /** An unpaid order whose pay window has passed closes and gives its stock back. */
    private void expire(Order o) {
        if ("201".equals(o.status) && System.currentTimeMillis() > o.invalidTime) close(o);
    }

    private void close(Order o) {
        o.status = "101";
        String skuId = str(o.sku, "storeGoodsId");
        if ("4".equals(o.type)) {
            for (LocalDate d : o.nights) booked.merge(skuId + "|" + d, -o.count, Integer::sum);
        } else {
            stock.merge(skuId, o.count, Integer::sum);
        }
    }

    private Order own(String id, Accounts.User u) {
        try {
            Order o = orders.get(Integer.parseInt(blank(id)));
            return o == null || o.deleted || o.user != u ? null : o;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private interface OrderAction {
        Object run(Order o);
    }

    private synchronized Object withOrder(StandInServer.Req req, Accounts.User u, OrderAction action) {
        Order o = own(req.get("id"), u);
        if (o == null) return err("0000", "订单不存在");
        expire(o);
        return action.run(o);
    }

    private Object cancel(Order o) {
        if (!"201".equals(o.status)) return err("0000", "订单状态已变更，不能取消");
        close(o);
        return ok(null);
    }

    private Object remind(Order o) {
        if (!"302".equals(o.status)) return err("0000", "订单不在待发货状态");
        if (o.reminded > 0) return err("0000", "已提醒商家发货，请耐心等待");
        o.reminded++;
        return ok(null);
    }

    private Object affirm(Order o) {
        if (!"303".equals(o.status)) return err("0000", "订单不在待收货状态");
        o.status = "401";
        return ok(null);
    }

    private Object delete(Order o) {
        if (!o.status.equals("101") && !o.status.equals("401") && !o.status.equals("403") && !o.status.equals("404")) {
            return err("0000", "当前订单不能删除");
        }
        o.deleted = true;
        return ok(null);
    }

    private synchronized Object myOrders(StandInServer.Req req, Accounts.User u) {
        String typeId = blank(req.get("typeId"));
        List<Order> mine = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.user != u || o.deleted) continue;
            expire(o);
            if (typeId.isEmpty() || o.status.startsWith(typeId)) mine.add(o);
        }
        mine.sort(Comparator.comparingInt((Order o) -> o.id).reversed());
        int pageNo = Math.max(1, (int) number(req.get("page")));
        int size = Math.max(1, (int) number(req.get("pageSize")));
        List<Object> rows = new ArrayList<>();
        for (int i = (pageNo - 1) * size; i < Math.min(mine.size(), pageNo * size); i++) {
            Order o = mine.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("orderId", String.valueOf(o.id));
            row.put("orderNo", o.orderNo);
            row.put("status", o.status);
            row.put("type", o.type);
            row.put("productType", o.type);
            row.put("storeName", str(o.store, "name"));
            row.put("storeLogoUrl", Content.hosted(req, o.store.get("logo")));
            row.put("title", str(o.sku, "alias"));
            row.put("subtitle", str(o.sku, "goodsAttr") + " x" + o.count);
            row.put("totalAmount", money(o.total));
            row.put("saleAmount", money(o.activity));
            row.put("payAmount", money(o.pay));
            rows.add(row);
        }
        return page(rows, mine.size());
    }

    private Map<String, Object> detail(StandInServer.Req req, Order o) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", o.id);
        d.put("orderNo", o.orderNo);
        d.put("memberId", Integer.parseInt(o.user.id));
        d.put("memberName", o.user.alias);
        d.put("memberMobile", o.user.mobile);
        d.put("storeId", str(o.store, "id"));
        d.put("storeName", str(o.store, "name"));
        d.put("supperlyerName", str(o.store, "supplierName"));
        d.put("storeLogoUrl", Content.hosted(req, o.store.get("logo")));
        d.put("storeMobile", str(o.store, "storeMobile"));
        d.put("type", o.type);
        d.put("status", o.status);
        d.put("count", o.count);
        d.put("distributionCount", o.distributed);
        d.put("leftCount", String.valueOf(o.count - o.distributed));
        d.put("totalAmount", money(o.total));
        d.put("saleAmount", o.activity.doubleValue());
        d.put("saleActivityAmount", o.activity.doubleValue());
        d.put("saleCardAmount", o.card.doubleValue());
        d.put("payAmount", money(o.pay));
        d.put("realAmount", money(o.paidTime == null ? BigDecimal.ZERO : o.pay));
        d.put("contactName", o.contactName);
        d.put("contactMobile", o.contactMobile);
        d.put("detail", o.detail);
        d.put("orderTime", o.orderTime);
        d.put("creationDate", o.orderTime);
        d.put("paidTime", o.paidTime);
        d.put("payNo", o.payNo);
        d.put("invalidTime", o.invalidTime);
        d.put("now", System.currentTimeMillis());
        d.put("canRefund", o.goods.get("canRefund").getAsInt() == 1 && o.refund == null && o.status.matches("30[1-5]|401"));
        d.put("refundStatus", o.refund == null ? 0 : 1);
        d.put("refundId", o.refund == null ? null : String.valueOf(o.refund.id));
        d.put("receiveOrder", "305".equals(o.status) ? 1 : 0);
        d.put("cityId", (int) number(str(o.store, "cityId")));
        d.put("cityName", str(o.store, "cityName"));
        JsonObject home = projects.get(blank(o.homeProjectId));
        d.put("projectId", o.homeProjectId);
        d.put("projectName", home == null ? "" : str(home, "projectName"));
        d.put("itemList", List.of(item(req, o)));
        d.put("distributionList", o.batches);
        Map<String, Object> vo = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.address.entrySet()) vo.put(e.getKey(), e.getValue().getAsString());
        vo.put("recieptAddr", blank(str(o.address, "provinceName")) + blank(str(o.address, "cityName")) + blank(str(o.address, "countyName"))
                + blank(str(o.address, "addressDetail")));
        vo.put("distributionNo", o.distributionNo);
        vo.put("distributionNumber", o.batches.size());
        vo.put("goodsCount", String.valueOf(o.count));
        vo.put("doorTimeStart", o.doorTimeStart);
        vo.put("doorTimeEnd", o.doorTimeEnd);
        vo.put("distributionWay", o.distributionWay);
        vo.put("distributionEntity", o.distributionEntity);
        vo.put("entityNumber", o.entityNumber);
        vo.put("disGoodsList", o.cards);
        d.put("distributionVo", vo);
        return d;
    }

    /** The order's one line, in the shape of the order, refund and refund-list items. */
    private Map<String, Object> item(StandInServer.Req req, Order o) {
        Map<String, Object> i = new LinkedHashMap<>();
        i.put("id", o.id);
        i.put("orderId", String.valueOf(o.id));
        i.put("goodsId", str(o.goods, "id"));
        i.put("firstGoodsId", str(o.goods, "id"));
        i.put("goodsName", str(o.goods, "brandName"));
        i.put("goodsAlias", str(o.sku, "alias"));
        i.put("goodsAttrs", str(o.sku, "goodsAttr"));
        i.put("goodsImageUrl", Content.hosted(req, o.sku.get("imageUrl")));
        i.put("priceUnit", str(o.goods, "priceUnit"));
        i.put("marketPrice", str(o.sku, "marketPrice"));
        i.put("goodsCount", o.count);
        i.put("distributionCount", o.distributed);
        i.put("totalAmount", o.total.doubleValue());
        i.put("saleAmount", money(o.activity));
        if ("4".equals(o.type)) {
            BigDecimal sum = BigDecimal.ZERO;
            List<Object> nights = new ArrayList<>();
            for (int n = 0; n < o.nights.size(); n++) {
                sum = sum.add(o.nightPrices.get(n));
                Map<String, Object> night = new LinkedHashMap<>();
                night.put("checkInDate", o.nights.get(n).toString());
                night.put("count", o.count);
                night.put("amount", o.nightPrices.get(n).multiply(BigDecimal.valueOf(o.count)));
                nights.add(night);
            }
            i.put("goodsAmount", money(sum.divide(BigDecimal.valueOf(o.nights.size()), 2, RoundingMode.HALF_UP)));
            i.put("checkInDate", o.nights.get(0).toString());
            i.put("checkOutDate", o.nights.get(o.nights.size() - 1).plusDays(1).toString());
            i.put("checkInDays", String.valueOf(o.nights.size()));
            i.put("checkInItemList", nights);
        } else {
            i.put("goodsAmount", str(o.sku, "price"));
        }
        return i;
    }

    private synchronized Object addDistribution(StandInServer.Req req, Accounts.User u) {
        Order o = own(req.get("orderId"), u);
        if (o == null) return err("0000", "订单不存在");
        if (!"2".equals(o.type) || !"301".equals(o.status)) return err("0000", "当前订单不能申请配送");
        int n = (int) number(req.get("goodsCount"));
        if (n < 1 || n > o.count - o.distributed) return err("0000", "配送数量超出剩余数量");
        if (blank(req.get("addressDetail")).isEmpty()) return err("0000", "请填写配送地址");
        if ("true".equals(req.get("modifyAddr"))) {
            for (String key : new String[]{"name", "mobile", "provinceId", "provinceName", "cityId", "cityName", "countyId", "countyName",
                    "addressDetail", "projectId", "projectName", "projectAlias"}) {
                o.address.addProperty(key, blank(req.get(key)));
            }
        }
        o.distributed += n;
        Map<String, Object> batch = new LinkedHashMap<>();
        batch.put("id", String.valueOf(o.id * 100 + o.batches.size() + 1));
        batch.put("distributionNo", o.distributionNo + "-" + (o.batches.size() + 1));
        batch.put("distributionNumber", o.batches.size() + 1);
        batch.put("goodsCount", String.valueOf(n));
        batch.put("doorTimeStart", (long) number(req.get("doorTimeStart")));
        batch.put("doorTimeEnd", (long) number(req.get("doorTimeEnd")));
        batch.put("status", "1");
        batch.put("name", str(o.address, "name"));
        batch.put("mobile", str(o.address, "mobile"));
        batch.put("addressDetail", str(o.address, "addressDetail"));
        batch.put("detail", req.get("detail"));
        o.batches.add(batch);
        if (o.distributed == o.count) o.status = "302";
        return ok(batch);
    }

    // ---- refunds ----

    private synchronized Object createRefund(StandInServer.Req req, Accounts.User u) {
        Order o = own(req.get("orderId"), u);
        if (o == null) return err("0000", "订单不存在");
        expire(o);
        if (o.paidTime == null) return err("0000", "订单未支付，不能申请退款");
        if (o.refund != null) return err("0000", "该订单已申请退款");
        if (o.goods.get("canRefund").getAsInt() != 1 || !o.status.matches("30[1-5]|401")) return err("0000", "该订单不支持退款");
        if (blank(req.get("refundReason")).isEmpty()) return err("0000", "请选择退款原因");
        Refund r = new Refund();
        r.id = nextId++;
        r.refundNo = "TK" + o.orderNo.substring(2);
        r.order = o;
        r.reason = req.get("refundReason");
        r.applyDetail = req.get("applyDetail");
        r.contactName = req.get("contactName");
        r.contactMobile = req.get("contactMobile");
        if (req.params.has("imageList") && req.params.get("imageList").isJsonArray()) r.images = req.params.getAsJsonArray("imageList");
        r.applyTime = System.currentTimeMillis();
        r.returnGoods = ("303".equals(o.status) || "401".equals(o.status)) && !"4".equals(o.type) && !"6".equals(o.type) ? 1 : 0;
        o.refund = r;
        o.status = "402";
        refunds.put(r.id, r);
        return ok(null);
    }

    private Map<String, Object> refundVo(StandInServer.Req req, Refund r) {
        Order o = r.order;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(r.id));
        m.put("refundNo", r.refundNo);
        m.put("refundStatus", r.status);
        m.put("orderId", String.valueOf(o.id));
        m.put("orderNo", o.orderNo);
        m.put("orderType", o.type);
        m.put("orderTime", String.valueOf(o.orderTime));
        m.put("storeId", str(o.store, "id"));
        m.put("storeName", str(o.store, "name"));
        m.put("storeLogoUrl", Content.hosted(req, o.store.get("logo")));
        m.put("storeMobile", str(o.store, "storeMobile"));
        m.put("supperlyerName", str(o.store, "supplierName"));
        m.put("count", String.valueOf(o.count));
        m.put("distributionCount", String.valueOf(o.distributed));
        m.put("paidAmount", money(o.pay));
        m.put("refundAmount", money(o.pay));
        m.put("payAmount", money(o.pay));
        m.put("payNo", o.payNo);
        m.put("applyTime", r.applyTime);
        m.put("itemList", List.of(item(req, o)));
        return m;
    }

    private synchronized Object myRefunds(StandInServer.Req req, Accounts.User u) {
        List<Refund> mine = new ArrayList<>();
        for (Refund r : refunds.values()) if (r.order.user == u) mine.add(r);
        mine.sort(Comparator.comparingInt((Refund r) -> r.id).reversed());
        int pageNo = Math.max(1, (int) number(req.get("page")));
        int size = Math.max(1, (int) number(req.get("pageSize")));
        List<Object> rows = new ArrayList<>();
        for (int i = (pageNo - 1) * size; i < Math.min(mine.size(), pageNo * size); i++) rows.add(refundVo(req, mine.get(i)));
        return page(rows, mine.size());
    }

    private Refund ownRefund(String id, Accounts.User u) {
        try {
            Refund r = refunds.get(Integer.parseInt(blank(id)));
            return r == null || r.order.user != u ? null : r;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private synchronized Object refundInfo(StandInServer.Req req, Accounts.User u) {
        Refund r = ownRefund(req.get("id"), u);
        if (r == null) return err("0000", "退款单不存在");
        Map<String, Object> m = refundVo(req, r);
        m.put("refundReason", r.reason);
        m.put("applyDetail", r.applyDetail);
        m.put("imageList", r.images);
        m.put("contactName", r.contactName);
        m.put("contactMobile", r.contactMobile);
        m.put("memberName", r.order.user.alias);
        m.put("memberMobile", r.order.user.mobile);
        m.put("returnGoods", r.returnGoods);
        m.put("expressName", r.expressName);
        m.put("expressNo", r.expressNo);
        m.put("writeExpressTime", r.writeExpressTime);
        return ok(m);
    }

    private synchronized Object saveExpress(StandInServer.Req req, Accounts.User u) {
        Refund r = ownRefund(req.get("id"), u);
        if (r == null) return err("0000", "退款单不存在");
        if (r.returnGoods != 1) return err("0000", "该退款无需寄回商品");
        if (r.expressNo != null) return err("0000", "已填写退货物流");
        if (blank(req.get("expressName")).isEmpty() || blank(req.get("expressNo")).isEmpty()) return err("0000", "请填写快递公司和单号");
        r.expressName = req.get("expressName");
        r.expressNo = req.get("expressNo");
        r.writeExpressTime = System.currentTimeMillis();
        return ok(null);
    }

    // ---- helpers ----

    private List<JsonObject> goodsOf(String storeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods.values()) if (str(g, "storeId").equals(storeId)) list.add(g);
        return list;
    }

    private static JsonObject firstSku(JsonObject g) {
        return g.getAsJsonArray("skus").get(0).getAsJsonObject();
    }

    private static boolean isHotel(JsonObject g) {
        return "04".equals(str(g, "type"));
    }

    /** A night's room price: the spec's price, its weekend price on Friday and Saturday nights. */
    private static BigDecimal nightPrice(JsonObject sku, LocalDate night) {
        int day = night.getDayOfWeek().getValue();
        return new BigDecimal(str(sku, day == 5 || day == 6 ? "weekendPrice" : "price"));
    }

    /** The lowest night price of the stay. */
    private static BigDecimal nightPrice(JsonObject sku, LocalDate start, LocalDate end) {
        BigDecimal min = nightPrice(sku, start);
        for (LocalDate d = start.plusDays(1); d.isBefore(end); d = d.plusDays(1)) min = min.min(nightPrice(sku, d));
        return min;
    }

    private static BigDecimal minPrice(JsonObject g, LocalDate start, LocalDate end) {
        BigDecimal min = null;
        for (JsonElement e : g.getAsJsonArray("skus")) {
            JsonObject sku = e.getAsJsonObject();
            BigDecimal p = isHotel(g) ? nightPrice(sku, start, end) : new BigDecimal(str(sku, "price"));
            if (min == null || p.compareTo(min) < 0) min = p;
        }
        return min;
    }

    private int roomsLeft(String skuId, LocalDate night) {
        return skus.get(skuId).get("stock").getAsInt() - booked.getOrDefault(skuId + "|" + night, 0);
    }

    private static JsonObject project(JsonObject p) {
        JsonObject copy = p.deepCopy();
        copy.remove("latitude");
        copy.remove("longitude");
        return copy;
    }

    private static LocalDate today() {
        return LocalDate.now();
    }

    private static LocalDate date(String text, LocalDate fallback) {
        try {
            return text == null || text.isEmpty() ? fallback : LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text);
        } catch (DateTimeParseException e) {
            return fallback;
        }
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static double number(String text) {
        try {
            return text == null || text.isEmpty() ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String blank(String s) {
        return s == null ? "" : s;
    }

    static String str(JsonElement o, String key) {
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
