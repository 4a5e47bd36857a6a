// Stand-in backend, points: tasks from the seed; finishing one grants its points up to its count (per day or for good).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StandInServer.ok;

public class Points {
    private final Map<String, JsonObject> tasks = new LinkedHashMap<>();
    private final Map<String, Integer> done = new ConcurrentHashMap<>();

    public Points(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            tasks.put(e.getAsJsonObject().get("eventKey").getAsString(), e.getAsJsonObject());
        }
    }

    void register(StandInServer server, Accounts accounts) {
        server.route("/crm/memberPointsApp/finishTask", accounts.user((req, u) -> ok(finish(u, req.get("eventKey")))));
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
                u.points += granted;
                result.put("retCode", "00");
                result.put("retMsg", "恭喜获得" + granted + "积分");
            }
        }
        result.put("points", granted);
        return result;
    }
}
