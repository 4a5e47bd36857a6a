// Stand-in backend, web pages: the commission rule text of a project that the web page shows (agent's rule,
// or type "2" the friend-recommendation rule), from the seed's "projectRules".
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StandInServer.err;
import static stubserver.StandInServer.ok;

public class Web {
    private final JsonObject rules;

    public Web(StandInServer server, JsonObject seed, Accounts accounts) {
        rules = seed.getAsJsonObject("projectRules");
        server.route("/crm/distribution/houseList/qryProjectRuleDescription", accounts.user(this::ruleDescription));
    }

    /** The project's rule of the asked type (none given: the agent's rule, type "1"). */
    private Object ruleDescription(StandInServer.Req req, Accounts.User u) {
        JsonObject project = req.get("projectId") == null ? null : rules.getAsJsonObject(req.get("projectId"));
        String type = req.get("ruleType") == null || req.get("ruleType").isEmpty() ? "1" : req.get("ruleType");
        if (project == null || !project.has(type)) return err("0000", "该项目暂无分佣规则");
        JsonObject data = new JsonObject();
        data.addProperty("description", project.get(type).getAsString());
        return ok(data);
    }
}
