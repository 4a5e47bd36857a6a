// Stand-in backend, agent programme and friends: agents and their authentication, invitations, customers and their
// recommendations to projects, contracts, commission and its extraction, assistances, coupon rewards, the app's share text,
// the agent's share code.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.Content.hosted;
import static stubserver.StandInServer.err;
import static stubserver.StandInServer.ok;
import static stubserver.StandInServer.page;

public class Agents {

    static class Agent {
        String mobile, name, gender, idCard, inviterMobile, type, image;
        long authTime;
    }

    static class Customer {
        long id;
        String recommenderMobile, customerName, gender, mobileNum, status, subChannel;
        long creationDate;
    }

    static class Recommendation {
        long id, customerId, reservationTime, reservationDate;
        String projectId, projectName, projectType, houseFullName, houseEntrustId, roomId, leaseType, minRent, maxRent,
                remark, guideUserName, status;
    }

    static class Wallet {
        BigDecimal balance = BigDecimal.ZERO, total = BigDecimal.ZERO;
        final List<Object> records = new ArrayList<>();
    }

    private final StandInServer server;
    private final JsonObject data;
    private final Map<String, Agent> agents = new ConcurrentHashMap<>();
    private final Map<String, Accounts.User> users = new ConcurrentHashMap<>();
    private final List<Customer> customers = new ArrayList<>();
    private final List<Recommendation> recommendations = new ArrayList<>();
    private final Map<String, Wallet> wallets = new ConcurrentHashMap<>();
    private long nextId = 70001;

    public Agents(StandInServer server, JsonObject seed, Accounts accounts) {
        this.server = server;
        this.data = seed.getAsJsonObject("agents");
        for (JsonElement e : data.getAsJsonArray("brokers")) {
            Agent a = StandInServer.GSON.fromJson(e, Agent.class);
            agents.put(a.mobile, a);
        }
        for (JsonElement e : data.getAsJsonArray("customers")) {
            JsonObject c = e.getAsJsonObject();
            Customer cu = StandInServer.GSON.fromJson(c, Customer.class);
            cu.id = nextId++;
            customers.add(cu);
            for (JsonElement p : c.getAsJsonArray("projects")) {
                Recommendation r = StandInServer.GSON.fromJson(p, Recommendation.class);
                r.id = nextId++;
                r.customerId = cu.id;
                r.projectName = s(project(r.projectId), "projectName");
                recommendations.add(r);
            }
        }
        for (JsonElement e : data.getAsJsonArray("wallets")) {
            JsonObject w = e.getAsJsonObject();
            Wallet wallet = wallet(s(w, "mobile"));
            wallet.balance = new BigDecimal(s(w, "balance"));
            wallet.total = new BigDecimal(s(w, "total"));
            for (JsonElement r : w.getAsJsonArray("records")) wallet.records.add(r);
        }
        server.route("/crm/pubReq/broker/auth", accounts.user(this::auth))
                .route("/crm/wxbroker/info", accounts.user(agent(this::info)))
                .route("/crm/hsAdapter/api/common/distributionHouseCount", this::distributionCount)
                .route("/crm/pubReq/recommendation/add", accounts.user(agent(this::recommend)))
                .route("/crm/pubReq/recommendation/oldBeltNew", accounts.user(agent(this::recommend)))
                .route("/crm/pubReq/search/project", this::searchProjects)
                .route("/crm/hsAdapter/api/common/searchHouse", this::searchHouses)
                .route("/crm/wxbroker/recommendation/customers", accounts.user(this::myCustomers))
                .route("/crm/wxbroker/recommendation/projects", accounts.user(this::customerProjects))
                .route("/crm/wxbroker/recommendation/customerProjects", accounts.user(this::myRecommendations))
                .route("/crm/wxbroker/recommendation/customerProject", accounts.user(this::progress))
                .route("/crm/wxbroker/recommendation/customerContract", accounts.user(this::contracts))
                .route("/crm/wxbroker/recommendation/cancel", accounts.user(this::cancel))
                .route("/crm/wxbroker/invites", accounts.user(agent(this::invites)))
                .route("/crm/commissionWithdrawals/myAmount", accounts.user(agent(this::amount)))
                .route("/crm/commissionWithdrawals/extract", accounts.user(agent(this::extract)))
                .route("/crm/commissionWithdrawals/getPage", accounts.user(agent(this::records)))
                .route("/crm/preview/hailFellow/couponDetail", accounts.user(this::couponDetail))
                .route("/crm/preview/hailFellow/myAssistances", accounts.user(this::assistances))
                .route("/api/content/share.api", this::shareContent)
                .route("/crm/preview/page/brokerShare", this::shareCode);
    }

    /** The back office withdraws a user's agent status (tests use it to start from an unauthenticated user). */
    public void revoke(String mobile) {
        agents.remove(mobile);
        Accounts.User u = users.remove(mobile);
        if (u != null) u.isBroker = 0;
    }

    /** The back office books a commission for a signed contract of the agent's customer. */
    public void bookCommission(String mobile, String amount) {
        Wallet w = wallet(mobile);
        synchronized (w) {
            w.balance = w.balance.add(new BigDecimal(amount));
            w.total = w.total.add(new BigDecimal(amount));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("commissionType", "1");
            r.put("amount", amount);
            r.put("time", System.currentTimeMillis());
            w.records.add(0, r);
        }
    }

    /** A route only an authenticated agent may use. */
    private Accounts.UserRoute agent(Accounts.UserRoute route) {
        return (req, u) -> agents.containsKey(u.mobile) ? route.answer(req, u) : err("0000", "您还不是经纪人，请先认证");
    }

    private Object auth(StandInServer.Req req, Accounts.User u) {
        String name = req.get("name"), idCard = req.get("idCard"), inviter = req.get("inviterMobile");
        if (empty(name) || empty(idCard)) return err("0000", "请填写姓名和身份证号");
        if (!idCard.matches("\\d{17}[\\dXx]")) return err("0000", "身份证号格式不正确");
        if (!empty(inviter) && (inviter.equals(u.mobile) || !agents.containsKey(inviter))) return err("0000", "邀请人不是经纪人");
        Agent a = agents.get(u.mobile);
        if (a == null) {
            a = new Agent();
            a.mobile = u.mobile;
            a.inviterMobile = empty(inviter) ? null : inviter;
            a.type = "2";
            a.authTime = System.currentTimeMillis();
        }
        a.name = name;
        a.idCard = idCard;
        agents.put(u.mobile, a);
        u.customerName = name;
        u.idCard = idCard;
        u.isBroker = 1;
        users.put(u.mobile, u);
        return ok(null);
    }

    private Object info(StandInServer.Req req, Accounts.User u) {
        Wallet w = wallet(u.mobile);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("balanceCommission", w.balance.toPlainString());
        m.put("totalCommission", w.total.toPlainString());
        m.put("inviteCount", String.valueOf(invited(u.mobile).size()));
        m.put("recommendCount", String.valueOf(customersOf(u.mobile).size()));
        return ok(m);
    }

    /** Distributed houses of the city, counted by the houses area. */
    private Object distributionCount(StandInServer.Req req) {
        StandInServer.Route houses = server.routeAt("/crm/hsAdapter/api/gds/house/distributedhousing");
        StandInServer.Req q = new StandInServer.Req("/crm/hsAdapter/api/gds/house/distributedhousing");
        q.params.addProperty("cityCode", req.get("cityCode"));
        q.params.addProperty("isDistributed", "1");
        Object answer = houses == null ? null : houses.answer(q);
        return ok(String.valueOf(answer instanceof Map ? ((Map<?, ?>) answer).get("total") : 0));
    }

    private Object recommend(StandInServer.Req req, Accounts.User u) {
        String name = req.get("customerName"), mobile = req.get("mobileNum"), projectId = req.get("projectId");
        if (empty(name) || empty(mobile) || !mobile.matches("1\\d{10}")) return err("0000", "请填写客户姓名和正确的手机号");
        if (project(projectId) == null) return err("0000", "请选择意向门店");
        if (mobile.equals(u.mobile)) return err("0000", "不能推荐自己");
        synchronized (customers) {
            for (Customer c : customers) {
                if (!c.mobileNum.equals(mobile)) continue;
                for (Recommendation r : recommendations) {
                    if (r.customerId == c.id && r.projectId.equals(projectId) && !"3".equals(r.status)) {
                        return err("0000", "该客户已被推荐到此门店");
                    }
                }
            }
            Customer c = null;
            for (Customer x : customers) if (x.recommenderMobile.equals(u.mobile) && x.mobileNum.equals(mobile)) c = x;
            if (c == null) {
                c = new Customer();
                c.id = nextId++;
                c.recommenderMobile = u.mobile;
                c.customerName = name;
                c.gender = empty(req.get("gender")) ? "0" : req.get("gender");
                c.mobileNum = mobile;
                c.status = "1";
                c.subChannel = "经纪人推荐";
                c.creationDate = System.currentTimeMillis();
                customers.add(0, c);
            }
            Recommendation r = new Recommendation();
            r.id = nextId++;
            r.customerId = c.id;
            r.projectId = projectId;
            r.projectName = s(project(projectId), "projectName");
            r.projectType = req.get("projectType");
            r.houseFullName = req.get("houseFullName");
            r.houseEntrustId = req.get("houseEntrustId");
            r.roomId = req.get("roomId");
            r.leaseType = req.get("leaseType");
            r.minRent = req.get("minRent");
            r.maxRent = req.get("maxRent");
            r.remark = req.get("remark");
            r.reservationTime = System.currentTimeMillis();
            r.reservationDate = empty(req.get("reservationDate")) ? r.reservationTime : Long.parseLong(req.get("reservationDate"));
            r.status = "1";
            recommendations.add(0, r);
        }
        return ok(null);
    }

    private Object searchProjects(StandInServer.Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject p : list(data, "projects")) {
            if (!empty(req.get("cityId")) && !s(p, "cityCode").equals(req.get("cityId"))) continue;
            if (!empty(req.get("keyword")) && !s(p, "projectName").contains(req.get("keyword"))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", s(p, "id"));
            m.put("projectName", s(p, "projectName"));
            m.put("projectType", s(p, "projectType"));
            m.put("cityCode", s(p, "cityCode"));
            out.add(m);
        }
        return paged(req, out);
    }

    private Object searchHouses(StandInServer.Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : list(data, "houses")) {
            if (!s(h, "projectId").equals(req.get("projectId"))) continue;
            if (!empty(req.get("houseAddress")) && !s(h, "houseAddress").contains(req.get("houseAddress"))) continue;
            out.add(h);
        }
        return paged(req, out);
    }

    private Object myCustomers(StandInServer.Req req, Accounts.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        String status = req.get("status"), word = req.get("customer");
        for (Customer c : customersOf(u.mobile)) {
            if (!empty(status) && !status.equals(c.status)) continue;
            if (!empty(word) && !c.customerName.contains(word) && !c.mobileNum.contains(word)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(c.id));
            m.put("customerName", c.customerName);
            m.put("gender", c.gender);
            m.put("mobileNum", c.mobileNum);
            m.put("status", c.status);
            m.put("creationDate", c.creationDate);
            out.add(m);
        }
        return paged(req, out);
    }

    /** The projects a customer of mine was recommended to. */
    private Object customerProjects(StandInServer.Req req, Accounts.User u) {
        Customer c = customerOf(u, req.get("customerId"));
        if (c == null) return err("0000", "客户不存在");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Recommendation r : recommendationsOf(c)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("projectId", r.projectId);
            m.put("projectName", r.projectName);
            m.put("customerId", String.valueOf(c.id));
            m.put("status", r.status);
            m.put("reservationTime", r.reservationTime);
            out.add(m);
        }
        return paged(req, out);
    }

    /** "Friends and me": every recommendation I made, with its friend. */
    private Object myRecommendations(StandInServer.Req req, Accounts.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Customer c : customersOf(u.mobile)) {
            for (Recommendation r : recommendationsOf(c)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("customerId", c.id);
                m.put("customerName", c.customerName);
                m.put("gender", c.gender);
                m.put("mobileNum", c.mobileNum);
                m.put("projectId", Long.parseLong(r.projectId));
                m.put("projectName", r.projectName);
                m.put("subChannel", c.subChannel);
                m.put("status", friendState(c, r));
                m.put("reservationTime", r.reservationTime);
                m.put("effectiveTime", r.reservationTime + 30L * 24 * 3600 * 1000);
                out.add(m);
            }
        }
        return paged(req, out);
    }

    /** A customer's progress at one project: its recommendations, then the contracts signed there. */
    private Object progress(StandInServer.Req req, Accounts.User u) {
        Customer c = customerOf(u, req.get("customerId"));
        if (c == null) return err("0000", "客户不存在");
        JsonObject p = project(req.get("projectId"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Recommendation r : recommendationsOf(c)) {
            if (!r.projectId.equals(req.get("projectId"))) continue;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", String.valueOf(r.id));
            d.put("status", r.status);
            d.put("cityName", s(p, "cityName"));
            d.put("countyName", s(p, "countyName"));
            d.put("regionName", s(p, "regionName"));
            d.put("projectName", r.projectName);
            d.put("leaseType", r.leaseType);
            d.put("minRent", r.minRent);
            d.put("maxRent", r.maxRent);
            d.put("houseFullName", r.houseFullName);
            d.put("guideUserName", r.guideUserName);
            d.put("remark", r.remark);
            d.put("reservationTime", r.reservationTime);
            d.put("reservationDate", r.reservationDate);
            out.add(item("1", d));
        }
        for (JsonObject k : contractsOf(c)) {
            if (s(k, "projectId").equals(req.get("projectId"))) out.add(item("2", k));
        }
        return page(out, out.size());
    }

    /** A recommendation's state as the friends page reads it: "00" 待分配, "02" 已上门, "04" 已签约 (a contract there), "05" 已失效. */
    private String friendState(Customer c, Recommendation r) {
        for (JsonObject k : contractsOf(c)) if (s(k, "projectId").equals(r.projectId)) return "04";
        return "3".equals(r.status) ? "05" : "2".equals(r.status) ? "02" : "00";
    }

    private Object contracts(StandInServer.Req req, Accounts.User u) {
        Customer c = customerOf(u, req.get("customerId"));
        return c == null ? err("0000", "客户不存在") : ok(contractsOf(c));
    }

    /** Only a recommendation still waiting for a steward can be withdrawn, and only by who made it. */
    private Object cancel(StandInServer.Req req, Accounts.User u) {
        synchronized (customers) {
            for (Recommendation r : recommendations) {
                if (!String.valueOf(r.id).equals(req.get("id"))) continue;
                Customer c = customerOf(u, String.valueOf(r.customerId));
                if (c == null) break;
                if (!"1".equals(r.status)) return err("0000", "该推荐已跟进，不能撤销");
                r.status = "3";
                return ok(null);
            }
        }
        return err("0000", "推荐记录不存在");
    }

    private Object invites(StandInServer.Req req, Accounts.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        String type = req.get("brokerType"), word = req.get("broker");
        for (Agent a : invited(u.mobile)) {
            if (!empty(type) && !"-1".equals(type) && !type.equals(a.type)) continue;
            if (!empty(word) && !a.name.contains(word) && !a.mobile.contains(word)) continue;
            int count = customersOf(a.mobile).size();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("image", a.image);
            m.put("name", a.name);
            m.put("gender", a.gender);
            m.put("mobile", a.mobile);
            m.put("commission", String.valueOf(count * 20));
            m.put("brokerAuthTime", a.authTime);
            m.put("recommendedCount", count);
            out.add(m);
        }
        return paged(req, out);
    }

    private Object amount(StandInServer.Req req, Accounts.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("balance", wallet(u.mobile).balance);
        return ok(m);
    }

    private Object extract(StandInServer.Req req, Accounts.User u) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(req.get("amount"));
        } catch (RuntimeException e) {
            return err("0000", "转出金额不正确");
        }
        if (amount.signum() <= 0) return err("0000", "转出金额必须大于0");
        Wallet w = wallet(u.mobile);
        synchronized (w) {
            if (amount.compareTo(w.balance) > 0) return err("0000", "转出金额超过可转出佣金");
            w.balance = w.balance.subtract(amount);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("commissionType", "4");
            r.put("amount", amount.toPlainString());
            r.put("taxAmount", "0");
            r.put("realAmount", amount.toPlainString());
            r.put("time", System.currentTimeMillis());
            w.records.add(0, r);
        }
        return ok(null);
    }

    private Object records(StandInServer.Req req, Accounts.User u) {
        Wallet w = wallet(u.mobile);
        synchronized (w) {
            return paged(req, new ArrayList<>(w.records));
        }
    }

    private Object couponDetail(StandInServer.Req req, Accounts.User u) {
        BigDecimal assistance = BigDecimal.ZERO, signed = BigDecimal.ZERO;
        for (JsonObject a : list(data, "assistances")) {
            if (s(a, "mobile").equals(u.mobile) && "2".equals(s(a, "status"))) assistance = assistance.add(new BigDecimal(s(a, "couponValue")));
        }
        for (Customer c : customersOf(u.mobile)) {
            signed = signed.add(new BigDecimal(s(data, "signContractCoupon")).multiply(BigDecimal.valueOf(contractsOf(c).size())));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("assistanceTotal", assistance);
        m.put("signContractTotal", signed);
        return ok(m);
    }

    private Object assistances(StandInServer.Req req, Accounts.User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : list(data, "assistances")) if (s(a, "mobile").equals(u.mobile)) out.add(a);
        return paged(req, out);
    }

    /** The app's share text, its picture and page in full on this server. */
    private Object shareContent(StandInServer.Req req) {
        JsonObject share = hosted(req, data.getAsJsonObject("share")).getAsJsonObject();
        share.addProperty("url", "http://" + req.headers.get("host") + s(share, "url"));
        return ok(share);
    }

    /** The agent's share code: a PNG of the QR code of the agent's share link (this page, for the recommender asked). */
    private Object shareCode(StandInServer.Req req) {
        String link = "http://" + req.headers.get("host") + req.path + "?recommenderId=" + req.get("recommenderId") + "&recommenderMobile=" + req.get("recommenderMobile");
        try {
            BitMatrix code = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < code.getWidth(); x++) for (int y = 0; y < code.getHeight(); y++) image.setRGB(x, y, code.get(x, y) ? 0 : 0xffffff);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            return err("0000", "二维码生成失败");
        }
    }

    // ---- helpers ----

    private Wallet wallet(String mobile) {
        return wallets.computeIfAbsent(mobile, m -> new Wallet());
    }

    private List<Agent> invited(String mobile) {
        List<Agent> out = new ArrayList<>();
        for (Agent a : agents.values()) if (mobile.equals(a.inviterMobile)) out.add(a);
        out.sort((a, b) -> Long.compare(b.authTime, a.authTime));
        return out;
    }

    private List<Customer> customersOf(String mobile) {
        List<Customer> out = new ArrayList<>();
        synchronized (customers) {
            for (Customer c : customers) if (c.recommenderMobile.equals(mobile)) out.add(c);
        }
        return out;
    }

    private Customer customerOf(Accounts.User u, String id) {
        for (Customer c : customersOf(u.mobile)) if (String.valueOf(c.id).equals(id)) return c;
        return null;
    }

    private List<Recommendation> recommendationsOf(Customer c) {
        List<Recommendation> out = new ArrayList<>();
        synchronized (customers) {
            for (Recommendation r : recommendations) if (r.customerId == c.id) out.add(r);
        }
        return out;
    }

    private List<JsonObject> contractsOf(Customer c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject k : list(data, "contracts")) if (s(k, "customerMobile").equals(c.mobileNum)) out.add(k);
        return out;
    }

    private JsonObject project(String id) {
        for (JsonObject p : list(data, "projects")) if (s(p, "id").equals(id)) return p;
        return null;
    }

    private static Map<String, Object> item(String type, Object itemData) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("itemType", type);
        m.put("itemData", itemData);
        return m;
    }

    private static Object paged(StandInServer.Req req, List<?> all) {
        int size = number(req.get("pageSize"), 10);
        int from = Math.min(all.size(), Math.max(0, (number(req.get("page"), 1) - 1) * size));
        return page(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))), all.size());
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
