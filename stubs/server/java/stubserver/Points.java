// Stand-in backend, points: tasks from the seed; finishing one grants its points up to its count (per day or for good);
// every change is kept as a record, from which the history, the sign-in calendar and the totals are computed.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StandInServer.ok;
import static stubserver.StandInServer.page;

public class Points {
    private final Map<String, JsonObject> tasks = new LinkedHashMap<>();
    private final Map<String, Integer> done = new ConcurrentHashMap<>();
    /** Point changes per user id, oldest first. */
    private final Map<String, List<Map<String, Object>>> records = new ConcurrentHashMap<>();

    private final JsonObject seed;

    public Points(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            tasks.put(e.getAsJsonObject().get("eventKey").getAsString(), e.getAsJsonObject());
        }
    }

    void register(StandInServer server, Accounts accounts) {
        server.route("/crm/memberPointsApp/finishTask", accounts.user((req, u) -> ok(finish(u, req.get("eventKey")))))
                .route("/crm/memberPointsApp/myPoints", accounts.user((req, u) -> ok(myPoints(u))))
                .route("/crm/memberPointsApp/myPointsTask", accounts.user((req, u) -> ok(myTasks(u))))
                .route("/crm/memberPointsApp/myPointsRecord", accounts.user(this::history))
                .route("/crm/memberPointsApp/signInHistory", accounts.user(this::signIns))
                .route("/crm/memberPointsApp/getRuleExplain", req -> ok(Map.of("content", rules())));
    }

    /** Adds a change of the user's points (negative: spent) with its title, as of now. */
    public void change(Accounts.User u, long points, String detail, String eventKey, String remark) {
        u.points += points;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("pointsNum", points);
        r.put("detail", detail);
        r.put("remark", remark);
        r.put("changeDate", System.currentTimeMillis());
        r.put("eventKey", eventKey);
        records.computeIfAbsent(u.id, k -> new ArrayList<>()).add(r);
    }

    /** The seed's opening points of a seed account (wallet.openingPoints), dated as given. */
    void opening(Accounts.User u) {
        for (JsonElement e : seed.getAsJsonObject("wallet").getAsJsonArray("openingPoints")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get("mobile").getAsString().equals(u.mobile)) continue;
            change(u, o.get("points").getAsLong(), o.get("detail").getAsString(), o.get("eventKey").getAsString(), "");
            List<Map<String, Object>> list = records.get(u.id);
            list.get(list.size() - 1).put("changeDate", LocalDate.parse(o.get("date").getAsString()).atTime(9, 0).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        }
    }

    private List<Map<String, Object>> records(Accounts.User u) {
        return records.getOrDefault(u.id, new ArrayList<>());
    }

    private Map<String, Object> myPoints(Accounts.User u) {
        long got = 0;
        long used = 0;
        for (Map<String, Object> r : records(u)) {
            long n = (Long) r.get("pointsNum");
            if (n > 0) got += n;
            else used -= n;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("memberId", Long.parseLong(u.id));
        m.put("memberName", u.alias);
        m.put("totalPoints", u.points);
        m.put("hisTotalPoints", got);
        m.put("usePoints", used);
        return m;
    }

    private List<Map<String, Object>> myTasks(Accounts.User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject t : tasks.values()) {
            String key = t.get("eventKey").getAsString();
            boolean perDay = t.get("perDay").getAsBoolean();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("eventKey", key);
            m.put("eventName", t.get("eventName").getAsString());
            m.put("type", "1");
            m.put("detail", (perDay ? "每日" : "") + "完成可获得" + t.get("oncePoints").getAsInt() + "积分" + (t.get("count").getAsInt() > 1 ? "，最多" + t.get("count").getAsInt() + "次" : ""));
            m.put("oncePoints", t.get("oncePoints").getAsInt());
            m.put("count", t.get("count").getAsInt());
            m.put("finishCount", done.getOrDefault(u.id + "|" + key + (perDay ? "|" + LocalDate.now() : ""), 0));
            list.add(m);
        }
        return list;
    }

    /** The user's point changes, newest first, a page at a time. */
    private Object history(StandInServer.Req req, Accounts.User u) {
        List<Map<String, Object>> all = new ArrayList<>(records(u));
        java.util.Collections.reverse(all);
        int size = Math.max(1, Content.number(req.get("pagesize"), 10));
        int from = Math.max(0, (Content.number(req.get("page"), 1) - 1) * size);
        return page(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())), all.size());
    }

    /** The user's sign-ins between startTime and endTime (millis). */
    private Object signIns(StandInServer.Req req, Accounts.User u) {
        long start = Long.parseLong(String.valueOf(req.get("startTime")));
        long end = Long.parseLong(String.valueOf(req.get("endTime")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : records(u)) {
            long at = (Long) r.get("changeDate");
            if ("signin".equals(r.get("eventKey")) && at >= start && at < end) list.add(r);
        }
        return page(list, list.size());
    }

    private String rules() {
        StringBuilder html = new StringBuilder("<h3>积分规则</h3><p>完成以下任务可获得积分，积分可在积分商城兑换优惠券和储值卡。</p><ul>");
        for (JsonObject t : tasks.values()) {
            html.append("<li>").append(t.get("eventName").getAsString()).append("：").append(t.get("oncePoints").getAsInt()).append("积分")
                    .append(t.get("perDay").getAsBoolean() ? "，每日" + t.get("count").getAsInt() + "次" : "").append("</li>");
        }
        return html.append("</ul>").toString();
    }

    /** Grants the task's points to the user; answers the app's TaskFinishEntity (retCode "00" granted, "07" done already). */
    public Map<String, Object> finish(Accounts.User u, String eventKey) {
        Map<String, Object> result = new LinkedHashMap<>();
        JsonObject task = tasks.get(String.valueOf(eventKey));
        long granted = 0;
        if (task == null) {
            result.put("retCode", "01");
            result.put("retMsg", "没有这个任务");
        } else {
            String key = u.id + "|" + eventKey + (task.get("perDay").getAsBoolean() ? "|" + LocalDate.now() : "");
            int count = done.getOrDefault(key, 0);
            if (count >= task.get("count").getAsInt()) {
                result.put("retCode", "07");
                result.put("retMsg", task.get("perDay").getAsBoolean() ? "今日已完成该任务" : "该任务已完成");
            } else {
                done.put(key, count + 1);
                granted = task.get("oncePoints").getAsLong();
                change(u, granted, task.get("eventName").getAsString(), eventKey, "");
                result.put("retCode", "00");
                result.put("retMsg", "恭喜获得" + granted + "积分");
            }
        }
        result.put("points", granted);
        return result;
    }
}
