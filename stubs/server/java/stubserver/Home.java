// Stand-in backend, home page: the houses on a shelf (a recommended selection the home page and topics show).
// The home page's hot stores come from the houses area's store list (Houses).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Content.hosted;
import static stubserver.Content.number;
import static stubserver.StandInServer.page;

public class Home {
    private final JsonObject seed;

    public Home(StandInServer server, JsonObject seed) {
        this.seed = seed;
        server.route("/crm/hsAdapter/api/shelf/list", this::shelf);
    }

    /** The houses on shelf "id" in the city (all cities when none is asked for), one page of them; each carries
     *  the server's time, against which the app checks a bargain's period. */
    private Object shelf(StandInServer.Req req) {
        JsonArray all = seed.getAsJsonObject("shelves").getAsJsonArray(String.valueOf(req.get("id")));
        String city = req.get("cityCode");
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : all == null ? new JsonArray() : all) {
            JsonObject row = hosted(req, e).getAsJsonObject();
            if (city != null && !city.isEmpty() && row.has("cityCode") && !row.get("cityCode").getAsString().equals(city)) continue;
            row.addProperty("currentDate", System.currentTimeMillis());
            rows.add(row);
        }
        int size = number(req.get("pageSize"), 10);
        int from = Math.min(rows.size(), Math.max(0, (number(req.get("page"), 1) - 1) * size));
        return page(rows.subList(from, Math.min(rows.size(), from + size)), rows.size());
    }
}
