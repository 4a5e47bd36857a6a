// Stand-in for the app's backend server, which can't be had: plain Java (the JDK's HTTP server) on this
// machine only, in-memory state, every answer computed from the request and that state.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {

    /** One route: computes the answer (a whole envelope) from the request. */
    public interface Route {
        Object answer(Req req);
    }

    /** What a handler sees of a request: path, headers and parameters from the query, form or JSON body. */
    public static class Req {
        public final String path;
        public final Map<String, String> headers = new HashMap<>();
        public final JsonObject params = new JsonObject();
        public byte[] body = new byte[0];

        Req(String path) {
            this.path = path;
        }

        public String get(String name) {
            JsonElement e = params.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public String token() {
            return headers.get("token");
        }
    }

    public static final Gson GSON = new Gson();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    public final List<String> unknownPaths = new ArrayList<>();
    /** The last request seen on each path (headers and parameters), for tests to inspect. */
    public final Map<String, Req> lastRequests = new ConcurrentHashMap<>();
    private HttpServer http;

    public StandInServer route(String path, Route route) {
        routes.put(path, route);
        return this;
    }

    /** The route registered for the path, or null (an area may hand on what it does not serve). */
    public Route routeAt(String path) {
        return routes.get(path);
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "0001");
        m.put("message", "success");
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> page(List<?> rows, int total) {
        Map<String, Object> m = ok(rows);
        m.put("rows", rows);
        m.put("total", total);
        return m;
    }

    public static Map<String, Object> err(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    /** Starts on 127.0.0.1 at the given port (0: a free one) and returns the base URL. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Req req = new Req(ex.getRequestURI().getPath());
        ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
        addQuery(req, ex.getRequestURI().getRawQuery());
        req.body = readAll(ex.getRequestBody());
        String type = String.valueOf(req.headers.get("content-type"));
        String text = new String(req.body, StandardCharsets.UTF_8).trim();
        if (type.contains("json") || text.startsWith("{")) {
            try {
                JsonElement json = JsonParser.parseString(text);
                if (json.isJsonObject()) json.getAsJsonObject().entrySet().forEach(e -> req.params.add(e.getKey(), e.getValue()));
            } catch (RuntimeException ignored) {
                // not JSON after all
            }
        } else if (type.contains("x-www-form-urlencoded")) {
            addQuery(req, text);
        }
        lastRequests.put(req.path, req);
        Route route = routes.get(req.path);
        Object answer;
        if (req.headers.containsKey("sign") && !req.headers.get("sign").equals(sign(req.headers))) {
            answer = err("0000", "签名错误");
        } else if (route == null) {
            System.out.println("stand-in server: unknown path " + req.path);
            unknownPaths.add(req.path);
            answer = err("0000", "unknown path");
        } else {
            answer = route.answer(req);
        }
        byte[] out = (answer instanceof byte[]) ? (byte[]) answer : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The app's signature (ApiSigner): HMAC-MD5, keyed "homeplus", of the signed headers sorted by name, each name then value. */
    static String sign(Map<String, String> headers) {
        StringBuilder text = new StringBuilder();
        for (String name : new TreeSet<>(Arrays.asList("url", "deviceId", "deviceType", "timestamp", "version", "token"))) {
            String value = headers.get(name.toLowerCase());
            if (value != null) text.append(name).append(value);
        }
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec("homeplus".getBytes(StandardCharsets.UTF_8), "HmacMD5"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.toString().replaceAll("\\}, \\{", "},{").getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void addQuery(Req req, String query) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            req.params.addProperty(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }
}
