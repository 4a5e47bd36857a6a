// Stand-in backend, access: homes with their smart locks, tenant grants and lock passwords, door access and face records
// (photos uploaded through /crm/file/upload), visitor invitations and their passes, stewards and chat tokens.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StandInServer.err;
import static stubserver.StandInServer.ok;
import static stubserver.StandInServer.page;

public class Access {

    /** A face record: the photo, its review state (applyStatus "1" verified, "2" in review, "0" refused, "3" expired). */
    static class Face {
        String url;
        String applyStatus;
        String message;
        String applyReason;
    }

    /** A visitor invitation, answered as the app's InviteVisitorsEntity (dates: epoch milliseconds as text). */
    static class Invite {
        String id;
        String customerId;
        String entrustId;
        String houseId;
        String houseFullName;
        String visitor;
        String gender;
        String mobile;
        String visitorCode;
        String startDate;
        String endDate;
        String status;
        transient String owner;
    }

    private final StandInServer server;
    private final JsonObject seed;
    private final Map<String, Map<Long, Long>> grants = new ConcurrentHashMap<>();
    private final Map<Long, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, Face> faces = new ConcurrentHashMap<>();
    private final List<Invite> invites = new ArrayList<>();
    private final Map<String, String> chatTokens = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private long nextGrant = 70001;
    private int nextInvite = 80001;

    public Access(StandInServer server, JsonObject seed, Accounts accounts) {
        this.server = server;
        this.seed = seed.getAsJsonObject("access");
        server.route("/crm/wxlock/lock/queryMyLockListApp", accounts.user(this::locks))
                .route("/crm/wxlock/lock/updateMyLock", accounts.user(this::updateLock))
                .route("/crm/wxlock/lock/createTenantPwd", accounts.user(this::lockPassword))
                .route("/crm/wxAccess/control/checkIsExsit", accounts.user((req, u) -> ok(home(u) != null && home(u).get("accessControl").getAsBoolean())))
                .route("/crm/wxAccess/control/queryMyFace", accounts.user(this::myFace))
                .route("/crm/wxAccess/control/checkFaceInfo", accounts.user(this::checkFace))
                .route("/crm/wxAccess/control/uploadMyFace", accounts.user(this::uploadFace))
                .route("/crm/wxAccess/control/deleteMyFace", accounts.user(this::deleteFace))
                .route("/crm/wxcontract/contract/getActiveContractList", accounts.user(this::activeContracts))
                .route("/crm/wxAccess/control/saveInvite", accounts.user(this::saveInvite))
                .route("/crm/wxAccess/control/queryInviteList", accounts.user(this::inviteList))
                .route("/crm/wxAccess/control/cancelInvite", accounts.user(this::cancelInvite))
                .route("/crm/wxCenter/personal/mySteward", accounts.user((req, u) -> ok(steward(u))))
                .route("/crm/preview/rongyun/getRongYunToken", accounts.user(this::chatToken));
    }

    /** The seeded home the user rents, or null. */
    private JsonObject home(Accounts.User u) {
        for (JsonElement e : seed.getAsJsonArray("homes")) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(u.mobile)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ---- smart locks ----

    private Map<String, Object> lockBean(JsonObject lock, long tenantId) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", grants.getOrDefault(text(lock, "lockUuid"), new ConcurrentHashMap<>()).get(tenantId));
        b.put("tenantId", tenantId);
        b.put("roomName", text(lock, "roomName"));
        b.put("lockUuid", text(lock, "lockUuid"));
        b.put("power", lock.get("power").getAsInt());
        b.put("isBind", text(lock, "isBind"));
        b.put("gatewayStatus", text(lock, "gatewayStatus"));
        return b;
    }

    private Object locks(StandInServer.Req req, Accounts.User u) {
        List<Object> rows = new ArrayList<>();
        JsonObject home = home(u);
        if (home != null) {
            long tenantId = home.get("tenantId").getAsLong();
            List<Object> houseList = new ArrayList<>();
            List<Object> roomList = new ArrayList<>();
            for (JsonElement e : home.getAsJsonArray("houseLocks")) houseList.add(lockBean(e.getAsJsonObject(), tenantId));
            for (JsonElement e : home.getAsJsonArray("roomLocks")) roomList.add(lockBean(e.getAsJsonObject(), tenantId));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("houseAddress", text(home, "houseFullName"));
            row.put("houseList", houseList);
            row.put("roomList", roomList);
            rows.add(row);
        }
        return page(rows, rows.size());
    }

    /** The user's lock with this uuid, or null. */
    private JsonObject lock(Accounts.User u, String uuid) {
        JsonObject home = home(u);
        if (home == null || uuid == null) return null;
        for (String list : new String[]{"houseLocks", "roomLocks"}) {
            for (JsonElement e : home.getAsJsonArray(list)) {
                if (uuid.equals(text(e.getAsJsonObject(), "lockUuid"))) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Null when the tenant id is the user's and the lock is theirs and online, else the refusal. */
    private Map<String, Object> refuseLock(Accounts.User u, String tenantId, JsonObject lock) {
        JsonObject home = home(u);
        if (home == null || !home.get("tenantId").getAsString().equals(tenantId)) return err("0000", "未查询到您的租住信息");
        if (lock == null) return err("0000", "门锁不存在");
        if (!"1".equals(text(lock, "isBind")) || !"1".equals(text(lock, "gatewayStatus"))) return err("0000", "门锁不在线，请稍后重试");
        return null;
    }

    /** With lockUuids: grants the tenant these locks; with lockUuid: withdraws the tenant's grant on that lock. */
    private Object updateLock(StandInServer.Req req, Accounts.User u) {
        String tenantId = req.get("tenantId");
        if (req.params.has("lockUuids")) {
            JsonArray uuids = req.params.getAsJsonArray("lockUuids");
            if (uuids.size() == 0) return err("0000", "请选择门锁");
            for (JsonElement e : uuids) {
                Map<String, Object> refused = refuseLock(u, tenantId, lock(u, e.getAsString()));
                if (refused != null) return refused;
            }
            for (JsonElement e : uuids) {
                grants.computeIfAbsent(e.getAsString(), k -> new ConcurrentHashMap<>())
                        .computeIfAbsent(Long.parseLong(tenantId), k -> nextGrant++);
            }
            return page(new ArrayList<>(), 0);
        }
        String uuid = req.get("lockUuid");
        Map<String, Object> refused = refuseLock(u, tenantId, lock(u, uuid));
        if (refused != null) return refused;
        Long grant = grants.getOrDefault(uuid, new ConcurrentHashMap<>()).remove(Long.parseLong(tenantId));
        if (grant == null) return err("0000", "该门锁尚未授权");
        passwords.remove(grant);
        return ok("已取消授权");
    }

    /** Sets the tenant's own password on a granted lock: six letters or digits. */
    private Object lockPassword(StandInServer.Req req, Accounts.User u) {
        String uuid = req.get("lockUuid");
        String tenantId = req.get("tenantId");
        Map<String, Object> refused = refuseLock(u, tenantId, lock(u, uuid));
        if (refused != null) return refused;
        Long grant = grants.getOrDefault(uuid, new ConcurrentHashMap<>()).get(Long.parseLong(tenantId));
        if (grant == null || !grant.toString().equals(req.get("id"))) return err("0000", "该门锁尚未授权");
        String password = req.get("password");
        if (password == null || !password.matches("[0-9A-Za-z]{6}")) return err("0000", "新密码长度不正确！");
        passwords.put(grant, password);
        return ok(null);
    }

    /** The password the tenant set on this lock, or null. */
    public String lockPassword(String lockUuid, long tenantId) {
        Long grant = grants.getOrDefault(lockUuid, new ConcurrentHashMap<>()).get(tenantId);
        return grant == null ? null : passwords.get(grant);
    }

    // ---- uploads and faces ----

    /** The file this server serves at the address (absolute or a path) an upload answered, or null. */
    private byte[] file(String url) {
        int i = url == null ? -1 : url.indexOf("/files/");
        StandInServer.Route route = i < 0 ? null : server.routeAt(url.substring(i));
        Object answer = route == null ? null : route.answer(new StandInServer.Req(url.substring(i)));
        return answer instanceof byte[] ? (byte[]) answer : null;
    }

    private static boolean isPicture(byte[] data) {
        try {
            return data != null && ImageIO.read(new ByteArrayInputStream(data)) != null;
        } catch (IOException e) {
            return false;
        }
    }

    /** The app's MyFaceEntity: code "0001" accepted, else refused with errorMsg. */
    private static Map<String, Object> faceAnswer(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        if (!code.equals("0001")) m.put("errorMsg", message);
        return m;
    }

    /** code "0001" verified, "0002" none, "0003" in review, "0004" refused, "0005" expired. */
    private Object myFace(StandInServer.Req req, Accounts.User u) {
        Face f = faces.get(u.mobile);
        Map<String, Object> m = new LinkedHashMap<>();
        if (f == null) {
            m.put("code", "0002");
            return ok(m);
        }
        switch (f.applyStatus) {
            case "1": m.put("code", "0001"); break;
            case "2": m.put("code", "0003"); break;
            case "0": m.put("code", "0004"); break;
            default: m.put("code", "0005"); break;
        }
        m.put("applyStatus", f.applyStatus);
        m.put("faceUrl", f.url);
        m.put("message", f.message);
        return ok(m);
    }

    /** The face check: the photo must be an uploaded picture. */
    private Object checkFace(StandInServer.Req req, Accounts.User u) {
        // This only checks that the bytes decode as an image through ImageIO. No face is looked
        // for, so any uploaded picture passes.
        if (!isPicture(file(req.get("faceUrl")))) return ok(faceAnswer("0002", "未检测到人脸，请重新拍照"));
        return ok(faceAnswer("0001", "人脸检测通过"));
    }

    /** A first face is verified at once; a new photo over an existing face needs a reason and a review (openApprove "1"). */
    private Object uploadFace(StandInServer.Req req, Accounts.User u) {
        JsonObject home = home(u);
        if (home == null || !home.get("accessControl").getAsBoolean()) return err("0000", "您没有可用的门禁");
        String url = req.get("url");
        if (!isPicture(file(url))) return ok(faceAnswer("0002", "请先拍摄人脸照片"));
        Face old = faces.get(u.mobile);
        String reason = req.get("applyReason");
        if (old != null && (reason == null || reason.trim().isEmpty())) return ok(faceAnswer("0002", "请填写申请原因"));
        Face f = new Face();
        f.url = url;
        f.applyReason = reason;
        // No review runs by itself here. A replacement photo stays at applyStatus "2" until
        // reviewFace is called on this object.
        f.applyStatus = old == null ? "1" : "2";
        f.message = old == null ? "验证成功" : "审核中";
        faces.put(u.mobile, f);
        Map<String, Object> m = faceAnswer("0001", f.message);
        m.put("openApprove", old == null ? "0" : "1");
        m.put("applyStatus", f.applyStatus);
        m.put("url", url);
        return ok(m);
    }

    private Object deleteFace(StandInServer.Req req, Accounts.User u) {
        if (faces.remove(u.mobile) == null) return err("0000", "您还没有录入人脸信息");
        return ok("删除成功");
    }

    /** The property office's review of a face photo in review (applyStatus "1" passed, "0" refused with a reason). */
    public void reviewFace(String mobile, boolean passed, String reason) {
        Face f = faces.get(mobile);
        if (f == null || !"2".equals(f.applyStatus)) return;
        f.applyStatus = passed ? "1" : "0";
        f.message = passed ? "验证成功" : reason;
    }

    // ---- visitors ----

    private Object activeContracts(StandInServer.Req req, Accounts.User u) {
        List<Object> rows = new ArrayList<>();
        JsonObject home = home(u);
        if (home != null) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("entrustId", home.get("entrustId").getAsLong());
            c.put("houseId", home.get("houseId").getAsLong());
            c.put("houseFullName", text(home, "houseFullName"));
            rows.add(c);
        }
        return page(rows, rows.size());
    }

    private static long millis(String s) {
        try {
            return s == null ? -1 : Long.parseLong(s.contains(".") ? s.substring(0, s.indexOf('.')) : s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private Object saveInvite(StandInServer.Req req, Accounts.User u) {
        String visitor = req.get("visitor");
        String mobile = req.get("mobile");
        if (visitor == null || visitor.trim().isEmpty()) return err("0000", "请输入访客姓名");
        if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) return err("0000", "请输入正确的手机号");
        JsonObject home = home(u);
        boolean house = home != null && (home.get("houseId").getAsString().equals(req.get("houseId"))
                || text(home, "houseFullName").equals(req.get("houseFullName")));
        if (!house) return err("0000", "请选择物业房号");
        if (!home.get("accessControl").getAsBoolean()) return err("0000", "该房屋没有门禁");
        long start = millis(req.get("startDate"));
        long end = millis(req.get("endDate"));
        if (start < 0 || end < 0) return err("0000", "请选择来访时间");
        if (end <= start) return err("0000", "离开时间必须晚于来访时间");
        if (end <= System.currentTimeMillis()) return err("0000", "离开时间不能早于当前时间");
        Invite i = new Invite();
        synchronized (invites) {
            i.id = String.valueOf(nextInvite++);
            invites.add(0, i);
        }
        i.owner = u.id;
        i.customerId = u.customerId;
        i.entrustId = home.get("entrustId").getAsString();
        i.houseId = home.get("houseId").getAsString();
        i.houseFullName = text(home, "houseFullName");
        i.visitor = visitor.trim();
        i.gender = "1".equals(req.get("gender")) ? "1" : "0";
        i.mobile = mobile;
        i.visitorCode = String.format("%08d", random.nextInt(100000000));
        i.startDate = String.valueOf(start);
        i.endDate = String.valueOf(end);
        i.status = "01";
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("visitorCode", i.visitorCode);
        m.put("houseFullName", i.houseFullName);
        m.put("startDate", i.startDate);
        m.put("endDate", i.endDate);
        return ok(m);
    }

    /** "01" valid, "02" cancelled, "03" expired (its leaving time has passed). */
    private static String status(Invite i) {
        return "01".equals(i.status) && Long.parseLong(i.endDate) <= System.currentTimeMillis() ? "03" : i.status;
    }

    /** The user's invitations, newest first; status "01"/"02"/"03" picks one state, anything else all. */
    private Object inviteList(StandInServer.Req req, Accounts.User u) {
        String status = req.get("status");
        boolean filter = "01".equals(status) || "02".equals(status) || "03".equals(status);
        List<Invite> mine = new ArrayList<>();
        synchronized (invites) {
            for (Invite i : invites) {
                i.status = status(i);
                if (i.owner.equals(u.id) && (!filter || i.status.equals(status))) mine.add(i);
            }
        }
        int pageNo = Math.max(1, (int) millis(req.get("page")));
        int size = Math.max(1, (int) millis(req.get("pageSize")));
        int from = Math.min(mine.size(), (pageNo - 1) * size);
        return page(new ArrayList<>(mine.subList(from, Math.min(mine.size(), from + size))), mine.size());
    }

    private Object cancelInvite(StandInServer.Req req, Accounts.User u) {
        String id = req.get("id");
        synchronized (invites) {
            for (Invite i : invites) {
                if (!i.id.equals(id) || !i.owner.equals(u.id)) continue;
                i.status = status(i);
                if ("02".equals(i.status)) return err("0000", "该邀请已取消");
                if ("03".equals(i.status)) return err("0000", "该邀请已失效");
                i.status = "02";
                return ok("取消成功");
            }
        }
        return err("0000", "邀请不存在");
    }

    /** Whether a pass with this code lets a visitor in now (the door's side of an invitation). */
    public boolean passValid(String visitorCode) {
        long now = System.currentTimeMillis();
        synchronized (invites) {
            for (Invite i : invites) {
                if (i.visitorCode.equals(visitorCode)) {
                    return "01".equals(status(i)) && Long.parseLong(i.startDate) <= now;
                }
            }
        }
        return false;
    }

    // ---- steward and chat ----

    private JsonObject stewardOf(Accounts.User u) {
        JsonObject home = home(u);
        if (home == null) return null;
        for (JsonElement e : seed.getAsJsonArray("stewards")) {
            if (text(e.getAsJsonObject(), "username").equals(text(home, "steward"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The user's steward; an empty one while none is assigned. */
    private Object steward(Accounts.User u) {
        JsonObject s = stewardOf(u);
        return s == null ? new JsonObject() : s;
    }

    /** A chat token for the user, with the steward as the one to talk to (id, name). */
    private Object chatToken(StandInServer.Req req, Accounts.User u) {
        JsonObject s = stewardOf(u);
        if (s == null) return err("0000", "请等待分配管家");
        String token = UUID.randomUUID().toString().replace("-", "");
        chatTokens.put(token, u.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("appKey", seed.get("chatAppKey").getAsString());
        m.put("rongYunToken", token);
        m.put("rongYunUserId", "tenant" + u.id);
        m.put("id", text(s, "username"));
        m.put("name", text(s, "truename"));
        m.put("type", "PRIVATE");
        return ok(m);
    }
}
