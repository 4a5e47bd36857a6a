// Stand-in backend, services: repair orders, complaints, uploaded files, electricity and water meters with their readings and recharges.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StandInServer.err;
import static stubserver.StandInServer.ok;
import static stubserver.StandInServer.page;

public class Services {
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** Repair statuses as the app shows them: 1 submitted, 2 in hand, 3 done (to rate), 4 rated, 9 cancelled. */
    static class Repair {
        long id;
        String mobile;
        String orderNumber;
        String houseFullName;
        String personName;
        String mobileNum;
        String repairItems;
        String type;
        String remark;
        String status;
        long repairTime;
        long startDate;
        double lastAverageScore;
        List<Map<String, Object>> attachments = new ArrayList<>();
        List<Map<String, Object>> logs = new ArrayList<>();
    }

    /** Complaint statuses as StatusUtils shows them: 1 not answered, 2 in hand, 6 closed (to rate), 4 rated, 5 cancelled. */
    static class Complaint {
        long id;
        String mobile;
        String code;
        String type;
        String status;
        String content;
        String result;
        long creationDate;
        int overallScore;
        List<Map<String, Object>> pictures = new ArrayList<>();
        List<Map<String, Object>> followups = new ArrayList<>();
    }

    static class Meter {
        String id;
        String uuid;
        String mobile;
        String meterType;
        String contractId;
        String contractCode;
        String houseFullName;
        String projectId;
        String buildId;
        BigDecimal remain;
        /** Daily readings, newest first: day (epoch ms), consumed, remain at the end of that day. */
        List<double[]> readings = new ArrayList<>();
        /** Recharges, newest first. */
        List<Recharge> recharges = new ArrayList<>();
    }

    static class Recharge {
        String source;
        BigDecimal quantity;
        BigDecimal fee;
        long date;
    }

    private final StandInServer server;
    private final Bills billing;
    private final JsonArray repairItems;
    private final Map<String, BigDecimal> prices = new LinkedHashMap<>();
    private final Map<Long, Repair> repairs = new ConcurrentHashMap<>();
    private final Map<Long, Complaint> complaints = new ConcurrentHashMap<>();
    private final Map<String, Meter> meters = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private long nextId = 1;

    public Services(StandInServer server, JsonObject seed, Accounts accounts, Bills billing) {
        this.server = server;
        this.billing = billing;
        JsonObject s = seed.getAsJsonObject("services");
        repairItems = s.getAsJsonArray("repairItems");
        for (JsonElement e : s.getAsJsonArray("meterPrices")) {
            JsonObject p = e.getAsJsonObject();
            prices.put(p.get("projectId").getAsString() + "|" + p.get("meterType").getAsString(), p.get("unitPrice").getAsBigDecimal());
        }
        for (JsonElement e : s.getAsJsonArray("meters")) seedMeter(e.getAsJsonObject());
        for (JsonElement e : s.getAsJsonArray("repairs")) seedRepair(e.getAsJsonObject());
        for (JsonElement e : s.getAsJsonArray("complaints")) seedComplaint(e.getAsJsonObject());
        server.route("/crm/file/upload", accounts.user(this::upload))
                .route("/crm/custservice/weixinRepairOrder/queryAllTandemItemList", req -> ok(repairItems))
                .route("/crm/custservice/weixinRepairOrder/saveOrUpdateRepairOrder", accounts.user(this::saveRepair))
                .route("/crm/custservice/weixinRepairOrder/queryByPage", accounts.user(this::repairPage))
                .route("/crm/custservice/weixinRepairOrder/cancelRepairOrder", accounts.user(this::cancelRepair))
                .route("/crm/custservice/weixinRepairOrder/unsolvedRepairOrder", accounts.user(this::unsolvedRepair))
                .route("/crm/custservice/weixinRepairOrder/saveEvaluation", accounts.user(this::rateRepair))
                .route("/crm/custservice/weixinRepairOrder/queryAllRepairOrderById", accounts.user(this::repairDetail))
                .route("/crm/complaint/submit", accounts.user(this::submitComplaint))
                .route("/crm/complaint/complaints", accounts.user(this::complaintPage))
                .route("/crm/complaint/cancel", accounts.user(this::cancelComplaint))
                .route("/crm/complaint/evaluate", accounts.user(this::rateComplaint))
                .route("/crm/complaint/complaintDetails", accounts.user(this::complaintDetail))
                .route("/crm/wxsmart/smartLock/queryRechargeList", accounts.user((req, u) -> meterPage(req, u, "1")))
                .route("/crm/wxsmart/smartLock/queryColdWaterRechargeList", accounts.user((req, u) -> meterPage(req, u, "2")))
                .route("/crm/wxsmart/smartLock/queryRechargeDetailList", accounts.user(this::rechargePage))
                .route("/crm/wxsmart/smartLock/queryHistoryList", accounts.user((req, u) -> readingPage(req, u, "1")))
                .route("/crm/wxsmart/smartLock/queryColdWaterHistoryList", accounts.user((req, u) -> readingPage(req, u, "2")))
                .route("/crm/wxsmart/smartLock/queryCurrentMeterPrice", accounts.user(this::currentPrice))
                .route("/crm/wxsmart/smartLock/saveElectRecharge", accounts.user(this::saveRecharge));
    }

    // ---------------------------------------------------------------- what the staff and the cashier do

    /** The repairman finishes an order in hand: it waits for the tenant's rating. */
    public synchronized boolean finishRepair(long id, String note) {
        Repair r = repairs.get(id);
        if (r == null || !("1".equals(r.status) || "2".equals(r.status))) return false;
        r.status = "3";
        r.logs.add(0, log(note, null));
        return true;
    }

    /** The service desk closes a complaint with its result: it waits for the tenant's rating. */
    public synchronized boolean closeComplaint(long id, String result) {
        Complaint c = complaints.get(id);
        if (c == null || !("1".equals(c.status) || "2".equals(c.status))) return false;
        c.status = "6";
        c.result = result;
        c.followups.add(0, followup("已结案：" + result, null));
        return true;
    }

    /** A recharge bill was paid at the cashier: the meter is credited and the recharge listed. */
    private synchronized void credit(Meter m, Recharge r) {
        r.date = System.currentTimeMillis();
        m.remain = m.remain.add(r.quantity);
        m.recharges.add(0, r);
    }

    /** The newest repair order or complaint of a phone number, or null (for tests and the start command). */
    public synchronized Long newestRepair(String mobile) {
        return newest(repairs, mobile);
    }

    public synchronized Long newestComplaint(String mobile) {
        return newest(complaints, mobile);
    }

    private static Long newest(Map<Long, ?> map, String mobile) {
        Long found = null;
        for (Map.Entry<Long, ?> e : map.entrySet()) {
            Object v = e.getValue();
            String m = v instanceof Repair ? ((Repair) v).mobile : ((Complaint) v).mobile;
            if (m.equals(mobile) && (found == null || e.getKey() > found)) found = e.getKey();
        }
        return found;
    }

    // ---------------------------------------------------------------- uploads

    /** Multipart part "file": kept here and served back at the address answered. */
    private Object upload(StandInServer.Req req, Accounts.User u) {
        String type = String.valueOf(req.headers.get("content-type"));
        int b = type.indexOf("boundary=");
        if (b < 0) return err("0000", "请选择要上传的文件");
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            int f = head.indexOf("filename=\"");
            if (!head.contains("name=\"file\"") || f < 0) continue;
            String name = head.substring(f + 10, head.indexOf('"', f + 10)).replaceAll("[^A-Za-z0-9._-]", "_");
            String data = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (data.isEmpty()) return err("0000", "文件内容为空");
            String path = "/files/" + UUID.randomUUID().toString().replace("-", "").substring(0, 12) + "-" + name;
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            files.put(path, bytes);
            server.route(path, r -> bytes);
            return ok("http://" + req.headers.get("host") + path);
        }
        return err("0000", "请选择要上传的文件");
    }

    /** The stored addresses of the attachments, or null when one was not uploaded here. */
    private List<String> uploaded(JsonElement list, String field) {
        List<String> out = new ArrayList<>();
        if (list == null || !list.isJsonArray()) return out;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonElement a = e.getAsJsonObject().get(field);
            String address = a == null || a.isJsonNull() ? "" : a.getAsString();
            int i = address.indexOf("/files/");
            if (i < 0 || !files.containsKey(address.substring(i))) return null;
            out.add(address);
        }
        return out;
    }

    // ---------------------------------------------------------------- repairs

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }

    private static Map<String, Object> log(String content, List<String> pictures) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("optDate", System.currentTimeMillis());
        m.put("content", content);
        List<Map<String, Object>> images = new ArrayList<>();
        if (pictures != null) for (String p : pictures) images.add(Collections.singletonMap("imageUrl", p));
        m.put("imageUrlVos", images);
        return m;
    }

    private synchronized Object saveRepair(StandInServer.Req req, Accounts.User u) {
        if (empty(req.get("firstItemId"))) return err("0000", "请选择报修类型！");
        if (empty(req.get("remark"))) return err("0000", "报修描述不能为空！");
        if (empty(req.get("personName")) || empty(req.get("mobileNum"))) return err("0000", "请填写联系人和联系电话！");
        if (empty(req.get("leaseContractId")) || "0".equals(req.get("leaseContractId"))) return err("0000", "请选择报修房屋！");
        List<String> pictures = uploaded(req.params.get("repairAttachments"), "aliyunAddress");
        if (pictures == null) return err("0000", "图片未上传成功，请重新提交");
        Repair r = new Repair();
        r.id = nextId++;
        r.mobile = u.mobile;
        r.orderNumber = String.format("BX%tY%<tm%<td%04d", new java.util.Date(), r.id);
        r.houseFullName = req.get("houseFullName");
        r.personName = req.get("personName");
        r.mobileNum = req.get("mobileNum");
        r.repairItems = req.get("repairItems");
        r.type = empty(req.get("type")) ? req.get("firstItemCode") : req.get("type");
        r.remark = req.get("remark");
        r.status = "1";
        r.repairTime = System.currentTimeMillis();
        try {
            r.startDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(String.valueOf(req.get("startDate"))).getTime();
        } catch (ParseException e) {
            return err("0000", "请选择上门时间");
        }
        for (String p : pictures) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("aliyunAddress", p);
            a.put("imageUrl", p);
            r.attachments.add(a);
        }
        r.logs.add(log("报修已提交，等待受理", null));
        repairs.put(r.id, r);
        return ok(null);
    }

    private Repair repairOf(StandInServer.Req req, String key, Accounts.User u) {
        try {
            Repair r = repairs.get(Long.parseLong(String.valueOf(req.get(key))));
            return r != null && r.mobile.equals(u.mobile) ? r : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, Object> repairRow(Repair r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", r.id);
        m.put("orderNumber", r.orderNumber);
        m.put("firstAliyunAddress", r.attachments.isEmpty() ? null : r.attachments.get(0).get("aliyunAddress"));
        m.put("houseFullName", r.houseFullName);
        m.put("repairTime", r.repairTime);
        m.put("repairItems", r.repairItems);
        m.put("type", r.type);
        m.put("status", r.status);
        m.put("remark", r.remark);
        m.put("lastAverageScore", r.lastAverageScore);
        return m;
    }

    private synchronized Object repairPage(StandInServer.Req req, Accounts.User u) {
        List<Object> rows = new ArrayList<>();
        for (Repair r : repairs.values()) if (r.mobile.equals(u.mobile)) rows.add(r);
        rows.sort((a, b) -> Long.compare(((Repair) b).id, ((Repair) a).id));
        rows.replaceAll(r -> repairRow((Repair) r));
        return slice(req, rows);
    }

    private synchronized Object cancelRepair(StandInServer.Req req, Accounts.User u) {
        Repair r = repairOf(req, "repairOrderId", u);
        if (r == null) return err("0000", "报修单不存在");
        if (!"1".equals(r.status) && !"2".equals(r.status)) return err("0000", "该报修单当前不能取消");
        r.status = "9";
        r.logs.add(0, log("报修已取消", null));
        return ok(null);
    }

    /** The tenant finds a done order not mended: it goes back in hand, with the remark and photos. */
    private synchronized Object unsolvedRepair(StandInServer.Req req, Accounts.User u) {
        Repair r = repairOf(req, "repairOrderId", u);
        if (r == null) return err("0000", "报修单不存在");
        if (!"3".equals(r.status)) return err("0000", "维修未完成，不能提交");
        if (empty(req.get("remark"))) return err("0000", "请输入评价！");
        List<String> pictures = uploaded(req.params.get("repairAttachments"), "aliyunAddress");
        if (pictures == null) return err("0000", "图片未上传成功，请重新提交");
        r.status = "2";
        r.logs.add(0, log("租客反馈未解决：" + req.get("remark"), pictures));
        return ok(null);
    }

    private synchronized Object rateRepair(StandInServer.Req req, Accounts.User u) {
        Repair r = repairOf(req, "repairOrderId", u);
        if (r == null) return err("0000", "报修单不存在");
        if (!"3".equals(r.status)) return err("0000", "维修未完成，暂不能评价");
        int[] scores = scores(req);
        if (scores == null) return err("0000", "请为每一项打分");
        r.lastAverageScore = Math.round((scores[0] + scores[1] + scores[2]) * 10 / 3.0) / 10.0;
        r.status = "4";
        r.logs.add(0, log("租客已评价：" + (empty(req.get("remark")) ? "" : req.get("remark")), null));
        return ok(null);
    }

    /** The three scores (1..5) of a rating, or null. */
    private static int[] scores(StandInServer.Req req) {
        try {
            int[] s = {Integer.parseInt(req.get("technologyScore")), Integer.parseInt(req.get("rspSpeedScore")), Integer.parseInt(req.get("attitudeScore"))};
            for (int x : s) if (x < 1 || x > 5) return null;
            return s;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private synchronized Object repairDetail(StandInServer.Req req, Accounts.User u) {
        Repair r = repairOf(req, "id", u);
        if (r == null) return err("0000", "报修单不存在");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderNumber", r.orderNumber);
        m.put("personName", r.personName);
        m.put("mobileNum", r.mobileNum);
        m.put("houseFullName", r.houseFullName);
        m.put("repairItems", r.repairItems);
        m.put("type", r.type);
        m.put("repairTime", r.repairTime);
        m.put("startDate", r.startDate);
        m.put("remark", r.remark);
        m.put("repairAttachments", r.attachments);
        m.put("repairLogs", r.logs);
        return ok(m);
    }

    // ---------------------------------------------------------------- complaints

    private static Map<String, Object> followup(String content, List<String> pictures) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("followupTime", System.currentTimeMillis());
        m.put("content", content);
        List<Map<String, Object>> images = new ArrayList<>();
        if (pictures != null) for (String p : pictures) images.add(Collections.singletonMap("picturePath", p));
        m.put("pictures", images);
        return m;
    }

    private synchronized Object submitComplaint(StandInServer.Req req, Accounts.User u) {
        if (empty(req.get("content"))) return err("0000", "投诉内容必须填！");
        if (empty(req.get("type"))) return err("0000", "请选择投诉类型！");
        if (empty(req.get("leaseContractId")) || "0".equals(req.get("leaseContractId"))) return err("0000", "请选择投诉房屋！");
        List<String> pictures = uploaded(req.params.get("pictures"), "aliyunAddress");
        if (pictures == null) return err("0000", "图片未上传成功，请重新提交");
        Complaint c = new Complaint();
        c.id = nextId++;
        c.mobile = u.mobile;
        c.code = String.format("TS%tY%<tm%<td%04d", new java.util.Date(), c.id);
        c.type = req.get("type");
        c.status = "1";
        c.content = req.get("content");
        c.creationDate = System.currentTimeMillis();
        for (String p : pictures) c.pictures.add(Collections.singletonMap("picturePath", p));
        c.followups.add(followup("投诉已提交，等待处理", null));
        complaints.put(c.id, c);
        return ok(null);
    }

    private Complaint complaintOf(StandInServer.Req req, String key, Accounts.User u) {
        try {
            Complaint c = complaints.get(Long.parseLong(String.valueOf(req.get(key))));
            return c != null && c.mobile.equals(u.mobile) ? c : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private synchronized Object complaintPage(StandInServer.Req req, Accounts.User u) {
        String status = req.get("status");
        List<Object> rows = new ArrayList<>();
        for (Complaint c : complaints.values()) {
            if (c.mobile.equals(u.mobile) && (empty(status) || status.equals(c.status))) rows.add(c);
        }
        rows.sort((a, b) -> Long.compare(((Complaint) b).id, ((Complaint) a).id));
        rows.replaceAll(x -> {
            Complaint c = (Complaint) x;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.id);
            m.put("code", c.code);
            m.put("type", c.type);
            m.put("status", c.status);
            m.put("content", c.content);
            m.put("picturePath", c.pictures.isEmpty() ? null : c.pictures.get(0).get("picturePath"));
            m.put("submitTime", c.creationDate);
            m.put("overallScore", c.overallScore);
            return m;
        });
        return slice(req, rows);
    }

    /** Withdraws a complaint not yet closed; content is the code of the reason (dictionary 1008935). */
    private synchronized Object cancelComplaint(StandInServer.Req req, Accounts.User u) {
        Complaint c = complaintOf(req, "id", u);
        if (c == null) return err("0000", "投诉不存在");
        if (!"1".equals(c.status) && !"2".equals(c.status)) return err("0000", "该投诉当前不能取消");
        if (empty(req.get("content"))) return err("0000", "请选择取消原因");
        c.status = "5";
        c.followups.add(0, followup("投诉已取消", null));
        return ok(null);
    }

    private synchronized Object rateComplaint(StandInServer.Req req, Accounts.User u) {
        Complaint c = complaintOf(req, "complaintId", u);
        if (c == null) return err("0000", "投诉不存在");
        if (!"6".equals(c.status)) return err("0000", "投诉尚未结案，暂不能评价");
        int[] scores = scores(req);
        if (scores == null) return err("0000", "请为每一项打分");
        c.overallScore = Math.round((scores[0] + scores[1] + scores[2]) / 3f);
        c.status = "4";
        c.followups.add(0, followup("租客已评价：" + (empty(req.get("content")) ? "" : req.get("content")), null));
        return ok(null);
    }

    private synchronized Object complaintDetail(StandInServer.Req req, Accounts.User u) {
        Complaint c = complaintOf(req, "id", u);
        if (c == null) return err("0000", "投诉不存在");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", c.code);
        m.put("type", c.type);
        m.put("creationDate", c.creationDate);
        m.put("content", c.content);
        m.put("elaborate", "");
        m.put("result", c.result);
        m.put("followups", c.followups);
        m.put("pictures", c.pictures);
        return ok(m);
    }

    // ---------------------------------------------------------------- meters

    private BigDecimal price(Meter m) {
        return prices.get(m.projectId + "|" + m.meterType);
    }

    private Map<String, Object> meterRow(Meter m) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", m.id);
        r.put("uuid", m.uuid);
        r.put("contractId", m.contractId);
        r.put("contractCode", m.contractCode);
        r.put("meterType", m.meterType);
        r.put("houseFullName", m.houseFullName);
        r.put("projectId", m.projectId);
        r.put("buildId", m.buildId);
        r.put("unitPrice", price(m));
        r.put("1".equals(m.meterType) ? "remainElectricity" : "remainColdWater", m.remain);
        return r;
    }

    private synchronized Object meterPage(StandInServer.Req req, Accounts.User u, String meterType) {
        List<Object> rows = new ArrayList<>();
        for (Meter m : meters.values()) if (m.mobile.equals(u.mobile) && m.meterType.equals(meterType)) rows.add(meterRow(m));
        return slice(req, rows);
    }

    /** The user's meter with this id (or uuid) on this contract, or null. */
    private Meter meterOf(Accounts.User u, String id, String uuid, String contractId) {
        for (Meter m : meters.values()) {
            boolean same = id != null && !id.isEmpty() ? m.id.equals(id) : m.uuid.equals(uuid);
            if (same && m.mobile.equals(u.mobile) && m.contractId.equals(contractId)) return m;
        }
        return null;
    }

    private synchronized Object rechargePage(StandInServer.Req req, Accounts.User u) {
        Meter m = meterOf(u, req.get("rechargeId"), req.get("uuid"), req.get("contractId"));
        if (m == null) return err("0000", "未找到该表");
        List<Object> rows = new ArrayList<>();
        for (Recharge r : m.recharges) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("source", r.source);
            row.put("1".equals(m.meterType) ? "rechargePower" : "rechargeColdWater", r.quantity);
            row.put("lastUpdateDate", r.date);
            rows.add(row);
        }
        return slice(req, rows);
    }

    /** Electricity: what each day used; water: what remained at the end of each day. */
    private synchronized Object readingPage(StandInServer.Req req, Accounts.User u, String meterType) {
        Meter m = meterOf(u, null, req.get("uuid"), req.get("contractId"));
        if (m == null || !m.meterType.equals(meterType)) return err("0000", "未找到该表");
        List<Object> rows = new ArrayList<>();
        for (double[] d : m.readings) {
            Map<String, Object> row = new LinkedHashMap<>();
            if ("1".equals(meterType)) {
                row.put("consumed", d[1]);
                row.put("time", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new java.util.Date((long) d[0])));
            } else {
                row.put("consumed", d[2]);
                row.put("updateTime", (long) d[0]);
            }
            rows.add(row);
        }
        return slice(req, rows);
    }

    private synchronized Object currentPrice(StandInServer.Req req, Accounts.User u) {
        BigDecimal p = prices.get(req.get("projectId") + "|" + req.get("meterType"));
        return ok(Collections.singletonMap("unitPrice", p));
    }

    /** An unpaid recharge: a bill for the tenant waits at the cashier (bills area); the meter is credited once it is paid. */
    private synchronized Object saveRecharge(StandInServer.Req req, Accounts.User u) {
        Meter m = meterOf(u, req.get("id"), req.get("uuid"), req.get("contractId"));
        if (m == null) return err("0000", "未找到该表");
        if (u.idCard == null) return err("0000", "请先完成入住认证");
        BigDecimal price = price(m);
        if (price == null) return err("0000", "当前表未定价，请联系管理员！");
        BigDecimal quantity;
        BigDecimal fee;
        try {
            quantity = new BigDecimal(String.valueOf(req.get("1".equals(m.meterType) ? "rechargePower" : "rechargeColdWater")));
            fee = new BigDecimal(String.valueOf(req.get("feeAmount"))).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return err("0000", "请输入充值数量");
        }
        if (quantity.signum() <= 0 || fee.signum() <= 0) return err("0000", "充值金额必须大于0");
        if (req.get("unitPrice") == null || new BigDecimal(req.get("unitPrice")).compareTo(price) != 0) {
            return err("0000", "单价已调整，请重新充值");
        }
        // the fee must pay for the quantity at the price, to the cent either way (the app rounds one of them)
        if (fee.subtract(quantity.multiply(price)).abs().compareTo(price.multiply(new BigDecimal("0.01")).add(new BigDecimal("0.01"))) > 0) {
            return err("0000", "充值金额与数量不符");
        }
        Recharge r = new Recharge();
        r.source = "02";
        r.quantity = quantity;
        r.fee = fee;
        long billId = billing.addBill(u.idCard, "3", "1".equals(m.meterType) ? "电费充值" : "水费充值", fee, m.houseFullName, () -> credit(m, r));
        return ok(Collections.singletonMap("billId", String.valueOf(billId)));
    }

    // ---------------------------------------------------------------- paging and seed

    /** One page of the rows (page from 1, size from pagesize or pageSize, 10 by default). */
    private static Object slice(StandInServer.Req req, List<Object> rows) {
        int pageNo = parse(req.get("page"), 1);
        int size = parse(req.get("pagesize") != null ? req.get("pagesize") : req.get("pageSize"), 10);
        int from = (int) Math.min(rows.size(), Math.max(0, (long) (pageNo - 1) * size));
        int to = (int) Math.min(rows.size(), (long) from + size);
        return page(new ArrayList<>(rows.subList(from, to)), rows.size());
    }

    private static int parse(String s, int fallback) {
        try {
            int v = (int) Double.parseDouble(s);
            return v > 0 ? v : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static long daysAgo(JsonObject o) {
        return System.currentTimeMillis() - (o.has("daysAgo") ? o.get("daysAgo").getAsLong() : 0) * DAY;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    private void seedMeter(JsonObject o) {
        Meter m = new Meter();
        m.id = str(o, "id");
        m.uuid = str(o, "uuid");
        m.mobile = str(o, "mobile");
        m.meterType = str(o, "meterType");
        m.contractId = str(o, "contractId");
        m.contractCode = str(o, "contractCode");
        m.houseFullName = str(o, "houseFullName");
        m.projectId = str(o, "projectId");
        m.buildId = o.has("buildId") ? str(o, "buildId") : "";
        m.remain = o.get("remain").getAsBigDecimal();
        // readings walk back from yesterday: what remained before a day is what remained after it plus what it used
        long day = LocalDate.now().minusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        double remain = m.remain.doubleValue();
        for (JsonElement e : o.getAsJsonArray("usage")) {
            double used = e.getAsDouble();
            m.readings.add(new double[]{day, used, Math.round(remain * 100) / 100.0});
            remain += used;
            day -= DAY;
        }
        for (JsonElement e : o.getAsJsonArray("recharges")) {
            JsonObject x = e.getAsJsonObject();
            Recharge r = new Recharge();
            r.source = str(x, "source");
            r.quantity = x.get("quantity").getAsBigDecimal();
            r.date = daysAgo(x);
            m.recharges.add(r);
        }
        meters.put(m.id, m);
    }

    private void seedRepair(JsonObject o) {
        Repair r = new Repair();
        r.id = nextId++;
        r.mobile = str(o, "mobile");
        r.repairTime = daysAgo(o);
        r.startDate = r.repairTime + DAY;
        r.orderNumber = String.format("BX%tY%<tm%<td%04d", new java.util.Date(r.repairTime), r.id);
        r.houseFullName = str(o, "houseFullName");
        r.personName = str(o, "personName");
        r.mobileNum = str(o, "mobileNum");
        r.repairItems = str(o, "repairItems");
        r.type = str(o, "type");
        r.remark = str(o, "remark");
        r.status = str(o, "status");
        long t = r.repairTime;
        for (JsonElement e : o.getAsJsonArray("logs")) {
            Map<String, Object> l = log(e.getAsString(), null);
            l.put("optDate", t);
            r.logs.add(0, l);
            t += DAY / 4;
        }
        repairs.put(r.id, r);
    }

    private void seedComplaint(JsonObject o) {
        Complaint c = new Complaint();
        c.id = nextId++;
        c.mobile = str(o, "mobile");
        c.creationDate = daysAgo(o);
        c.code = String.format("TS%tY%<tm%<td%04d", new java.util.Date(c.creationDate), c.id);
        c.type = str(o, "type");
        c.status = str(o, "status");
        c.content = str(o, "content");
        c.result = str(o, "result");
        long t = c.creationDate;
        for (JsonElement e : o.getAsJsonArray("followups")) {
            Map<String, Object> f = followup(e.getAsString(), null);
            f.put("followupTime", t);
            c.followups.add(0, f);
            t += DAY / 4;
        }
        complaints.put(c.id, c);
    }
}
