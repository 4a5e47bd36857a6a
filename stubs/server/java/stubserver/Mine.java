// Stand-in backend, messages and the Mine area: each user's messages with their read state, ratings of the staff who
// guided a viewing, the profile and its sub-forms (real name, work, education, interests, e-mail, phone), the Mine page's
// counts and feedback. Profile fields live on Accounts.User; the mailing address is the mall's (Mall).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StandInServer.err;
import static stubserver.StandInServer.ok;
import static stubserver.StandInServer.page;

public class Mine {

    /** A message, answered as the app's MyMessageEntity. */
    static class Message {
        long id;
        String title, content, source, sourceType, isRead = "0", params;
        long lastUpdateDate;
    }

    /** One rating of a guide: the three scores and the text. */
    static class Rating {
        String userId;
        int attitude, profession, appearance;
        String evaluation;
    }

    private final JsonObject data;
    private final Accounts accounts;
    private final Points points;
    private final Map<String, List<Message>> inboxes = new ConcurrentHashMap<>();
    private final Map<Long, List<Rating>> ratings = new ConcurrentHashMap<>();
    private final Map<String, Map<String, List<JsonObject>>> interests = new ConcurrentHashMap<>();
    /** Feedback as received, for the back office. */
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private long nextMessageId = 50001;

    public Mine(StandInServer server, JsonObject seed, Accounts accounts, Points points) {
        this.data = seed.getAsJsonObject("mine");
        this.accounts = accounts;
        this.points = points;
        StandInServer.Route checkIn = server.routeAt("/crm/customer/user/validateUser");
        server.route("/crm/customer/messageManage/queryMyMessage", accounts.user(this::messages))
                .route("/crm/customer/messageManage/noReadCount", accounts.user((req, u) -> ok(unread(u))))
                .route("/crm/customer/messageManage/readMessage", accounts.user(this::read))
                .route("/crm/customer/messageManage/getMessageInfoVo", accounts.user(this::message))
                .route("/crm/customer/messageManage/delMessage", accounts.user(this::delete))
                .route("/crm/pubReq/guideRecord/assessDetail", accounts.user(this::assessDetail))
                .route("/crm/pubReq/guideRecord/assess", accounts.user(this::assess))
                .route("/crm/customer/user/updateUserInfo", accounts.user(this::updateProfile))
                .route("/crm/customer/user/updateCustDetailInfo", accounts.user(this::updateEmail))
                .route("/crm/wx/changeCustomer/updateMobile", accounts.user(this::updateMobile))
                .route("/crm/customer/user/queryInterest", accounts.user(this::interests))
                .route("/crm/customer/user/submitInterest", accounts.user(this::submitInterests))
                .route("/crm/wxCenter/personal/getNum", accounts.user(this::counts))
                .route("/crm/customer/feedback/add", accounts.user(this::addFeedback))
                // the real-name form posts to the check-in's path: it keeps name and ID card; the rest is the check-in
                .route("/crm/customer/user/validateUser", req -> "TrueNameInfoAcyivity".equals(req.get("gotoPage"))
                        ? accounts.user(this::realName).answer(req) : checkIn.answer(req));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ---- messages ----

    /** The user's messages, newest first; a new user's inbox starts with the seed's messages. */
    private synchronized List<Message> inbox(Accounts.User u) {
        return inboxes.computeIfAbsent(u.id, id -> {
            List<Message> list = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("messages")) {
                JsonObject o = e.getAsJsonObject();
                Message m = new Message();
                m.id = nextMessageId++;
                m.title = str(o, "title");
                m.content = str(o, "content");
                m.source = str(o, "source");
                m.sourceType = str(o, "sourceType");
                m.params = str(o, "params");
                m.lastUpdateDate = o.get("lastUpdateDate").getAsLong();
                list.add(m);
            }
            return list;
        });
    }

    private Message find(Accounts.User u, String id) {
        for (Message m : inbox(u)) if (String.valueOf(m.id).equals(id)) return m;
        return null;
    }

    private synchronized int unread(Accounts.User u) {
        int n = 0;
        for (Message m : inbox(u)) if ("0".equals(m.isRead)) n++;
        return n;
    }

    private synchronized Object messages(StandInServer.Req req, Accounts.User u) {
        List<Message> all = inbox(u);
        int size = Content.number(req.get("pageSize"), 10);
        int from = Math.min(all.size(), Math.max(0, (Content.number(req.get("page"), 1) - 1) * size));
        return page(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))), all.size());
    }

    private synchronized Object read(StandInServer.Req req, Accounts.User u) {
        Message m = find(u, req.get("id"));
        if (m == null) return err("0000", "消息不存在");
        m.isRead = "1";
        return ok(null);
    }

    /** A message; its link (webUrl) is answered in full on this server. */
    private synchronized Object message(StandInServer.Req req, Accounts.User u) {
        Message m = find(u, req.get("id"));
        if (m == null) return err("0000", "消息不存在");
        JsonObject shown = StandInServer.GSON.toJsonTree(m).getAsJsonObject();
        if (m.params != null) shown.addProperty("params", m.params.replace("\"webUrl\":\"/", "\"webUrl\":\"http://" + req.headers.get("host") + "/"));
        return ok(shown);
    }

    private synchronized Object delete(StandInServer.Req req, Accounts.User u) {
        Message m = find(u, req.get("id"));
        if (m == null) return err("0000", "消息不存在");
        inbox(u).remove(m);
        return ok(null);
    }

    // ---- guide ratings ----

    private JsonObject guideRecord(String id, String memberId) {
        for (JsonElement e : data.getAsJsonArray("guideRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("id").getAsString().equals(id) && r.get("memberId").getAsString().equals(memberId)) return r;
        }
        return null;
    }

    /** The guide's overall score: the mean of all three scores of every rating of this guide ("" when unrated). */
    private String score(String memberId) {
        int sum = 0;
        int n = 0;
        for (JsonElement e : data.getAsJsonArray("guideRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (!r.get("memberId").getAsString().equals(memberId)) continue;
            for (Rating x : ratings.getOrDefault(r.get("id").getAsLong(), new ArrayList<>())) {
                sum += x.attitude + x.profession + x.appearance;
                n += 3;
            }
        }
        return n == 0 ? "" : BigDecimal.valueOf(sum).divide(BigDecimal.valueOf(n), 1, RoundingMode.HALF_UP).toPlainString();
    }

    private synchronized Object assessDetail(StandInServer.Req req, Accounts.User u) {
        JsonObject r = guideRecord(req.get("id"), req.get("memberId"));
        if (r == null) return err("0000", "带看记录不存在");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", str(r, "id"));
        d.put("name", str(r, "name"));
        d.put("mobileNum", str(r, "mobileNum"));
        d.put("guideCount", r.get("guideCount").getAsInt());
        d.put("score", score(str(r, "memberId")));
        boolean mine = false;
        for (Rating x : ratings.getOrDefault(r.get("id").getAsLong(), new ArrayList<>())) mine |= x.userId.equals(u.id);
        d.put("isSubmit", mine ? 1 : 0);
        return ok(d);
    }

    private synchronized Object assess(StandInServer.Req req, Accounts.User u) {
        JsonObject r = guideRecord(req.get("id"), req.get("memberId"));
        if (r == null) return err("0000", "带看记录不存在");
        List<Rating> list = ratings.computeIfAbsent(r.get("id").getAsLong(), k -> new ArrayList<>());
        for (Rating x : list) if (x.userId.equals(u.id)) return err("0000", "您已评价过该次带看");
        Rating x = new Rating();
        x.userId = u.id;
        x.attitude = Content.number(req.get("attitudeScore"), 0);
        x.profession = Content.number(req.get("professionScore"), 0);
        x.appearance = Content.number(req.get("appearanceScore"), 0);
        for (int s : new int[]{x.attitude, x.profession, x.appearance}) if (s < 1 || s > 5) return err("0000", "请为每一项评分");
        x.evaluation = req.get("evaluation");
        if (x.evaluation != null && x.evaluation.length() > 300) return err("0000", "评价最多300字");
        list.add(x);
        return ok(null);
    }

    // ---- profile ----

    /** The completion answer (InfoCompleteEntity): the points granted the first time the profile is complete. */
    private Map<String, Object> completion(Accounts.User u) {
        long granted = 0;
        boolean complete = !blank(u.alias) && !blank(u.gender) && !blank(u.birthday) && !blank(u.emotion);
        if (complete && u.dataFinish == 0) {
            u.dataFinish = 1;
            granted = ((Number) points.finish(u, "completepersonal").get("points")).longValue();
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("showScore", granted > 0);
        d.put("score", String.valueOf(granted));
        return d;
    }

    /** Keeps the fields the form sent (the profile form sends all its own; the work and education forms theirs). */
    private synchronized Object updateProfile(StandInServer.Req req, Accounts.User u) {
        if (req.params.has("alias") && blank(req.get("alias"))) return err("0000", "昵称不能为空");
        if (req.params.has("alias")) u.alias = req.get("alias").trim();
        if (!blank(req.get("image"))) u.image = req.get("image");
        if (req.params.has("gender")) u.gender = req.get("gender");
        if (req.params.has("birthday")) u.birthday = req.get("birthday");
        if (req.params.has("emotion")) u.emotion = req.get("emotion");
        if (req.params.has("pkDna")) u.pkDna = req.get("pkDna");
        if (!blank(req.get("password"))) u.password = req.get("password");
        if (!blank(req.get("industry")) && !blank(req.get("vocation"))) {
            u.industry = req.get("industry");
            u.vocation = req.get("vocation");
            u.company = req.get("company");
            u.workCityId = req.get("workCityId");
            u.workCountyId = req.get("workCountyId");
            u.workRegionId = req.get("workRegionId");
            u.workAddress = req.get("workAddress");
            u.workDetailAddress = req.get("workDetailAddress");
            u.industryFinish = 1;
        }
        if (!blank(req.get("education"))) {
            u.education = req.get("education");
            u.schoolName = req.get("schoolName");
            u.specialty = req.get("specialty");
            u.enrolDate = req.get("enrolDate");
            u.graduationDate = req.get("graduationDate");
            u.educationFinish = 1;
        }
        return ok(completion(u));
    }

    private synchronized Object realName(StandInServer.Req req, Accounts.User u) {
        String idCard = req.get("idCard");
        if (blank(req.get("alias"))) return err("0000", "请输入真实姓名");
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) return err("0000", "身份证号码有误");
        u.customerName = req.get("alias").trim();
        u.idCard = idCard.toUpperCase();
        return ok("实名信息已保存");
    }

    private synchronized Object updateEmail(StandInServer.Req req, Accounts.User u) {
        String email = req.get("email");
        if (email == null || !email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) return err("0000", "邮箱格式不正确");
        u.email = email;
        return ok("邮箱已更新");
    }

    private synchronized Object updateMobile(StandInServer.Req req, Accounts.User u) {
        if (!u.mobile.equals(req.get("mobileNum"))) return err("0000", "原手机号不正确");
        Map<String, Object> refused = accounts.changeMobile(u, req.get("newMobileNum"), req.get("code"));
        return refused != null ? refused : ok("手机号已修改");
    }

    /** The categories with this user's choices: the seed's tags plus the user's own (type 2). */
    private synchronized Object interests(StandInServer.Req req, Accounts.User u) {
        Map<String, List<JsonObject>> chosen = interests.getOrDefault(u.id, new LinkedHashMap<>());
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("interests")) {
            JsonObject seedType = e.getAsJsonObject();
            String code = str(seedType, "fTypeCode");
            List<JsonObject> mine = chosen.getOrDefault(code, new ArrayList<>());
            JsonArray tags = new JsonArray();
            for (JsonElement t : seedType.getAsJsonArray("tags")) {
                JsonObject tag = new JsonObject();
                tag.addProperty("interestName", t.getAsString());
                tag.addProperty("type", 1);
                tag.addProperty("chooseStatus", 0);
                for (JsonObject m : mine) if (t.getAsString().equals(str(m, "interestName"))) tag.addProperty("chooseStatus", 1);
                tags.add(tag);
            }
            for (JsonObject m : mine) if ("2".equals(str(m, "type"))) tags.add(m);
            JsonObject type = new JsonObject();
            type.addProperty("fTypeCode", code);
            type.addProperty("fType", str(seedType, "fType"));
            type.add("tags", tags);
            list.add(type);
        }
        return page(list, list.size());
    }

    /** Keeps the chosen tags (and the user's own tags) of each known category; complete with three categories. */
    private synchronized Object submitInterests(StandInServer.Req req, Accounts.User u) {
        JsonElement list = req.params.get("list");
        if (list == null || !list.isJsonArray()) return err("0000", "请选择兴趣爱好");
        Map<String, List<JsonObject>> chosen = new LinkedHashMap<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject type = e.getAsJsonObject();
            List<JsonObject> kept = new ArrayList<>();
            if (type.has("tags") && type.get("tags").isJsonArray()) {
                for (JsonElement t : type.getAsJsonArray("tags")) {
                    JsonObject tag = t.getAsJsonObject();
                    boolean own = "2".equals(str(tag, "type"));
                    if ("1".equals(str(tag, "chooseStatus")) || own) kept.add(tag);
                }
            }
            chosen.put(str(type, "fTypeCode"), kept);
        }
        int categories = 0;
        for (List<JsonObject> tags : chosen.values()) {
            for (JsonObject t : tags) {
                if ("1".equals(str(t, "chooseStatus"))) {
                    categories++;
                    break;
                }
            }
        }
        interests.put(u.id, chosen);
        u.interesetFinish = categories >= 3 ? 1 : 0;
        return ok(completion(u));
    }

    // ---- the Mine page and settings ----

    private Object counts(StandInServer.Req req, Accounts.User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("integralNum", u.points);
        d.put("balance", BigDecimal.ZERO);
        return ok(d);
    }

    private synchronized Object addFeedback(StandInServer.Req req, Accounts.User u) {
        String content = req.get("content");
        if (blank(content)) return err("0000", "请输入反馈内容");
        if (content.length() > 250) return err("0000", "反馈内容最多250字");
        Map<String, String> f = new LinkedHashMap<>();
        f.put("userId", u.id);
        f.put("mobile", req.get("mobile"));
        f.put("source", req.get("source"));
        f.put("content", content);
        feedback.add(f);
        return ok("感谢您的反馈");
    }
}
