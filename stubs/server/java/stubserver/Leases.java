// Stand-in backend, leases: viewings, room reservations and their deposits, online lease applications
// (tenants and the contract they sign), the tenant's contracts with their attachments, renewal and move-out
// applications, and the registration of the tenants living in a contract.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.StandInServer.err;
import static stubserver.StandInServer.ok;
import static stubserver.StandInServer.page;

public class Leases {
    /** Minutes a reservation waits for its deposit before it is voided (the app tells the user so). */
    static final long DEPOSIT_WINDOW = 30 * 60 * 1000;

    /** A booked viewing; it belongs to the phone it was booked for. */
    static class Viewing {
        long id;
        String tel;
        String name;
        String gender;
        String remark;
        String houseEntrustId;
        String roomId;
        String buildId;
        String projectId;
        String houseFullName;
        String date;
        String intentionalRent;
        String checkInDate;
        String stayInLease;
        boolean cancelled;
    }

    /** A room (or whole house) reservation; status as flex 1000012, its deposit is a bill of its own. */
    static class Reservation {
        long id;
        Accounts.User user;
        JsonObject house;
        String roomId;
        String leaseType;
        String customerName;
        String mobile;
        String idType;
        String idCard;
        String gender;
        BigDecimal amount;
        long created;
        long expectedDate;
        String status = "1";
        String billId;
        Long paidTime;
    }

    /** A tenant entered during online signing. */
    static class Customer {
        String id;
        Accounts.User user;
        JsonObject fields;
    }

    /** A contract: seeded for a phone, or applied for online (status "0", waiting for the steward). */
    static class Contract {
        long id;
        String mobile;
        long projectId;
        String code;
        String houseEntrustId;
        String roomId;
        String houseFullName;
        String roomNames;
        String rentType;
        String status;
        String buildAddr;
        long startDate;
        long endDate;
        Long cancelDate;
        String checkOutType;
        String reason;
        BigDecimal rentAmount;
        BigDecimal depositAmount;
        String tenantName;
        String payMonth;
        int billDate;
        String chargePaidId;
        List<String> customerIds = new ArrayList<>();
        int isSendMail;
        List<Map<String, String>> attachments = new ArrayList<>();
        List<Register> registers = new ArrayList<>();
    }

    /** A tenant living in a contract, to be registered with the police: status as flex 10100110 ("00" not yet, "01" submitted). */
    static class Register {
        long tenantId;
        String status;
        String message;
        /** The tenant's customer record (id, name, ID, nation, household address, photos). */
        JsonObject customer;
    }

    /** A renewal ("02") or move-out ("01") application of a contract; status as flex 1001002 ("1" submitted). */
    static class Change {
        long id;
        Contract contract;
        String changeType;
        String code;
        String status = "1";
        long applyDate = System.currentTimeMillis();
        long cancelDate;
        String reason;
        long newStartDate;
        long newEndDate;
        String fdescribe;
    }

    private final StandInServer server;
    private final Accounts accounts;
    private final JsonObject root;
    private final JsonObject seed;
    private final Map<String, JsonObject> houses = new LinkedHashMap<>();
    private final List<Viewing> viewings = new ArrayList<>();
    private final List<Reservation> reservations = new ArrayList<>();
    private final Map<String, Customer> customers = new LinkedHashMap<>();
    private final List<Contract> contracts = new ArrayList<>();
    private final List<Change> changes = new ArrayList<>();
    /** Mails sent with a contract: "email|contract code". */
    public final List<String> sentMails = new ArrayList<>();
    private long nextId = 1;

    public Leases(StandInServer server, JsonObject seed, Accounts accounts) {
        this.server = server;
        this.accounts = accounts;
        this.root = seed;
        this.seed = seed.getAsJsonObject("leases");
        for (JsonElement e : this.seed.getAsJsonArray("houses")) houses.put(str(e, "houseEntrustId"), e.getAsJsonObject());
        for (JsonElement e : this.seed.getAsJsonArray("contracts")) contracts.add(seeded(e.getAsJsonObject()));
        server.route("/crm/pubReq/sales/weixinreservation/saveReservationNew", this::bookViewing)
                .route("/crm/wxReservationNeedUser/reservation/personReservationList", accounts.user(this::myViewings))
                .route("/crm/wxReservationNeedUser/reservation/cancelReservation", accounts.user(this::cancelViewing))
                .route("/crm/preview/wxSale/ResInfo/queryReserveNote", this::reserveNote)
                .route("/crm/preview/wxSale/ResInfo/queryHouseRoom", this::houseRoom)
                .route("/crm/preview/wxSale/ResInfo/caculateResMoney", this::reserveMoney)
                .route("/crm/wxCenter/personal/registVerified", accounts.user(this::checkReserver))
                .route("/crm/wxCenter/personal/saveReservationInfo", accounts.user(this::reserve))
                .route("/crm/wxCenter/personal/queryMyResInfoList", accounts.user(this::myReservations))
                .route("/leases/cashier", this::cashier)
                .route("/crm/mobile/leaseContract/queryByHouseAndRooms", this::leaseState)
                .route("/crm/mobile/leaseContract/queryValidChargePaid", accounts.user(this::chargePaids))
                .route("/crm/app/flex/getFlexByGroup", req -> ok(flexGroup(req.get("classCode"))))
                .route("/crm/mobile/sales/onlineShowings/queryAllCityList", req -> ok(areas(null, null)))
                .route("/crm/mobile/sales/onlineShowings/queryAllCountyByCityId", req -> ok(areas(req.get("cityid"), null)))
                .route("/crm/mobile/sales/onlineShowings/queryAllRegionByCountyId", req -> ok(areas(null, req.get("countyid"))))
                .route("/crm/mobile/leaseContract/saveCustomerDomain", accounts.user(this::saveCustomer))
                .route("/crm/mobile/leaseContract/saveContractBasicInfo", accounts.user(this::applyLease))
                .route("/crm/wxcontract/contract/getNewContractList", accounts.user(this::myContracts))
                .route("/crm/wxcontract/contract/getContractDetail", accounts.user((req, u) -> withContract(req, u, c -> ok(detail(c)))))
                .route("/crm/wxcontract/contract/sendEmail", accounts.user((req, u) -> withContract(req, u, c -> sendMail(c, req.get("email")))))
                .route("/zs/api/publishProjectConfig/getRegisterFlag", this::registerFlag)
                .route("/crm/attatchment/downloadImage", accounts.user(this::download))
                .route("/crm/wxLease/lease/checkRequestIsExist", accounts.user((req, u) -> withContract(req.get("contractId"), u, this::openChange)))
                .route("/crm/wxLease/lease/reletLease", accounts.user((req, u) -> withContract(req.get("contractId"), u, c -> apply(c, "02", req))))
                .route("/crm/wxLease/lease/offLease", accounts.user((req, u) -> withContract(req.get("contractId"), u, c -> apply(c, "01", req))))
                .route("/crm/wxLease/lease/personLeaseQuery", accounts.user(this::myChanges))
                .route("/crm/wxLease/lease/leaseDetail", accounts.user(this::changeDetail))
                .route("/crm/wxcontract/contract/queryTenantRegisterList", accounts.user((req, u) -> withContract(req.get("contractId"), u, this::registers)))
                .route("/crm/wxcontract/contract/getByTenantId", accounts.user((req, u) -> withRegister(req.get("tenantId"), u, r -> ok(Collections.singletonMap("status", r.status)))))
                .route("/crm/customer/user/queryCustomerInfo", accounts.user((req, u) -> withRegister(customerTenant(req.get("id")), u, r -> ok(r.customer))))
                .route("/crm/customer/user/updateCustomerInfo", accounts.user((req, u) -> withRegister(customerTenant(req.get("custId")), u, r -> updateCustomer(r, req))))
                .route("/crm/wxcontract/contract/submitTenantRegister", accounts.user(this::submitRegisters))
                .route("/crm/forms/json/province/queryAllProvinceList", req -> ok(household(null, null)))
                .route("/crm/forms/json/city/queryAllCityByProvinceIdNoFilter", req -> ok(household(blank(req.get("provinceid")), null)))
                .route("/crm/forms/json/county/queryAllCountyByCityIdNoFilter", req -> ok(household(null, blank(req.get("cityid")))));
        // The cashier's bill routes are shared with the bills area (so this area is built after it): deposits are
        // served here, any other bill is handed on. Uploads (the tenants' ID photos) are the services area's.
        handOn("/crm/wx/bill/getReceiptVo", req -> deposit(req.get("ids")) != null, this::receiptVo);
        handOn("/crm/customer/qpPay", req -> deposit(req.get("billIds")) != null, this::payDeposit);
    }

    // ---- test-side hooks (the payment gateway is outside the app) ----

    /** Marks the reservation's deposit paid, as the payment gateway's notice would. */
    public synchronized void markDepositPaid(String billId) {
        Reservation r = deposit(billId);
        if (r == null || r.paidTime != null || !"1".equals(lapse(r).status)) throw new IllegalStateException("deposit " + billId);
        r.paidTime = System.currentTimeMillis();
    }

    /** Bill id of the newest reservation of this phone's user, or null. */
    public synchronized String lastDepositBill(String mobile) {
        for (int i = reservations.size() - 1; i >= 0; i--) if (reservations.get(i).user.mobile.equals(mobile)) return reservations.get(i).billId;
        return null;
    }

    /** Lets the reservation's deposit window pass (as if it had been made that long ago). */
    public synchronized void ageReservation(String billId, long millis) {
        deposit(billId).created -= millis;
    }

    /** Status of the newest contract of this phone's user ("0" waiting for the steward), or null. */
    public synchronized String lastContractStatus(String mobile) {
        for (int i = contracts.size() - 1; i >= 0; i--) if (contracts.get(i).mobile.equals(mobile)) return contracts.get(i).status;
        return null;
    }

    // ---- viewings ----

    private synchronized Object bookViewing(StandInServer.Req req) {
        Accounts.User u = signedIn(req);
        String tel = blank(req.get("tel"));
        if (blank(req.get("name")).isEmpty()) return err("0000", "请输入姓名");
        if (!tel.matches("1[3-9]\\d{9}")) return err("0000", "请输入正确的手机号");
        if ((u == null || !tel.equals(u.mobile)) && !codeFits(tel, req.get("authCode"))) {
            return err("0000", "验证码错误");
        }
        LocalDate date;
        try {
            date = LocalDate.parse(blank(req.get("strReservationDate")));
        } catch (RuntimeException e) {
            return err("0000", "请选择预约日期");
        }
        if (date.isBefore(LocalDate.now())) return err("0000", "预约日期不能早于今天");
        String entrustId = blank(req.get("houseEntrustId"));
        String roomId = roomKey(req.get("roomId"));
        String buildId = blank(req.get("buildId"));
        for (Viewing v : viewings) {
            if (!v.cancelled && v.tel.equals(tel) && v.date.equals(date.toString()) && v.houseEntrustId.equals(entrustId)
                    && v.roomId.equals(roomId) && v.buildId.equals(buildId)) {
                return err("0000", "您已预约过该房源，请勿重复预约");
            }
        }
        Viewing v = new Viewing();
        v.id = nextId++;
        v.tel = tel;
        v.name = req.get("name");
        v.gender = blank(req.get("gender"));
        v.remark = blank(req.get("remark"));
        v.houseEntrustId = entrustId;
        v.roomId = roomId;
        v.buildId = buildId;
        v.projectId = blank(req.get("projectId"));
        v.houseFullName = blank(req.get("houseFullName"));
        v.date = date.toString();
        v.intentionalRent = req.get("intentionalRent");
        v.checkInDate = req.get("checkInDate");
        v.stayInLease = req.get("stayInLease");
        viewings.add(v);
        return ok("预约成功");
    }

    private synchronized Object myViewings(StandInServer.Req req, Accounts.User u) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Viewing v : viewings) if (!v.cancelled && v.tel.equals(u.mobile)) rows.add(0, viewingRow(v));
        return paged(req, rows);
    }

    private Map<String, Object> viewingRow(Viewing v) {
        Map<String, Object> row = new LinkedHashMap<>();
        JsonObject h = house(v.houseEntrustId);
        row.put("id", String.valueOf(v.id));
        row.put("name", v.name);
        row.put("tel", v.tel);
        row.put("gender", v.gender);
        row.put("remark", v.remark);
        row.put("houseFullName", v.houseFullName);
        row.put("houseEntrustId", number(v.houseEntrustId));
        row.put("roomId", number(v.roomId));
        row.put("buildId", number(h != null ? str(h, "buildId") : v.buildId));
        row.put("reservationDate", LocalDate.parse(v.date).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        if (h != null) {
            JsonObject room = room(h, v.roomId);
            row.put("leaseType", v.roomId.isEmpty() ? "1" : "2");
            row.put("buildName", str(h, "buildName"));
            row.put("roomName", room == null ? "" : str(room, "roomName"));
            row.put("houseNum", str(h, "houseNum"));
            row.put("hallNum", str(h, "hallNum"));
            row.put("toiletNum", str(h, "toiletNum"));
            row.put("area", str(h, "area"));
            row.put("rentAmountDemand", room == null ? str(h, "houseRentAmount") : str(room, "rentAmountDemand"));
        }
        return row;
    }

    private synchronized Object cancelViewing(StandInServer.Req req, Accounts.User u) {
        for (Viewing v : viewings) {
            if (String.valueOf(v.id).equals(req.get("id")) && v.tel.equals(u.mobile)) {
                if (v.cancelled) return err("0000", "该预约已取消");
                v.cancelled = true;
                return ok("已取消预约");
            }
        }
        return err("0000", "预约不存在");
    }

    // ---- reservations and deposits ----

    private Object reserveNote(StandInServer.Req req) {
        return ok(project(req.get("projectId")).get("note"));
    }

    private Object houseRoom(StandInServer.Req req) {
        JsonObject h = house(req.get("houseEntrustId"));
        if (h == null) return err("0000", "房源不存在");
        JsonObject room = room(h, roomKey(req.get("roomId")));
        return room == null ? err("0000", "房间不存在") : ok(room);
    }

    private Object reserveMoney(StandInServer.Req req) {
        JsonObject h = house(req.get("houseEntrustId"));
        if (h == null) return err("0000", "房源不存在");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("reservationAmount", money(reservationAmount(h)));
        data.put("unitPrice", money(unitPrice(h, "1".equals(req.get("isFlatShare")))));
        return ok(data);
    }

    private Object checkReserver(StandInServer.Req req, Accounts.User u) {
        if (blank(req.get("loginName")).isEmpty() || blank(req.get("idCard")).isEmpty()) return err("0000", "请填写完整的预定人信息");
        if (req.params.has("authCode") && !codeFits(req.get("mobile"), req.get("authCode"))) {
            return err("0000", "验证码错误");
        }
        if (u.idCard != null && !u.idCard.equalsIgnoreCase(req.get("idCard"))) return err("0000", "证件号码与您的认证信息不一致");
        return ok("验证通过");
    }

    private synchronized Object reserve(StandInServer.Req req, Accounts.User u) {
        JsonObject h = house(req.get("houseEntrustId"));
        if (h == null) return err("0000", "房源不存在");
        boolean whole = "1".equals(req.get("isFlatShare"));
        String roomId = whole ? "" : roomKey(req.get("roomId"));
        if (!whole && room(h, roomId) == null) return err("0000", "请选择要预定的房间");
        if (blank(req.get("customerName")).isEmpty() || blank(req.get("idCard")).isEmpty()) return err("0000", "请填写完整的预定人信息");
        if (taken(h, roomId, u, false)) return err("0000", "该房源已被预定，请选择其他房源");
        if (new BigDecimal(blank(req.get("reservationAmount")).isEmpty() ? "-1" : req.get("reservationAmount")).compareTo(reservationAmount(h)) != 0) {
            return err("0000", "预定金额有误，请重新提交");
        }
        Reservation r = new Reservation();
        r.id = nextId++;
        r.user = u;
        r.house = h;
        r.roomId = roomId;
        r.leaseType = whole ? "1" : "2";
        r.customerName = req.get("customerName");
        r.mobile = req.get("mobile");
        r.idType = req.get("idType");
        r.idCard = req.get("idCard");
        r.gender = req.get("gender");
        r.amount = reservationAmount(h);
        r.created = System.currentTimeMillis();
        r.expectedDate = millis(req.get("expectedDate"));
        r.billId = "YD" + (100000 + r.id);
        reservations.add(r);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("billId", r.billId);
        return ok(data);
    }

    private synchronized Object myReservations(StandInServer.Req req, Accounts.User u) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Reservation r : reservations) {
            if (r.user != u) continue;
            lapse(r);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("billId", r.billId);
            row.put("status", r.status);
            row.put("isFlatShare", r.leaseType);
            row.put("isReceipt", r.paidTime == null ? "0" : "1");
            JsonObject room = room(r.house, r.roomId);
            row.put("houseFullName", str(r.house, "houseAddress") + (room == null ? "" : " " + str(room, "roomName")));
            row.put("reservationAmount", money(r.amount));
            row.put("creationDate", r.created);
            row.put("expectSignDate", r.expectedDate);
            rows.add(0, row);
        }
        return paged(req, rows);
    }

    /** The reservation whose deposit bill this is, or null. */
    private synchronized Reservation deposit(String billId) {
        for (Reservation r : reservations) if (r.billId.equals(billId)) return r;
        return null;
    }

    /** An unpaid reservation is voided once its deposit window has passed. */
    private Reservation lapse(Reservation r) {
        if ("1".equals(r.status) && r.paidTime == null && System.currentTimeMillis() - r.created > DEPOSIT_WINDOW) r.status = "0";
        return r;
    }

    private synchronized Object receiptVo(StandInServer.Req req) {
        Accounts.User u = signedIn(req);
        Reservation r = lapse(deposit(req.get("ids")));
        if (u == null) return err("0004", "登录已失效，请重新登录");
        if (r.user != u) return err("0000", "账单不存在");
        if (!"1".equals(r.status)) return err("0000", "该预定已失效");
        if (r.paidTime != null) return err("0000", "该预定金已支付");
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("feeCode", "预定金");
        item.put("amount", r.amount);
        item.put("receiptedAmount", BigDecimal.ZERO);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("projectId", str(r.house, "projectId"));
        data.put("billIds", r.billId);
        data.put("billAmount", r.amount);
        data.put("receiptedAmount", BigDecimal.ZERO);
        data.put("realTotalAmount", r.amount);
        data.put("tradeDate", LocalDate.now().toString());
        data.put("receiptItems", Collections.singletonList(item));
        return ok(data);
    }

    private synchronized Object payDeposit(StandInServer.Req req) {
        Accounts.User u = signedIn(req);
        Reservation r = lapse(deposit(req.get("billIds")));
        if (u == null) return err("0004", "登录已失效，请重新登录");
        if (r.user != u) return err("0000", "账单不存在");
        if (!"1".equals(r.status)) return err("0000", "该预定已失效");
        if (r.paidTime != null) return err("0000", "该预定金已支付");
        if (new BigDecimal(blank(req.get("receiptAmount")).isEmpty() ? "-1" : req.get("receiptAmount")).compareTo(r.amount) != 0) {
            return err("0000", "支付金额有误");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("payUrl", "http://" + req.headers.get("host") + "/leases/cashier?payNo=" + r.billId);
        data.put("orderNo", r.billId);
        return ok(data);
    }

    /** The web cashier's stand-in: it only tells the deposit's state (unpaid until test code pays). */
    private synchronized Object cashier(StandInServer.Req req) {
        Reservation r = deposit(req.get("payNo"));
        if (r == null) return err("0000", "支付单不存在");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("payNo", r.billId);
        data.put("amount", money(r.amount));
        data.put("paid", r.paidTime != null);
        return ok(data);
    }

    // ---- online lease signing ----

    private synchronized Object leaseState(StandInServer.Req req) {
        JsonObject h = house(req.get("houseEntrustId"));
        if (h == null) return err("0000", "房源不存在");
        Accounts.User u = signedIn(req);
        String roomId = roomKey(req.get("roomId"));
        Map<String, Object> data = new LinkedHashMap<>();
        boolean roomTaken = taken(h, roomId, u, true);
        boolean anyTaken = roomTaken || taken(h, "", u, true);
        data.put("resultType", roomTaken ? "0" : anyTaken || "2".equals(req.get("rentType")) ? "1" : "2");
        data.put("reservationInfoStatus", taken(h, roomId, null, false) ? "1" : "0");
        return ok(data);
    }

    private Object chargePaids(StandInServer.Req req, Accounts.User u) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("chargePaids")) rows.add(e);
        return page(rows, rows.size());
    }

    private JsonArray flexGroup(String classCode) {
        JsonArray group = seed.getAsJsonObject("flexGroups").getAsJsonArray(String.valueOf(classCode));
        return group == null ? new JsonArray() : group;
    }

    /** Cities, the counties of a city, or the regions of a county. */
    private List<Map<String, Object>> areas(String cityId, String countyId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement city : seed.getAsJsonArray("workAreas")) {
            if (cityId == null && countyId == null) {
                out.add(area("cityid", city, "cityname"));
                continue;
            }
            for (JsonElement county : city.getAsJsonObject().getAsJsonArray("counties")) {
                if (str(city, "cityid").equals(cityId)) out.add(area("countyid", county, "countyname"));
                if (str(county, "countyid").equals(countyId)) {
                    for (JsonElement region : county.getAsJsonObject().getAsJsonArray("regions")) out.add(area("regionid", region, "regionname"));
                }
            }
        }
        return out;
    }

    private static Map<String, Object> area(String idKey, JsonElement e, String nameKey) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(idKey, e.getAsJsonObject().get(idKey).getAsLong());
        m.put(nameKey, str(e, nameKey));
        return m;
    }

    private synchronized Object saveCustomer(StandInServer.Req req, Accounts.User u) {
        boolean signer = "1".equals(req.get("sign"));
        for (String key : new String[]{"customerName", "idType", "idCard", "email", "emergencyContact", "ecMobileNum"}) {
            if (blank(req.get(key)).isEmpty()) return err("0000", "请填写完整的租客信息");
        }
        if (!signer && !blank(req.get("mobileNum")).matches("1[3-9]\\d{9}")) return err("0000", "手机号码不正确");
        if (!req.params.has("attachments") || !req.params.get("attachments").isJsonArray() || req.params.getAsJsonArray("attachments").size() < 2) {
            return err("0000", "请上传证件正反面照片");
        }
        if (signer && u.idCard != null && !u.idCard.equalsIgnoreCase(req.get("idCard"))) return err("0000", "签约人证件号码与您的认证信息不一致");
        Customer c = null;
        for (Customer x : customers.values()) if (x.user == u && str(x.fields, "idCard").equalsIgnoreCase(req.get("idCard"))) c = x;
        if (c == null) {
            c = new Customer();
            c.id = String.valueOf(nextId++);
            c.user = u;
            customers.put(c.id, c);
        }
        c.fields = req.params.deepCopy();
        if (signer) c.fields.addProperty("mobileNum", u.mobile);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", c.id);
        return ok(data);
    }

    private synchronized Object applyLease(StandInServer.Req req, Accounts.User u) {
        JsonObject h = house(req.get("entrustId"));
        if (h == null) return err("0000", "房源不存在");
        JsonObject charge = null;
        for (JsonElement e : seed.getAsJsonArray("chargePaids")) if (str(e, "id").equals(req.get("chargePaidId"))) charge = e.getAsJsonObject();
        if (charge == null) return err("0000", "请选择押付模式");
        if (blank(req.get("payMonth")).isEmpty()) return err("0000", "请选择付款月");
        long start = millis(req.get("startDate"));
        long end = millis(req.get("endDate"));
        if (start <= 0 || end <= start) return err("0000", "租期有误");
        boolean whole = "1".equals(req.get("rentType"));
        String roomId = whole ? "" : roomKey(req.get("roomId"));
        if (!whole && room(h, roomId) == null) return err("0000", "请选择承租类型");
        JsonArray ids = req.params.has("customerIds") && req.params.get("customerIds").isJsonArray() ? req.params.getAsJsonArray("customerIds") : new JsonArray();
        List<Customer> tenants = new ArrayList<>();
        for (JsonElement e : ids) {
            Customer c = e.isJsonNull() ? null : customers.get(e.getAsString());
            if (c == null || c.user != u) return err("0000", "租客信息不存在，请重新填写");
            tenants.add(c);
        }
        if (tenants.isEmpty() || !"1".equals(str(tenants.get(0).fields, "sign"))) return err("0000", "必须有一个签约人");
        if (taken(h, roomId, u, true)) return err("0000", "该房源已被签约");
        Contract c = new Contract();
        c.id = 40000 + nextId++;
        c.mobile = u.mobile;
        c.projectId = Long.parseLong(str(h, "projectId"));
        c.code = "HT" + LocalDate.now().toString().replace("-", "") + String.format("%03d", c.id % 1000);
        c.houseEntrustId = str(h, "houseEntrustId");
        c.roomId = roomId;
        c.houseFullName = str(h, "houseAddress");
        JsonObject room = room(h, roomId);
        c.roomNames = room == null ? "" : str(room, "roomName");
        c.rentType = whole ? "1" : "2";
        c.status = "0";
        c.buildAddr = str(h, "buildAddr");
        c.startDate = start;
        c.endDate = end;
        c.rentAmount = unitPrice(h, whole);
        c.depositAmount = c.rentAmount.multiply(new BigDecimal(charge.get("depositMonths").getAsInt()));
        c.tenantName = str(tenants.get(0).fields, "customerName");
        c.payMonth = req.get("payMonth");
        c.billDate = (int) Content.number(req.get("billDate"), 1);
        c.chargePaidId = str(charge, "id");
        for (Customer t : tenants) c.customerIds.add(t.id);
        contracts.add(c);
        for (Reservation r : reservations) {
            if (r.user == u && r.house == h && r.roomId.equals(roomId) && "1".equals(lapse(r).status) && r.paidTime != null) r.status = "2";
        }
        return ok(null);
    }

    /**
     * Whether the room (or, for "", any part of the house) is held: by a contract not ended, or by a live
     * reservation. For signing, the user's own reservation is no hold.
     */
    private boolean taken(JsonObject h, String roomId, Accounts.User u, boolean forSigning) {
        String entrustId = str(h, "houseEntrustId");
        Predicate<String> overlaps = held -> roomId.isEmpty() || held.isEmpty() || held.equals(roomId);
        for (Contract c : contracts) {
            if (entrustId.equals(c.houseEntrustId) && !"3".equals(c.status) && !"5".equals(c.status) && !"6".equals(c.status) && overlaps.test(c.roomId)) return true;
        }
        for (Reservation r : reservations) {
            boolean live = "1".equals(lapse(r).status) || "6".equals(r.status) || "7".equals(r.status);
            if (r.house == h && live && overlaps.test(r.roomId) && !(forSigning && r.user == u)) return true;
        }
        return false;
    }

    // ---- contracts ----

    private synchronized Object myContracts(StandInServer.Req req, Accounts.User u) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Contract c : contracts) {
            if (!c.mobile.equals(u.mobile)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", c.id);
            row.put("projectId", c.projectId);
            row.put("rentContractCode", c.code);
            row.put("houseFullName", c.houseFullName);
            row.put("roomNames", c.roomNames);
            row.put("rentType", c.rentType);
            row.put("status", c.status);
            row.put("rentAmount", c.rentAmount);
            row.put("depositAmount", c.depositAmount);
            row.put("startDate", c.startDate);
            row.put("endDate", c.endDate);
            row.put("tenantName", c.tenantName);
            row.put("mobileNum", c.mobile);
            rows.add(0, row);
        }
        return paged(req, rows);
    }

    private Object withContract(StandInServer.Req req, Accounts.User u, java.util.function.Function<Contract, Object> action) {
        return withContract(req.get("id"), u, action);
    }

    private synchronized Object withContract(String id, Accounts.User u, java.util.function.Function<Contract, Object> action) {
        for (Contract c : contracts) if (String.valueOf(c.id).equals(id) && c.mobile.equals(u.mobile)) return action.apply(c);
        return err("0000", "合同不存在");
    }

    // ---- renewal and move-out applications ----

    /** The contract's application still in hand (submitted or accepted), or null. */
    private Change pending(Contract c) {
        for (Change ch : changes) if (ch.contract == c && ("1".equals(ch.status) || "2".equals(ch.status))) return ch;
        return null;
    }

    private Object openChange(Contract c) {
        Change ch = pending(c);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", ch == null ? 0 : ch.id);
        data.put("changeType", ch == null ? null : ch.changeType);
        return ok(data);
    }

    private Object apply(Contract c, String type, StandInServer.Req req) {
        if (!"2".equals(c.status)) return err("0000", "只有执行中的合同可以申请变更");
        if (!c.code.equals(req.get("contractCode"))) return err("0000", "合同编号有误");
        if (pending(c) != null) return err("0000", "该合同已有变更申请在处理中");
        Change ch = new Change();
        long today = millis(LocalDate.now().toString());
        if ("02".equals(type)) {
            ch.newStartDate = millis(req.get("newStartDate"));
            ch.newEndDate = millis(req.get("newEndDate"));
            if (ch.newStartDate <= c.endDate || ch.newEndDate <= ch.newStartDate) return err("0000", "续租时间有误");
        } else {
            ch.cancelDate = millis(req.get("cancelDate"));
            if (ch.cancelDate < today || ch.cancelDate < c.startDate) return err("0000", "退租日期有误");
            if (!flexCodes("1001005").contains(blank(req.get("reason")))) return err("0000", "请选择退租原因");
            ch.reason = req.get("reason");
        }
        ch.id = 60000 + nextId++;
        ch.contract = c;
        ch.changeType = type;
        ch.code = "BG" + LocalDate.now().toString().replace("-", "") + String.format("%03d", ch.id % 1000);
        ch.fdescribe = "null".equals(req.get("fdescribe")) ? "" : blank(req.get("fdescribe"));
        changes.add(ch);
        return ok(null);
    }

    private synchronized Object myChanges(StandInServer.Req req, Accounts.User u) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Change ch : changes) {
            if (!ch.contract.mobile.equals(u.mobile)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", ch.id);
            row.put("changeCode", ch.code);
            row.put("changeType", ch.changeType);
            row.put("status", ch.status);
            row.put("houseFullName", fullName(ch.contract));
            row.put("tenantName", ch.contract.tenantName);
            row.put("applyDate", ch.applyDate);
            rows.add(0, row);
        }
        return paged(req, rows);
    }

    private synchronized Object changeDetail(StandInServer.Req req, Accounts.User u) {
        for (Change ch : changes) {
            if (!String.valueOf(ch.id).equals(req.get("id")) || !ch.contract.mobile.equals(u.mobile)) continue;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("contractCode", ch.contract.code);
            d.put("houseFullName", fullName(ch.contract));
            d.put("startDate", ch.contract.startDate);
            d.put("endDate", ch.contract.endDate);
            d.put("applyDate", ch.applyDate);
            if (ch.cancelDate > 0) d.put("cancelDate", ch.cancelDate);
            d.put("reason", ch.reason);
            if (ch.newStartDate > 0) d.put("newStartDate", ch.newStartDate);
            if (ch.newEndDate > 0) d.put("newEndDate", ch.newEndDate);
            d.put("fdescribe", ch.fdescribe);
            d.put("status", ch.status);
            return ok(d);
        }
        return err("0000", "申请不存在");
    }

    // ---- tenant registration ----

    private Object registers(Contract c) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Register r : c.registers) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("tenantId", r.tenantId);
            row.put("customerId", r.customer.get("id").getAsLong());
            row.put("fullName", str(r.customer, "customerName"));
            row.put("gender", str(r.customer, "gender"));
            row.put("mobileNum", str(r.customer, "mobileNum"));
            row.put("sign", str(r.customer, "sign"));
            row.put("status", r.status);
            row.put("message", r.message);
            rows.add(row);
        }
        return page(rows, rows.size());
    }

    /** The tenant id of the registration that holds this customer, or null. */
    private synchronized String customerTenant(String customerId) {
        for (Contract c : contracts) for (Register r : c.registers) if (str(r.customer, "id").equals(customerId)) return String.valueOf(r.tenantId);
        return null;
    }

    private synchronized Object withRegister(String tenantId, Accounts.User u, java.util.function.Function<Register, Object> action) {
        for (Contract c : contracts) {
            for (Register r : c.registers) if (String.valueOf(r.tenantId).equals(tenantId) && c.mobile.equals(u.mobile)) return action.apply(r);
        }
        return err("0000", "租客信息不存在");
    }

    private Object updateCustomer(Register r, StandInServer.Req req) {
        if (!"00".equals(r.status) && !"03".equals(r.status)) return err("0000", "备案审核中，不能修改租客信息");
        if (!flexCodes("1100009").contains(blank(req.get("nationId")))) return err("0000", "请选择民族");
        String county = blank(req.get("householdCountyId"));
        if (household(blank(req.get("householdProvinceId")), null).stream().noneMatch(c -> String.valueOf(c.get("cityid")).equals(req.get("householdCityId")))
                || household(null, blank(req.get("householdCityId"))).stream().noneMatch(c -> String.valueOf(c.get("countyid")).equals(county))) {
            return err("0000", "请选择户口省市县");
        }
        if (blank(req.get("householdDetailAddress")).isEmpty()) return err("0000", "请输入户口地址");
        JsonElement half = req.params.get("personalPhotos");
        if (half == null || !half.isJsonArray() || half.getAsJsonArray().size() == 0 || str(half.getAsJsonArray().get(0), "aliyunAddress").isEmpty()) {
            return err("0000", "请上传半身照");
        }
        for (String key : new String[]{"nationId", "householdProvinceId", "householdCityId", "householdCountyId", "householdAddress", "householdDetailAddress"}) {
            r.customer.addProperty(key, blank(req.get(key)));
        }
        r.customer.add("personalPhotos", half.deepCopy());
        JsonElement held = req.params.get("handHeldPhotos");
        r.customer.add("handHeldPhotos", held != null && held.isJsonArray() ? held.deepCopy() : new JsonArray());
        return ok(null);
    }

    private synchronized Object submitRegisters(StandInServer.Req req, Accounts.User u) {
        JsonElement ids = req.params.get("tenantIds");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) return err("0000", "请选择要备案的租客");
        List<Register> chosen = new ArrayList<>();
        for (JsonElement id : ids.getAsJsonArray()) {
            Object r = withRegister(id.getAsString(), u, x -> x);
            if (!(r instanceof Register)) return r;
            Register reg = (Register) r;
            if (!"00".equals(reg.status) && !"03".equals(reg.status)) return err("0000", "该租客已提交备案");
            if (!reg.customer.has("personalPhotos") || str(reg.customer, "householdDetailAddress").isEmpty()) return err("0000", "请先完善租客信息");
            chosen.add(reg);
        }
        for (Register reg : chosen) {
            reg.status = "01";
            reg.message = null;
        }
        return ok(null);
    }

    /** Provinces; the cities of a province; or the counties of a city (seed "provinces", cities and counties from "workAreas"). */
    private List<Map<String, Object>> household(String provinceId, String cityId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement p : seed.getAsJsonArray("provinces")) {
            if (provinceId == null && cityId == null) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("provinceid", str(p, "provinceid"));
                m.put("provincename", str(p, "provincename"));
                out.add(m);
            } else if (str(p, "provinceid").equals(provinceId)) {
                for (JsonElement id : p.getAsJsonObject().getAsJsonArray("cities")) {
                    for (Map<String, Object> city : areas(null, null)) if (String.valueOf(city.get("cityid")).equals(id.getAsString())) out.add(city);
                }
            }
        }
        return cityId == null ? out : areas(cityId, null);
    }

    private static String fullName(Contract c) {
        return c.roomNames.isEmpty() ? c.houseFullName : c.houseFullName + " " + c.roomNames;
    }

    /** The codes of a dictionary of the homeplus section. */
    private java.util.Set<String> flexCodes(String code) {
        JsonObject names = root.getAsJsonObject("flex").getAsJsonObject("homeplus").getAsJsonObject(code);
        return names == null ? Collections.emptySet() : names.keySet();
    }

    private Map<String, Object> detail(Contract c) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", c.id);
        d.put("rentContractCode", c.code);
        d.put("houseFullName", c.houseFullName);
        d.put("roomNames", c.roomNames);
        d.put("rentType", c.rentType);
        d.put("status", c.status);
        d.put("buildAddr", c.buildAddr);
        d.put("startDate", c.startDate);
        d.put("endDate", c.endDate);
        d.put("cancelDate", c.cancelDate == null ? 0 : c.cancelDate);
        d.put("checkOutType", c.checkOutType);
        d.put("reason", c.reason);
        d.put("rentAmount", c.rentAmount);
        d.put("depositAmount", c.depositAmount);
        d.put("isSendMail", c.isSendMail);
        Map<String, Object> attachments = new LinkedHashMap<>();
        attachments.put("rows", c.attachments);
        attachments.put("total", c.attachments.size());
        d.put("attachmentList", attachments);
        return d;
    }

    private Object sendMail(Contract c, String email) {
        if (!blank(email).matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) return err("0000", "邮箱地址格式不正确");
        boolean files = false;
        for (Map<String, String> a : c.attachments) files |= !"0".equals(a.get("fileType"));
        if (!files) return err("0000", "合同附件尚未生成，暂不能发送");
        c.isSendMail = 1;
        // Unlike a real mail service, nothing is sent here: the address and the contract code are
        // only appended to sentMails as "email|code", and the contract is flagged as mailed.
        sentMails.add(email + "|" + c.code);
        return ok("邮件已发送");
    }

    private Object registerFlag(StandInServer.Req req) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("registerFlag", str(project(req.get("projectId")), "registerFlag"));
        return ok(data);
    }

    /** An attachment of one of the user's contracts, as a small document. */
    private synchronized Object download(StandInServer.Req req, Accounts.User u) {
        for (Contract c : contracts) {
            if (!c.mobile.equals(u.mobile)) continue;
            for (Map<String, String> a : c.attachments) {
                if (a.get("aliyunAddress").equals(req.get("key"))) {
                    // The bytes are not a stored file: they are a few lines of PDF-shaped text
                    // built from the attachment's name, the contract code and the house name,
                    // found by matching the request's key against each attachment's aliyunAddress
                    // among the caller's own contracts.
                    String text = "%PDF-1.4\n% " + a.get("attachment") + " " + c.code + " " + c.houseFullName + "\n%%EOF\n";
                    return text.getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        return err("0000", "附件不存在");
    }

    // ---- helpers ----

    private Contract seeded(JsonObject o) {
        Contract c = new Contract();
        c.id = o.get("id").getAsLong();
        c.mobile = str(o, "mobile");
        c.projectId = o.get("projectId").getAsLong();
        c.code = str(o, "rentContractCode");
        c.houseFullName = str(o, "houseFullName");
        c.roomNames = str(o, "roomNames");
        c.rentType = str(o, "rentType");
        c.status = str(o, "status");
        c.buildAddr = str(o, "buildAddr");
        c.startDate = millis(str(o, "startDate"));
        c.endDate = millis(str(o, "endDate"));
        c.cancelDate = o.has("cancelDate") ? millis(str(o, "cancelDate")) : null;
        c.checkOutType = o.has("checkOutType") ? str(o, "checkOutType") : null;
        c.reason = o.has("reason") ? str(o, "reason") : null;
        c.rentAmount = o.get("rentAmount").getAsBigDecimal();
        c.depositAmount = o.get("depositAmount").getAsBigDecimal();
        c.tenantName = str(o, "tenantName");
        for (JsonElement e : o.has("registers") ? o.getAsJsonArray("registers") : new JsonArray()) {
            Register r = new Register();
            r.customer = e.getAsJsonObject().deepCopy();
            r.tenantId = r.customer.remove("tenantId").getAsLong();
            r.status = r.customer.remove("status").getAsString();
            r.message = r.customer.has("message") ? r.customer.remove("message").getAsString() : null;
            c.registers.add(r);
        }
        for (JsonElement a : o.getAsJsonArray("attachments")) {
            Map<String, String> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : a.getAsJsonObject().entrySet()) m.put(e.getKey(), e.getValue().getAsString());
            c.attachments.add(m);
        }
        return c;
    }

    /** Whether the code is the last one sent to this phone. */
    private boolean codeFits(String mobile, String code) {
        String sent = accounts.lastCode(blank(mobile));
        return sent != null && sent.equals(blank(code));
    }

    /** The signed-in user of the request's token, or null (for routes that also serve visitors). */
    private Accounts.User signedIn(StandInServer.Req req) {
        Object user = accounts.user((r, u) -> u).answer(req);
        return user instanceof Accounts.User ? (Accounts.User) user : null;
    }

    /** Hands requests that are not about a deposit bill on to the route registered before (the bills area's). */
    private void handOn(String path, Predicate<StandInServer.Req> mine, StandInServer.Route route) {
        StandInServer.Route other = server.routeAt(path);
        server.route(path, req -> mine.test(req) ? route.answer(req) : other != null ? other.answer(req) : err("0000", "账单不存在"));
    }

    /** A project's reservation settings; projects without their own use the "default" ones. */
    private JsonObject project(String projectId) {
        JsonObject projects = seed.getAsJsonObject("projects");
        return projects.has(blank(projectId)) ? projects.getAsJsonObject(blank(projectId)) : projects.getAsJsonObject("default");
    }

    /**
     * The house with this entrust id: one of this area's seed, else one of the houses catalogue (seed "houses"), whose
     * listings are the whole flat (roomId 0) and its rooms, with project and address from its store.
     */
    private synchronized JsonObject house(String entrustId) {
        String id = blank(entrustId);
        if (houses.containsKey(id) || !root.has("houses") || !root.getAsJsonObject("houses").has("houses")) return houses.get(id);
        JsonObject built = null;
        JsonArray rooms = new JsonArray();
        String wholeRent = null;
        BigDecimal roomRents = BigDecimal.ZERO;
        for (JsonElement e : root.getAsJsonObject("houses").getAsJsonArray("houses")) {
            JsonObject listing = e.getAsJsonObject();
            if (!str(listing, "houseEntrustId").equals(id)) continue;
            if (built == null) {
                built = new JsonObject();
                for (Map.Entry<String, JsonElement> f : listing.entrySet()) if (f.getValue().isJsonPrimitive()) built.add(f.getKey(), f.getValue());
                for (JsonElement b : root.has("stores") ? root.getAsJsonArray("stores") : new JsonArray()) {
                    if (!str(b, "buildId").equals(str(listing, "buildId"))) continue;
                    for (String k : new String[]{"projectId", "projectName", "buildName", "buildAddr", "cityCode"}) {
                        if (!built.has(k) && b.getAsJsonObject().has(k)) built.add(k, b.getAsJsonObject().get(k));
                    }
                }
            }
            if (roomKey(str(listing, "roomId")).isEmpty()) {
                wholeRent = str(listing, "rentAmountDemand");
            } else {
                JsonObject room = new JsonObject();
                room.addProperty("roomId", str(listing, "roomId"));
                room.addProperty("roomName", str(listing, "roomName"));
                room.addProperty("rentAmountDemand", str(listing, "rentAmountDemand"));
                rooms.add(room);
                roomRents = roomRents.add(new BigDecimal(str(listing, "rentAmountDemand")));
            }
        }
        if (built == null) return null;
        built.addProperty("houseRentAmount", wholeRent != null ? wholeRent : money(roomRents));
        built.add("rooms", rooms);
        houses.put(id, built);
        return built;
    }

    /** A whole flat's listing has no room: "0" and "" both stand for it. */
    private static String roomKey(String roomId) {
        return "0".equals(blank(roomId)) ? "" : blank(roomId);
    }

    private BigDecimal reservationAmount(JsonObject h) {
        return new BigDecimal(str(project(str(h, "projectId")), "reservationAmount"));
    }

    /** Monthly rent: the whole house, or the room of the house entity. */
    private static BigDecimal unitPrice(JsonObject h, boolean whole) {
        return new BigDecimal(whole ? str(h, "houseRentAmount") : str(h, "rentAmountDemand"));
    }

    private static JsonObject room(JsonObject h, String roomId) {
        for (JsonElement e : h.getAsJsonArray("rooms")) if (str(e, "roomId").equals(roomId)) return e.getAsJsonObject();
        return null;
    }

    private static Map<String, Object> paged(StandInServer.Req req, List<Map<String, Object>> rows) {
        int pageNo = Content.number(req.get("page"), 1);
        int size = Content.number(req.get("pagesize") != null ? req.get("pagesize") : req.get("pageSize"), 10);
        int from = Math.min(rows.size(), Math.max(0, (pageNo - 1) * size));
        return page(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))), rows.size());
    }

    /** Epoch millis from millis or a "yyyy-MM-dd" date; 0 when neither. */
    private static long millis(String s) {
        if (s == null || s.isEmpty()) return 0;
        try {
            return (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(s).getTime();
            } catch (ParseException e2) {
                return 0;
            }
        }
    }

    private static long number(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(BigDecimal v) {
        return v.stripTrailingZeros().toPlainString();
    }

    static String str(JsonElement o, String key) {
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String blank(String s) {
        return s == null ? "" : s.trim();
    }
}
