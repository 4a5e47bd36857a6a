// Stand-in backend, accounts: users, sessions (token header), SMS codes, sign-in, third-party links, check-in.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StandInServer.err;
import static stubserver.StandInServer.ok;

/**
 * Users are seeded from the accounts array and kept only in these maps. A session lasts until
 * logout or account cancellation removes it; nothing else expires it.
 */
public class Accounts {

    /** A user, answered as the app's UserDataEntity; transient fields stay on the server. */
    public static class User {
        String id;
        String userId;
        String customerId;
        String customerName;
        String alias;
        String mobile;
        String image;
        String idCard;
        String isAuthentication = "0";
        int isBroker;
        String type = "1";
        String wxAppUnionID;
        String qqAppUserID;
        String weiboAppUserID;
        // the profile and its sub-forms (kept by Mine)
        String email, gender, birthday, emotion, pkDna;
        int dataFinish, educationFinish, industryFinish, interesetFinish;
        String education, schoolName, specialty, enrolDate, graduationDate;
        String industry, vocation, company, workCityId, workCountyId, workRegionId, workAddress, workDetailAddress;
        transient String password;
        public transient long points;
    }

    /** A route that needs a logged-in user. */
    public interface UserRoute {
        Object answer(StandInServer.Req req, User user);
    }

    private static final long CODE_LIFETIME = 10 * 60 * 1000;

    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, User> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Long> codeTimes = new ConcurrentHashMap<>();
    private final JsonObject seed;
    private final Points points;
    private final Random random = new Random();
    private int nextId = 10001;

    public Accounts(StandInServer server, JsonObject seed, Points points) {
        this.seed = seed;
        this.points = points;
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            User u = newUser(a.get("mobile").getAsString());
            u.password = a.get("password").getAsString();
            u.alias = a.get("alias").getAsString();
            points.opening(u);
        }
        server.route("/crm/app/pub/sendCode", this::sendCode)
                .route("/crm/customer/user/sendQuickLoginAuthCode", this::sendCode)
                .route("/crm/app/pub/register", this::register)
                .route("/crm/app/pub/pass/login", this::passwordLogin)
                .route("/crm/app/pub/quickLogin", this::codeLogin)
                .route("/crm/app/pub/loginWithThird", this::thirdLogin)
                .route("/crm/app/pub/bindPhone", this::bindPhone)
                .route("/crm/customer/user/findPassword", this::findPassword)
                .route("/crm/customer/user/getUserInfo", user((req, u) -> ok(u)))
                .route("/crm/customer/user/isAuthentication", user((req, u) -> ok(String.valueOf("1".equals(u.isAuthentication)))))
                .route("/crm/customer/user/validateUser", user(this::validateUser))
                .route("/crm/app/account/logout", user(this::logout))
                .route("/crm/app/pub/cancellation", user(this::cancel))
                .route("/crm/app/bindThirdAccount", user(this::bindThird))
                .route("/crm/app/unbindThirdAccount", user(this::unbindThird));
    }

    /** The last SMS code sent to this phone (the SMS gateway is outside), or null. */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Moves the user to a new phone, proven by the SMS code sent to it; null when done, else the refusal. */
    public Map<String, Object> changeMobile(User u, String mobile, String code) {
        if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) return err("0000", "请输入正确的手机号");
        if (users.containsKey(mobile)) return err("0000", "该手机号已被注册");
        Map<String, Object> refused = checkCode(mobile, code);
        if (refused != null) return refused;
        useCode(mobile);
        users.remove(u.mobile);
        u.mobile = mobile;
        users.put(mobile, u);
        return null;
    }

    /** Wraps a route so that it answers "0004" unless the token header names a live session. */
    public StandInServer.Route user(UserRoute route) {
        return req -> {
            String token = req.token();
            User u = token == null ? null : sessions.get(token);
            return u == null ? err("0004", "登录已失效，请重新登录") : route.answer(req, u);
        };
    }

    private User newUser(String mobile) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.userId = u.id;
        u.customerId = u.id;
        u.mobile = mobile;
        users.put(mobile, u);
        return u;
    }

    private Map<String, Object> session(User u, String action) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("action", action);
        JsonObject campaign = "register".equals(action) ? campaign() : null;
        data.put("activityUrl", campaign == null ? "" : campaign.get("activityUrl").getAsString() + "?activityId=" + campaign.get("id").getAsString());
        data.put("activityTitle", campaign == null ? "" : campaign.get("theme").getAsString());
        data.put("registerMsg", campaign == null ? "" : campaign.get("registerMsg").getAsString());
        return ok(data);
    }

    /** The online campaign that greets the users it brings (one with a registerMsg), or null. */
    private JsonObject campaign() {
        for (JsonElement e : seed.getAsJsonArray("activities")) {
            if (e.getAsJsonObject().get("online").getAsBoolean() && e.getAsJsonObject().has("registerMsg")) return e.getAsJsonObject();
        }
        return null;
    }

    private static String code(StandInServer.Req req) {
        String c = req.get("authCode");
        return c == null || c.isEmpty() ? req.get("code") : c;
    }

    /** Null when the code is the live one for this phone, else the refusal. */
    private Map<String, Object> checkCode(String mobile, String code) {
        String expected = codes.get(String.valueOf(mobile));
        Long sent = codeTimes.get(String.valueOf(mobile));
        if (expected == null || code == null || !expected.equals(code)) return err("0000", "验证码错误");
        if (System.currentTimeMillis() - sent > CODE_LIFETIME) return err("0000", "验证码已过期，请重新获取");
        return null;
    }

    private void useCode(String mobile) {
        codes.remove(mobile);
        codeTimes.remove(mobile);
    }

    private static Map<String, Object> notRegistered(String message) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("errCode", "0008");
        m.put("errMsg", message);
        return err("0008", StandInServer.GSON.toJson(m));
    }

    private Object sendCode(StandInServer.Req req) {
        String mobile = req.get("mobile");
        if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) return err("0000", "请输入正确的手机号");
        // No SMS is sent. The code stays only in codes, where lastCode can read it. Sending again
        // replaces the code and restarts its ten-minute lifetime.
        String c = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, c);
        codeTimes.put(mobile, System.currentTimeMillis());
        return ok("验证码已发送");
    }

    private Object register(StandInServer.Req req) {
        String mobile = req.get("mobile");
        if (users.containsKey(String.valueOf(mobile))) return err("0007", "0007");
        Map<String, Object> refused = checkCode(mobile, code(req));
        if (refused != null) return refused;
        useCode(mobile);
        User u = newUser(mobile);
        String password = req.get("password");
        u.password = password == null || password.isEmpty() ? null : password;
        return session(u, "register");
    }

    private Object passwordLogin(StandInServer.Req req) {
        User u = users.get(String.valueOf(req.get("mobile")));
        if (u == null) return notRegistered("该手机号尚未注册，注册后即可登录");
        if (u.password == null) return err("0000", "您还未设置密码，请使用验证码登录");
        if (!u.password.equals(req.get("password"))) return err("0000", "密码错误，请重新输入");
        return session(u, "login");
    }

    private Object codeLogin(StandInServer.Req req) {
        String mobile = req.get("mobile");
        Map<String, Object> refused = checkCode(mobile, code(req));
        if (refused != null) return refused;
        User u = users.get(mobile);
        if (u == null) return notRegistered("该手机号尚未注册，注册后即可登录");
        useCode(mobile);
        return session(u, "login");
    }

    private static String thirdId(User u, String type) {
        switch (String.valueOf(type)) {
            case "wxApp": return u.wxAppUnionID;
            case "qqApp": return u.qqAppUserID;
            case "weiboApp": return u.weiboAppUserID;
            default: return null;
        }
    }

    private static void setThirdId(User u, String type, String id) {
        switch (type) {
            case "wxApp": u.wxAppUnionID = id; break;
            case "qqApp": u.qqAppUserID = id; break;
            default: u.weiboAppUserID = id; break;
        }
    }

    private static boolean knownType(String type) {
        return "wxApp".equals(type) || "qqApp".equals(type) || "weiboApp".equals(type);
    }

    private User byThirdId(String type, String id) {
        for (User u : users.values()) {
            if (id != null && id.equals(thirdId(u, type))) return u;
        }
        return null;
    }

    private Object thirdLogin(StandInServer.Req req) {
        String type = req.get("type");
        String id = req.get("thirdId");
        if (!knownType(type) || id == null || id.isEmpty()) return err("0000", "不支持的帐号类型");
        User u = byThirdId(type, id);
        if (u == null) return notRegistered("该帐号尚未绑定手机号");
        return session(u, "login");
    }

    private Object bindPhone(StandInServer.Req req) {
        String mobile = req.get("mobile");
        String type = req.get("type");
        String id = req.get("thirdId");
        if (!knownType(type) || id == null || id.isEmpty()) return err("0000", "不支持的帐号类型");
        Map<String, Object> refused = checkCode(mobile, code(req));
        if (refused != null) return refused;
        User other = byThirdId(type, id);
        User u = users.get(mobile);
        if (other != null && other != u) return err("0000", "该第三方帐号已绑定其他手机号");
        String bound = u == null ? null : thirdId(u, type);
        if (bound != null && !bound.isEmpty() && !bound.equals(id)) return err("0000", "该手机号已绑定其他同类帐号");
        useCode(mobile);
        String action = u == null ? "register" : "login";
        if (u == null) {
            u = newUser(mobile);
            u.alias = req.get("nickname");
            u.image = req.get("icon");
        }
        setThirdId(u, type, id);
        return session(u, action);
    }

    private Object findPassword(StandInServer.Req req) {
        String mobile = req.get("mobile");
        User u = users.get(String.valueOf(mobile));
        if (u == null) return err("0000", "该手机号尚未注册");
        String password = req.get("password");
        if (password == null || password.isEmpty()) return err("0000", "请输入新密码");
        Map<String, Object> refused = checkCode(mobile, code(req));
        if (refused != null) return refused;
        useCode(mobile);
        u.password = password;
        return ok("密码修改成功");
    }

    private Object validateUser(StandInServer.Req req, User u) {
        String idCard = req.get("idCard");
        String mobile = req.get("mobile");
        if (idCard == null || idCard.isEmpty()) return err("0000", "请输入证件号码");
        JsonObject tenant = null;
        for (JsonElement e : seed.getAsJsonArray("tenants")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("idCard").getAsString().equalsIgnoreCase(idCard) && t.get("mobileNum").getAsString().equals(mobile)) tenant = t;
        }
        if (tenant == null) return err("0000", "未查询到您的入住信息，请核对证件号码和手机号");
        u.idCard = idCard;
        u.customerName = tenant.get("customerName").getAsString();
        u.isAuthentication = "1";
        long granted = ((Number) points.finish(u, "authentication").get("points")).longValue();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("showScore", granted > 0);
        data.put("score", String.valueOf(granted));
        return ok(data);
    }

    private Object logout(StandInServer.Req req, User u) {
        sessions.remove(req.token());
        return ok("已退出登录");
    }

    private Object cancel(StandInServer.Req req, User u) {
        users.remove(u.mobile);
        sessions.values().removeIf(s -> s == u);
        return ok("帐号已注销");
    }

    private Object bindThird(StandInServer.Req req, User u) {
        String type = req.get("type");
        String id = req.get("thirdId");
        if (!knownType(type) || id == null || id.isEmpty()) return err("0000", "不支持的帐号类型");
        User other = byThirdId(type, id);
        if (other != null && other != u) return err("0000", "该帐号已关联其他用户");
        setThirdId(u, type, id);
        return ok("关联成功");
    }

    private Object unbindThird(StandInServer.Req req, User u) {
        String type = req.get("type");
        if (!knownType(type)) return err("0000", "不支持的帐号类型");
        String bound = thirdId(u, type);
        if (bound == null || bound.isEmpty()) return err("0000", "尚未关联该帐号");
        setThirdId(u, type, null);
        return ok("已解除关联");
    }
}
