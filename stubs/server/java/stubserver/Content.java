// Stand-in backend, content: cities, dictionary (flex) values, channel content, splash and login images, version, activities.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StandInServer.err;
import static stubserver.StandInServer.ok;
import static stubserver.StandInServer.page;

/**
 * Serves seeded content on routes that the constructor registers with the server: cities,
 * dictionary values, channel items, the splash and login images, version records and activities.
 * Every "/img/" path found anywhere in the seed gets a generated 64×64 PNG of one colour, and
 * every version's update URL gets a download of 20 KB that repeats the path's bytes. Most answers
 * pass through hosted, which turns "/img/" and "/files/" paths into absolute URLs built from the
 * request's Host header. releaseVersion and setActivityOnline change what later calls return:
 * versions are kept in a concurrent map, while setActivityOnline edits the seed JSON in place. The
 * dictionary key comes from the hash of the seed's flex section, so getFlex leaves the sections
 * out when the client sends that same key back.
 */
public class Content {
    private final JsonObject seed;
    private final String flexKey;
    private final StandInServer server;
    private final Map<String, JsonElement> versions = new ConcurrentHashMap<>();

    public Content(StandInServer server, JsonObject seed) {
        this.seed = seed;
        this.server = server;
        for (Map.Entry<String, JsonElement> v : seed.getAsJsonObject("versions").entrySet()) versions.put(v.getKey(), v.getValue());
        this.flexKey = "v" + Integer.toHexString(seed.get("flex").toString().hashCode());
        server.route("/crm/apiAdapter/api/city/queryList.api", this::cities)
                .route("/crm/app/flex/getFlex", this::allFlex)
                .route("/crm/pubReq/wxSysAdmin/sysAdmin/getFlexValuesByCodes", req -> ok(flex("homeplus", req.get("codes"))))
                .route("/crm/hsAdapter/api/common/getFlexValues", req -> ok(flex("hs", req.get("codes"))))
                .route("/crm/addedAdapter/api/pub/getFlexValues", req -> ok(flex("added", req.get("codes"))))
                .route("/api/cont/multi.api", this::multi)
                .route("/api/cont/single.api", this::single)
                .route("/api/content/getImgForLogin.api", req -> ok(hosted(req, seed.get("loginBackground"))))
                .route("/api/content/getImgForAdv.api", this::splash)
                .route("/crm/pub/version/checkVersion", this::version)
                .route("/crm/preview/activities/activityInfo/queryAppActivityList", this::activities);
        for (String path : imagePaths(seed, new ArrayList<>())) {
            server.route(path, req -> png(path));
        }
        for (JsonElement v : versions.values()) serveFile(v.getAsJsonObject().get("updateUrl").getAsString());
    }

    /** The back office releases a new version record for an app type; answers the one it replaces. */
    public JsonElement releaseVersion(String appType, JsonObject record) {
        serveFile(record.get("updateUrl").getAsString());
        return versions.put(appType, record);
    }

    /** The back office puts a seeded campaign online or takes it off. */
    public void setActivityOnline(long id, boolean online) {
        for (JsonElement e : seed.getAsJsonArray("activities")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) e.getAsJsonObject().addProperty("online", online);
        }
    }

    /** A download under /files/: bytes of its own, some kilobytes long. */
    private void serveFile(String path) {
        byte[] name = path.getBytes(StandardCharsets.UTF_8);
        byte[] file = new byte[20 * 1024];
        for (int i = 0; i < file.length; i++) file[i] = name[i % name.length];
        server.route(path, req -> file);
    }

    /** Copies the JSON with every "/img/..." or "/files/..." path made absolute on this server. */
    static JsonElement hosted(StandInServer.Req req, JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && isHostedPath(e.getAsString())) {
            return new JsonPrimitive("http://" + req.headers.get("host") + e.getAsString());
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(hosted(req, x));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), hosted(req, x.getValue()));
            return o;
        }
        return e;
    }

    private static boolean isHostedPath(String s) {
        return s.startsWith("/img/") || s.startsWith("/files/");
    }

    private static List<String> imagePaths(JsonElement e, List<String> out) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/img/")) out.add(e.getAsString());
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) imagePaths(x, out);
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) imagePaths(x.getValue(), out);
        return out;
    }

    /** A small picture in a colour of its own, for every seeded image path. */
    private static byte[] png(String path) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(path.hashCode() & 0xffffff));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private Object cities(StandInServer.Req req) {
        boolean distribution = "true".equals(req.get("distribution"));
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("cities")) {
            if (!distribution || e.getAsJsonObject().get("distribution").getAsBoolean()) list.add(e);
        }
        return ok(list);
    }

    /** Values of the requested codes (comma list) from one dictionary section, keyed by code. */
    private Map<String, Object> flex(String section, String codes) {
        JsonObject values = seed.getAsJsonObject("flex").getAsJsonObject(section);
        Map<String, Object> data = new LinkedHashMap<>();
        for (String code : String.valueOf(codes).split(",")) {
            JsonObject names = values.getAsJsonObject(code.trim());
            if (names == null || data.containsKey(code.trim())) continue;
            List<Map<String, String>> list = new ArrayList<>();
            for (Map.Entry<String, JsonElement> n : names.entrySet()) {
                Map<String, String> v = new LinkedHashMap<>();
                v.put("id", code.trim() + "-" + n.getKey());
                v.put("code", n.getKey());
                v.put("name", n.getValue().getAsString());
                v.put("desc", n.getValue().getAsString());
                list.add(v);
            }
            data.put(code.trim(), list);
        }
        return data;
    }

    /** All three dictionaries at once; when the app already holds this version (key), the sections are left out. */
    private Object allFlex(StandInServer.Req req) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("key", flexKey);
        if (!flexKey.equals(req.get("key"))) {
            data.put("homeplus", flex("homeplus", req.get("codes")));
            data.put("hs", flex("hs", req.get("hsCodes")));
            data.put("added", flex("added", req.get("addedCodes")));
        }
        return ok(data);
    }

    /** Items of one channel for the city, filtered by activity types (only / not). */
    private List<JsonElement> channel(StandInServer.Req req, String key) {
        List<JsonElement> out = new ArrayList<>();
        JsonArray items = seed.getAsJsonObject("channels").getAsJsonArray(key);
        if (items == null) return out;
        String city = req.get("cityCode");
        List<String> only = types(req.get("activityTypes"));
        List<String> not = types(req.get("noActivityTypes"));
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            String itemCity = item.has("cityCode") ? item.get("cityCode").getAsString() : null;
            String type = item.has("activityType") ? item.get("activityType").getAsString() : null;
            if (city != null && itemCity != null && !itemCity.equals(city)) continue;
            if (type != null && !only.isEmpty() && !only.contains(type)) continue;
            if (type != null && not.contains(type)) continue;
            out.add(hosted(req, item));
        }
        return out;
    }

    private static List<String> types(String list) {
        return list == null || list.isEmpty() ? new ArrayList<>() : Arrays.asList(list.split(","));
    }

    private Object multi(StandInServer.Req req) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : String.valueOf(req.get("channelPath")).split(",")) {
            if (!key.trim().isEmpty()) data.put(key.trim(), channel(req, key.trim()));
        }
        data.put("currentDate", System.currentTimeMillis());
        return ok(data);
    }

    private Object single(StandInServer.Req req) {
        List<JsonElement> all = channel(req, String.valueOf(req.get("channelPath")));
        int pageNo = number(req.get("page"), 1);
        int size = number(req.get("pageSize") != null ? req.get("pageSize") : req.get("pagesize"), 10);
        int from = Math.min(all.size(), Math.max(0, (pageNo - 1) * size));
        return page(all.subList(from, Math.min(all.size(), from + size)), all.size());
    }

    static int number(String s, int fallback) {
        try {
            return s == null ? fallback : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private Object splash(StandInServer.Req req) {
        List<JsonElement> ads = channel(req, "appFlashAd");
        return ok(ads.isEmpty() ? new JsonObject() : ads.get(0));
    }

    private Object version(StandInServer.Req req) {
        JsonElement v = versions.get(String.valueOf(req.get("appType")));
        return v == null ? err("0000", "未知的应用类型") : ok(hosted(req, v));
    }

    private Object activities(StandInServer.Req req) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("online") && !a.get("online").getAsBoolean()) continue;
            JsonObject shown = hosted(req, a).getAsJsonObject();
            // The campaign's own page is on this server; a homeplus:// link stays as it is.
            if (shown.get("activityUrl").getAsString().startsWith("/")) {
                shown.addProperty("activityUrl", "http://" + req.headers.get("host") + shown.get("activityUrl").getAsString());
            }
            list.add(shown);
        }
        return page(list, list.size());
    }
}
