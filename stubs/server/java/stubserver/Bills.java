// Stand-in backend, billing: bills per tenant, coupons and stored-value cards usable for them, payments through the
// cashier (which answers unpaid: only markPaid, called by test code, settles a payment), receipts, invoices, instalments.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import static stubserver.StandInServer.err;
import static stubserver.StandInServer.ok;
import static stubserver.StandInServer.page;

public class Bills {
    private static final BigDecimal ZERO = new BigDecimal("0.00");
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    static class Item {
        String feeCode;
        String feeType;
        BigDecimal amount;
        BigDecimal receipted = ZERO;
        String remark;

        BigDecimal open() {
            return amount.subtract(receipted);
        }
    }

    static class Bill {
        long id;
        String idCard;
        String projectId;
        String houseFullName;
        String houseImg;
        String billCode;
        String contractCode;
        String rentName;
        long billDate;
        long startDate;
        long endDate;
        boolean installment;
        final List<Item> items = new ArrayList<>();
        Runnable onPaid;

        BigDecimal total() {
            BigDecimal s = ZERO;
            for (Item i : items) s = s.add(i.amount);
            return s;
        }

        BigDecimal received() {
            BigDecimal s = ZERO;
            for (Item i : items) s = s.add(i.receipted);
            return s;
        }

        boolean paid() {
            return total().compareTo(received()) <= 0;
        }
    }

    /** A coupon (type 1) or stored-value card (type 2) of a user. */
    static class Card {
        long id;
        String mobile;
        int type;
        String cardNo;
        BigDecimal amount;
        BigDecimal balance;
        List<String> feeCodes;
        String project;
        boolean repeat;
        boolean multipleUse;
        long startDate;
        long endDate;
        String description;
        boolean used;
    }

    /** A payment waiting at the cashier, or settled. */
    static class Payment {
        String orderNo;
        Accounts.User user;
        List<Bill> bills = new ArrayList<>();
        Map<Card, BigDecimal> consumed = new LinkedHashMap<>();
        BigDecimal cash;
        long created = System.currentTimeMillis();
        boolean paid;
    }

    static class Receipt {
        long id;
        String idCard;
        List<Bill> bills;
        long date;
        BigDecimal billAmount;
        BigDecimal amount;
        Invoice invoice;
    }

    static class Invoice {
        long id;
        Receipt receipt;
        Map<String, Object> fields = new LinkedHashMap<>();
        String status;
        String mailedTo;
    }

    static class Installment {
        long id;
        String idCard;
        Bill bill;
        String stageCode;
        BigDecimal loanAmount;
        int period;
        int status;
        long applyDate;
        long loanStartDate;
        long loanEndDate;
    }

    private final Map<Long, Bill> bills = new LinkedHashMap<>();
    final Map<Long, Card> cards = new LinkedHashMap<>();
    private final Map<String, Payment> payments = new LinkedHashMap<>();
    private final List<Receipt> receipts = new ArrayList<>();
    private final Map<Long, Invoice> invoices = new LinkedHashMap<>();
    private final List<Installment> installments = new ArrayList<>();
    /** Industry and job code per tenant (idCard), as the lender needs them. */
    private final Map<String, String[]> profiles = new LinkedHashMap<>();
    final JsonObject billing;
    private final Points points;
    private long nextId = 100001;
    private int nextInvoiceNo = 1;

    public Bills(StandInServer server, JsonObject seed, Accounts accounts, Points points) {
        this.billing = seed.getAsJsonObject("billing");
        this.points = points;
        for (JsonElement e : billing.getAsJsonArray("bills")) {
            JsonObject o = e.getAsJsonObject();
            Bill b = new Bill();
            b.id = o.get("id").getAsLong();
            b.idCard = o.get("idCard").getAsString();
            b.projectId = o.get("projectId").getAsString();
            b.houseFullName = o.get("houseFullName").getAsString();
            b.houseImg = o.get("houseImg").getAsString();
            b.billCode = o.get("billCode").getAsString();
            b.contractCode = o.get("contractCode").getAsString();
            b.rentName = o.get("rentName").getAsString();
            b.billDate = day(o.get("billDate").getAsString());
            b.startDate = day(o.get("startDate").getAsString());
            b.endDate = day(o.get("endDate").getAsString());
            b.installment = o.get("installment").getAsBoolean();
            for (JsonElement ie : o.getAsJsonArray("items")) {
                JsonObject io = ie.getAsJsonObject();
                Item i = new Item();
                i.feeCode = io.get("feeCode").getAsString();
                i.feeType = io.get("feeType").getAsString();
                i.amount = io.get("amount").getAsBigDecimal();
                i.remark = io.has("remark") ? io.get("remark").getAsString() : null;
                if (o.has("paid") && o.get("paid").getAsBoolean()) i.receipted = i.amount;
                b.items.add(i);
            }
            bills.put(b.id, b);
        }
        for (JsonElement e : billing.getAsJsonArray("cards")) {
            JsonObject o = e.getAsJsonObject();
            Card c = new Card();
            c.id = o.get("id").getAsLong();
            c.mobile = o.get("mobile").getAsString();
            c.type = o.get("type").getAsInt();
            c.cardNo = o.get("cardNo").getAsString();
            c.amount = o.get("amount").getAsBigDecimal();
            c.balance = c.amount;
            c.feeCodes = Arrays.asList(o.get("deductibles").getAsString().split(","));
            c.project = o.get("project").getAsString();
            c.repeat = o.get("repeat").getAsBoolean();
            c.multipleUse = c.type == 2;
            c.startDate = day(o.get("startDate").getAsString());
            c.endDate = day(o.get("endDate").getAsString());
            c.description = o.get("description").getAsString();
            cards.put(c.id, c);
        }
        for (JsonElement e : billing.getAsJsonArray("receipts")) {
            JsonObject o = e.getAsJsonObject();
            Receipt r = new Receipt();
            r.id = o.get("id").getAsLong();
            r.idCard = o.get("idCard").getAsString();
            r.bills = new ArrayList<>();
            for (JsonElement id : o.getAsJsonArray("billIds")) r.bills.add(bills.get(id.getAsLong()));
            r.date = day(o.get("date").getAsString());
            r.billAmount = total(r.bills);
            r.amount = o.get("amount").getAsBigDecimal();
            receipts.add(r);
        }
        for (JsonElement e : billing.getAsJsonArray("installments")) {
            JsonObject o = e.getAsJsonObject();
            Installment in = new Installment();
            in.id = o.get("id").getAsLong();
            in.idCard = o.get("idCard").getAsString();
            in.bill = bills.get(o.get("billId").getAsLong());
            in.stageCode = o.get("stageCode").getAsString();
            in.loanAmount = o.get("loanAmount").getAsBigDecimal();
            in.period = o.get("period").getAsInt();
            in.status = o.get("status").getAsInt();
            in.applyDate = day(o.get("applyDate").getAsString());
            in.loanStartDate = day(o.get("loanStartDate").getAsString());
            in.loanEndDate = LocalDate.parse(o.get("loanStartDate").getAsString()).plusMonths(in.period)
                    .atTime(12, 0).atZone(ZONE).toInstant().toEpochMilli();
            installments.add(in);
        }
        server.route("/crm/customer/user/queryWxBillVoByPageAndDetail", accounts.user(this::billList))
                .route("/crm/wxHomePage/appletsMenuList", accounts.user((req, u) -> ok(billing.get("menus"))))
                .route("/crm/wx/bill/getReceiptVo", accounts.user(this::receiptVo))
                .route("/crm/customer/card/getEnabledCardNum", accounts.user(this::enabledCardNum))
                .route("/crm/customer/card/enabledCards", accounts.user(this::enabledCards))
                .route("/crm/wx/bill/getReceiptVoByCoupon", accounts.user(this::receiptVoByCoupon))
                .route("/crm/customer/qpPay", accounts.user(this::qpPay))
                .route("/crm/pay/cashier", this::cashier)
                .route("/crm/customer/user/queryWxReceiptByPage", accounts.user(this::receiptList))
                .route("/crm/customer/user/viewElectronicReceiptImage", accounts.user(this::receiptImages))
                .route("/crm/customer/user/receiptImage.png", req -> png(req.get("id")))
                .route("/crm/mobilefinance/invoice/initInvoiceInfo", accounts.user(this::initInvoice))
                .route("/crm/mobilefinance/invoice/saveInvoiceInfo", accounts.user(this::saveInvoice))
                .route("/crm/mobilefinance/invoice/queryInvoiceList", accounts.user(this::invoiceList))
                .route("/crm/mobilefinance/invoice/lookInvoice", accounts.user(this::lookInvoice))
                .route("/crm/mobilefinance/invoice/sendEmail", accounts.user(this::sendEmail))
                .route("/crm/mobilefinance/invoice/invoice.pdf", this::invoicePdf)
                .route("/crm/customer/getInstallmentPayAmount", accounts.user(this::installmentOffer))
                .route("/crm/customer/doInstallmentValide", accounts.user(this::installmentProfile))
                .route("/crm/customer/doInstallmentPayAmountValid", accounts.user(this::installmentCheck))
                .route("/crm/customer/doInstallmentPayAmount", accounts.user(this::installmentApply))
                .route("/crm/customer/getRepRepaymentPlan", this::repaymentPlan)
                .route("/crm/mobilefinance/billInstallment/queryBillInstallments", accounts.user(this::installmentList))
                .route("/crm/mobilefinance/billInstallment/getBillInstallmentByKey", accounts.user(this::installmentDetail))
                .route("/crm/mobilefinance/billInstallment/cancel", accounts.user(this::installmentCancel))
                .route("/crm/mobilefinance/billInstallment/terminationOfStaging", accounts.user(this::installmentTerminate));
    }

    // ---- entry points for test code and other areas ----

    /** Test code only: the cashier reports this payment paid; the bills, cards, coupons and receipts follow. */
    public void markPaid(String orderNo) {
        Payment p = payments.get(orderNo);
        if (p == null) throw new IllegalArgumentException("no payment " + orderNo);
        settle(p);
    }

    /** The order number of the latest payment opened at the cashier, or null. */
    public String lastOrderNo() {
        String last = null;
        for (String no : payments.keySet()) last = no;
        return last;
    }

    /** Adds a bill for a tenant (identity card) with one fee item, as the meter and reservation areas do; onPaid runs when it is settled. Rent (fee code 1) may be paid in instalments. */
    public long addBill(String idCard, String feeCode, String feeType, BigDecimal amount, String houseFullName, Runnable onPaid) {
        Bill b = new Bill();
        b.id = nextId++;
        b.idCard = idCard;
        b.projectId = billing.get("project").getAsString();
        b.houseFullName = houseFullName;
        b.houseImg = "";
        b.billCode = "ZD" + b.id;
        b.contractCode = "";
        b.rentName = "";
        b.billDate = System.currentTimeMillis();
        b.startDate = b.billDate;
        b.endDate = b.billDate;
        b.installment = "1".equals(feeCode);
        Item i = new Item();
        i.feeCode = feeCode;
        i.feeType = feeType;
        i.amount = amount.setScale(2, RoundingMode.HALF_UP);
        b.items.add(i);
        b.onPaid = onPaid;
        bills.put(b.id, b);
        return b.id;
    }

    /** Grants a user a coupon (type 1) or stored-value card (type 2) for the fee codes, valid for a year in every project. */
    public long addCard(String mobile, int type, BigDecimal amount, String feeCodes, boolean repeat) {
        Card c = new Card();
        c.id = nextId++;
        c.mobile = mobile;
        c.type = type;
        c.cardNo = (type == 1 ? "YH" : "CZ") + c.id;
        c.amount = amount.setScale(2, RoundingMode.HALF_UP);
        c.balance = c.amount;
        c.feeCodes = codes(feeCodes);
        c.project = "";
        c.repeat = repeat;
        c.multipleUse = type == 2;
        c.startDate = System.currentTimeMillis() - 1000;
        c.endDate = c.startDate + 365L * 24 * 3600 * 1000;
        c.description = type == 1 ? "抵扣券" : "储值卡";
        cards.put(c.id, c);
        return c.id;
    }

    // ---- bills ----

    private static long day(String date) {
        return LocalDate.parse(date).atTime(12, 0).atZone(ZONE).toInstant().toEpochMilli();
    }

    private static BigDecimal total(List<Bill> list) {
        BigDecimal s = ZERO;
        for (Bill b : list) s = s.add(b.total());
        return s;
    }

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private List<Bill> userBills(Accounts.User u) {
        List<Bill> list = new ArrayList<>();
        for (Bill b : bills.values()) if (b.idCard.equalsIgnoreCase(String.valueOf(u.idCard))) list.add(b);
        list.sort((a, b) -> Long.compare(b.billDate, a.billDate));
        return list;
    }

    private Installment activeInstallment(Bill b) {
        for (Installment in : installments) {
            if (in.bill == b && (in.status == 1 || in.status == 4 || in.status == 5)) return in;
        }
        return null;
    }

    private boolean canInstall(Bill b) {
        return b.installment && !b.paid() && activeInstallment(b) == null;
    }

    private static <T> Map<String, Object> paged(StandInServer.Req req, List<T> all) {
        int pageNo = Content.number(req.get("page"), 1);
        int size = Content.number(req.get("pagesize"), 10);
        int from = Math.min(all.size(), Math.max(0, (pageNo - 1) * size));
        return page(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))), all.size());
    }

    private Object billList(StandInServer.Req req, Accounts.User u) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Bill b : userBills(u)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", b.id);
            m.put("houseFullName", b.houseFullName);
            m.put("billCode", b.billCode);
            m.put("contractCode", b.contractCode);
            m.put("rentName", b.rentName);
            m.put("billDate", b.billDate);
            m.put("startDate", b.startDate);
            m.put("endDate", b.endDate);
            m.put("totalAmount", b.total());
            m.put("receiptAmount", b.received());
            m.put("billStatus", b.paid() ? "100" : b.received().signum() > 0 ? "20" : "10");
            m.put("ifBillInstallment", canInstall(b) ? 1 : 0);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Item i : b.items) {
                Map<String, Object> im = new LinkedHashMap<>();
                im.put("feeType", i.feeType);
                im.put("amount", i.amount);
                im.put("remark", i.remark);
                items.add(im);
            }
            m.put("billItems", items);
            rows.add(m);
        }
        return paged(req, rows);
    }

    /** The user's unpaid bills named in a comma list, or an error answer (String) when one is missing or paid. */
    private Object chosenBills(String ids, Accounts.User u) {
        if (ids == null || ids.trim().isEmpty() || "null".equals(ids)) return "请选择要缴纳的账单";
        List<Bill> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            Bill b;
            try {
                b = bills.get(Long.parseLong(id.trim()));
            } catch (NumberFormatException e) {
                b = null;
            }
            if (b == null || !b.idCard.equalsIgnoreCase(String.valueOf(u.idCard))) return "账单不存在";
            if (b.paid()) return "账单已缴清，无需重复缴费";
            list.add(b);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private Object receiptVo(StandInServer.Req req, Accounts.User u) {
        Object chosen = chosenBills(req.get("ids"), u);
        if (chosen instanceof String) return err("0000", (String) chosen);
        List<Bill> list = (List<Bill>) chosen;
        Map<String, Map<String, Object>> items = new LinkedHashMap<>();
        BigDecimal billAmount = ZERO;
        BigDecimal receipted = ZERO;
        StringBuilder ids = new StringBuilder();
        for (Bill b : list) {
            if (ids.length() > 0) ids.append(',');
            ids.append(b.id);
            billAmount = billAmount.add(b.total());
            receipted = receipted.add(b.received());
            for (Item i : b.items) {
                Map<String, Object> m = items.computeIfAbsent(i.feeCode, k -> {
                    Map<String, Object> n = new LinkedHashMap<>();
                    n.put("feeCode", k);
                    n.put("amount", ZERO);
                    n.put("receiptedAmount", ZERO);
                    return n;
                });
                m.put("amount", ((BigDecimal) m.get("amount")).add(i.amount));
                m.put("receiptedAmount", ((BigDecimal) m.get("receiptedAmount")).add(i.receipted));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("projectId", list.get(0).projectId);
        data.put("billIds", ids.toString());
        data.put("billAmount", billAmount);
        data.put("receiptedAmount", receipted);
        data.put("realTotalAmount", billAmount.subtract(receipted));
        data.put("receiptItems", new ArrayList<>(items.values()));
        return ok(data);
    }

    // ---- coupons and stored-value cards ----

    private boolean valid(Card c, Accounts.User u) {
        long now = System.currentTimeMillis();
        return c.mobile.equals(u.mobile) && !c.used && c.balance.signum() > 0 && c.startDate <= now && now <= c.endDate;
    }

    private static boolean applies(Card c, String projectId, List<String> feeCodes) {
        if (!c.project.isEmpty() && !c.project.equals(projectId)) return false;
        for (String code : c.feeCodes) if (feeCodes.contains(code)) return true;
        return false;
    }

    private static List<String> codes(String list) {
        List<String> out = new ArrayList<>();
        if (list != null) for (String s : list.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    /**
     * Spends the chosen coupons and cards on a goods order (fee "x001") of this project: what they take off, at most
     * {@code max}, or the refusal (String). They are spent when the order is placed.
     */
    synchronized Object spendOnGoods(String couponIds, String projectId, BigDecimal max, Accounts.User u) {
        List<Card> chosen = new ArrayList<>();
        for (String id : codes(couponIds)) {
            Card c = id.matches("\\d+") ? cards.get(Long.parseLong(id)) : null;
            if (c == null || !valid(c, u)) return "所选卡券不存在或已失效";
            if (!applies(c, projectId, Arrays.asList("x001"))) return "所选优惠券不适用于该订单";
            chosen.add(c);
        }
        BigDecimal taken = ZERO;
        for (Card c : chosen) {
            BigDecimal t = c.balance.min(max.subtract(taken));
            if (c.type == 1) c.used = true;
            else c.balance = c.balance.subtract(t);
            taken = taken.add(t);
        }
        return taken;
    }

    private Object enabledCardNum(StandInServer.Req req, Accounts.User u) {
        int coupons = 0;
        int stored = 0;
        for (Card c : cards.values()) {
            if (!valid(c, u)) continue;
            boolean usable = req.get("deductibles") == null ? c.project.isEmpty() || c.project.equals(req.get("projectId"))
                    : applies(c, req.get("projectId"), codes(req.get("deductibles")));
            if (!usable) continue;
            if (c.type == 1) coupons++;
            else stored++;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("couponNum", coupons);
        data.put("cardNum", stored);
        return ok(data);
    }

    private Object enabledCards(StandInServer.Req req, Accounts.User u) {
        int type = Content.number(req.get("type"), 1);
        List<String> feeCodes = codes(req.get("deductibles"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Card c : cards.values()) {
            if (c.type != type || !valid(c, u)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.id);
            m.put("cardNo", c.cardNo);
            m.put("activated", 1);
            m.put("isProjectUse", applies(c, req.get("projectId"), feeCodes) ? "1" : "0");
            m.put("startDate", c.startDate);
            m.put("endDate", c.endDate);
            m.put("repeat", c.repeat);
            m.put("multipleUse", c.multipleUse);
            m.put("fixedAmount", true);
            m.put("amount", c.amount);
            m.put("balance", c.balance.toPlainString());
            m.put("deductibles", String.join(",", c.feeCodes));
            m.put("description", c.description);
            m.put("usableProject", c.project.isEmpty() ? "" : billing.getAsJsonObject("projects").get(c.project).getAsString());
            list.add(m);
        }
        return ok(list);
    }

    /**
     * What the chosen coupons and cards take off these bills, fee by fee, or an error answer (String).
     * A coupon that does not repeat can't go with another coupon; each must apply to the bills' project and open fees.
     */
    private Object consume(List<Bill> list, String couponIds, Accounts.User u) {
        Map<String, BigDecimal> open = new LinkedHashMap<>();
        for (Bill b : list) for (Item i : b.items) open.merge(i.feeCode, i.open(), BigDecimal::add);
        List<Card> chosen = new ArrayList<>();
        for (String id : codes(couponIds)) {
            Card c;
            try {
                c = cards.get(Long.parseLong(id));
            } catch (NumberFormatException e) {
                c = null;
            }
            if (c == null || !valid(c, u)) return "所选卡券不存在或已失效";
            if (!applies(c, list.get(0).projectId, new ArrayList<>(open.keySet()))) return "所选卡券不适用于该账单";
            chosen.add(c);
        }
        long couponCount = chosen.stream().filter(c -> c.type == 1).count();
        for (Card c : chosen) {
            if (c.type == 1 && !c.repeat && couponCount > 1) return "该优惠券不可与其他优惠券叠加使用";
        }
        Map<Card, BigDecimal> used = new LinkedHashMap<>();
        for (Card c : chosen) {
            BigDecimal left = c.balance;
            BigDecimal take = ZERO;
            for (String code : c.feeCodes) {
                BigDecimal o = open.getOrDefault(code, ZERO);
                BigDecimal t = o.min(left.subtract(take));
                if (t.signum() <= 0) continue;
                open.put(code, o.subtract(t));
                take = take.add(t);
            }
            used.put(c, take);
        }
        return used;
    }

    private static BigDecimal sum(Map<Card, BigDecimal> used) {
        BigDecimal s = ZERO;
        for (BigDecimal v : used.values()) s = s.add(v);
        return s;
    }

    @SuppressWarnings("unchecked")
    private Object receiptVoByCoupon(StandInServer.Req req, Accounts.User u) {
        Object chosen = chosenBills(req.get("billIds"), u);
        if (chosen instanceof String) return err("0000", (String) chosen);
        Object used = consume((List<Bill>) chosen, req.get("couponIds"), u);
        if (used instanceof String) return err("0000", (String) used);
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map.Entry<Card, BigDecimal> e : ((Map<Card, BigDecimal>) used).entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cardId", e.getKey().id);
            m.put("useAmount", e.getValue());
            records.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("deduction", sum((Map<Card, BigDecimal>) used));
        data.put("cardConsumeRecords", records);
        return ok(data);
    }

    // ---- payment ----

    private Map<String, Object> openPayment(StandInServer.Req req, Payment p) {
        p.orderNo = "PO" + System.currentTimeMillis() + (nextId++);
        payments.put(p.orderNo, p);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("payUrl", "http://" + req.headers.get("host") + "/crm/pay/cashier?orderNo=" + p.orderNo);
        data.put("orderNo", p.orderNo);
        data.put("orderAmount", p.cash.movePointRight(2).toBigInteger().toString());
        data.put("orderDatetime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(p.created)));
        return ok(data);
    }

    @SuppressWarnings("unchecked")
    private Object qpPay(StandInServer.Req req, Accounts.User u) {
        Object chosen = chosenBills(req.get("billIds"), u);
        if (chosen instanceof String) return err("0000", (String) chosen);
        List<Bill> list = (List<Bill>) chosen;
        Object used = consume(list, req.get("couponIds"), u);
        if (used instanceof String) return err("0000", (String) used);
        BigDecimal deduction = sum((Map<Card, BigDecimal>) used);
        BigDecimal cash = money(String.valueOf(req.get("receiptAmount")));
        if (cash == null) return err("0000", "支付金额有误");
        BigDecimal due = total(list).subtract(received(list)).subtract(deduction);
        if (cash.signum() < 0) return err("0000", "支付金额不能小于0");
        if (cash.compareTo(due) > 0) return err("0000", "支付金额大于需要支付金额，需要支付金额：" + due);
        if (cash.signum() == 0 && deduction.signum() == 0) return err("0000", "支付金额必须大于0");
        Payment p = new Payment();
        p.user = u;
        p.bills = list;
        p.consumed = (Map<Card, BigDecimal>) used;
        p.cash = cash;
        if (cash.signum() == 0) {
            // Coupons and cards cover it: settled at once, nothing to pay online.
            p.orderNo = "PO" + System.currentTimeMillis() + (nextId++);
            payments.put(p.orderNo, p);
            settle(p);
            return ok(new JsonObject());
        }
        return openPayment(req, p);
    }

    private static BigDecimal received(List<Bill> list) {
        BigDecimal s = ZERO;
        for (Bill b : list) s = s.add(b.received());
        return s;
    }

    /** The web cashier: it shows the payment and its state; nothing is paid from here. */
    private Object cashier(StandInServer.Req req) {
        Payment p = payments.get(String.valueOf(req.get("orderNo")));
        if (p == null) return err("0000", "订单不存在");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderNo", p.orderNo);
        data.put("amount", p.cash);
        data.put("status", p.paid ? "paid" : "unpaid");
        return ok(data);
    }

    /** Credits the payment: card and coupon takings fee by fee, then the cash over the bills' open items in order. */
    private void settle(Payment p) {
        if (p.paid) return;
        p.paid = true;
        for (Map.Entry<Card, BigDecimal> e : p.consumed.entrySet()) {
            Card c = e.getKey();
            BigDecimal left = e.getValue();
            if (c.type == 1) c.used = true;
            else c.balance = c.balance.subtract(left);
            for (Bill b : p.bills) {
                for (Item i : b.items) {
                    if (!c.feeCodes.contains(i.feeCode)) continue;
                    BigDecimal t = i.open().min(left);
                    if (t.signum() <= 0) continue;
                    i.receipted = i.receipted.add(t);
                    left = left.subtract(t);
                }
            }
        }
        BigDecimal cash = p.cash;
        for (Bill b : p.bills) {
            for (Item i : b.items) {
                BigDecimal t = i.open().min(cash);
                if (t.signum() <= 0) continue;
                i.receipted = i.receipted.add(t);
                cash = cash.subtract(t);
            }
        }
        Receipt r = new Receipt();
        r.id = nextId++;
        r.idCard = p.user.idCard;
        r.bills = p.bills;
        r.date = System.currentTimeMillis();
        r.billAmount = total(p.bills);
        r.amount = p.cash;
        receipts.add(r);
        for (Bill b : p.bills) if (b.paid() && b.onPaid != null) b.onPaid.run();
        points.finish(p.user, "paybill");
    }

    // ---- receipts ----

    private Receipt userReceipt(String id, Accounts.User u) {
        for (Receipt r : receipts) {
            if (String.valueOf(r.id).equals(id) && r.idCard.equalsIgnoreCase(String.valueOf(u.idCard))) return r;
        }
        return null;
    }

    private Object receiptList(StandInServer.Req req, Accounts.User u) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int k = receipts.size() - 1; k >= 0; k--) {
            Receipt r = receipts.get(k);
            if (!r.idCard.equalsIgnoreCase(String.valueOf(u.idCard))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", r.id);
            m.put("receiptDate", r.date);
            m.put("billAmount", r.billAmount);
            m.put("receiptAmount", r.amount);
            boolean invoiced = r.invoice != null;
            m.put("isCanLookInvoice", invoiced ? 1 : 0);
            m.put("isCanOpenInvoice", !invoiced && r.amount.signum() > 0 ? 1 : 0);
            m.put("inoviceFailReason", r.amount.signum() > 0 ? null : "该笔缴费由卡券抵扣，实付金额为0，无法开具发票");
            rows.add(m);
        }
        return paged(req, rows);
    }

    private Object receiptImages(StandInServer.Req req, Accounts.User u) {
        Receipt r = userReceipt(req.get("id"), u);
        if (r == null) return err("0000", "暂无电子收据");
        List<String> urls = new ArrayList<>();
        for (Bill b : r.bills) {
            urls.add("http://" + req.headers.get("host") + "/crm/customer/user/receiptImage.png?id=" + r.id + "-" + b.id);
        }
        return page(urls, urls.size());
    }

    private static byte[] png(String key) {
        BufferedImage image = new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 60, 90);
        g.setColor(new Color(String.valueOf(key).hashCode() & 0xffffff));
        g.fillRect(5, 5, 50, 10);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---- invoices ----

    private Object initInvoice(StandInServer.Req req, Accounts.User u) {
        Receipt r = userReceipt(req.get("receiptId"), u);
        if (r == null) return err("0000", "缴费记录不存在");
        if (r.invoice != null) return err("0000", "该笔缴费已申请开票，请勿重复申请");
        if (r.amount.signum() <= 0) return err("0000", "实付金额为0，无法开具发票");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("receiptId", r.id);
        data.put("invoiceAmount", r.amount);
        data.put("invoiceContent", billing.get("invoiceContent").getAsString());
        data.put("hostType", "0");
        data.put("rentPhone", u.mobile);
        data.put("invoiceType", "1");
        data.put("customerType", "1");
        data.put("invoiceUseType", "10");
        data.put("isOpenInvoice", "1");
        return ok(data);
    }

    private Object saveInvoice(StandInServer.Req req, Accounts.User u) {
        Receipt r = userReceipt(req.get("receiptId"), u);
        if (r == null) return err("0000", "缴费记录不存在");
        if (r.invoice != null) return err("0000", "该笔缴费已申请开票，请勿重复申请");
        if (r.amount.signum() <= 0) return err("0000", "实付金额为0，无法开具发票");
        String phone = String.valueOf(req.get("rentPhone"));
        if (!phone.matches("1[3-9]\\d{9}")) return err("0000", "请输入正确的手机号");
        boolean company = "1".equals(req.get("hostType"));
        boolean electronic = "1".equals(req.get("invoiceType"));
        if (company && (empty(req.get("invoiceHost")) || empty(req.get("gmfNsrsbh")))) return err("0000", "请填写发票抬头和纳税人识别号");
        if (!electronic && empty(req.get("sendAddress"))) return err("0000", "请填写发票送达地址");
        Invoice inv = new Invoice();
        inv.id = nextId++;
        inv.receipt = r;
        inv.status = "10".equals(req.get("invoiceUseType")) ? "1" : "0";
        Bill first = r.bills.get(0);
        inv.fields.put("id", inv.id);
        inv.fields.put("invoiceAmount", r.amount);
        inv.fields.put("invoiceContent", req.get("invoiceContent"));
        inv.fields.put("invoiceDate", LocalDate.now(ZONE).toString());
        inv.fields.put("invoiceHost", company ? req.get("invoiceHost") : "个人");
        inv.fields.put("invoiceType", req.get("invoiceType"));
        inv.fields.put("remark", first.billCode);
        inv.fields.put("serialNumber", "SN" + inv.id);
        inv.fields.put("invoiceNumber", "1".equals(inv.status) ? String.format("%08d", nextInvoiceNo++) : "");
        inv.fields.put("invoiceCode", "1".equals(inv.status) ? billing.get("invoiceCode").getAsString() : "");
        inv.fields.put("invoiceCategory", req.get("invoiceCategory"));
        inv.fields.put("invoiceRemark", req.get("invoiceRemark"));
        inv.fields.put("invoiceUseType", req.get("invoiceUseType"));
        inv.fields.put("billPeriod", first.startDate);
        inv.fields.put("contractCode", first.contractCode);
        inv.fields.put("contractId", 0);
        inv.fields.put("hostType", company ? "1" : "0");
        inv.fields.put("houseFullName", first.houseFullName);
        inv.fields.put("sendAddress", req.get("sendAddress"));
        inv.fields.put("rentMailBox", req.get("rentMailBox"));
        inv.fields.put("rentPhone", phone);
        r.invoice = inv;
        invoices.put(inv.id, inv);
        return ok("开票申请已提交");
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private Invoice userInvoice(String id, Accounts.User u) {
        for (Invoice inv : invoices.values()) {
            if (String.valueOf(inv.id).equals(id) && inv.receipt.idCard.equalsIgnoreCase(String.valueOf(u.idCard))) return inv;
        }
        return null;
    }

    private Object invoiceList(StandInServer.Req req, Accounts.User u) {
        Receipt r = userReceipt(req.get("receiptId"), u);
        if (r == null) return err("0000", "缴费记录不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        if (r.invoice != null) {
            Map<String, Object> m = new LinkedHashMap<>(r.invoice.fields);
            m.put("status", r.invoice.status);
            m.put("rentMailBox", r.invoice.mailedTo != null ? r.invoice.mailedTo : r.invoice.fields.get("rentMailBox"));
            rows.add(m);
        }
        return page(rows, rows.size());
    }

    private Object lookInvoice(StandInServer.Req req, Accounts.User u) {
        Invoice inv = userInvoice(req.get("id"), u);
        if (inv == null) return err("0000", "发票不存在");
        if (!"1".equals(inv.status)) return err("0000", "发票尚未开具，请稍后查看");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", inv.id);
        data.put("invoiceUrl", "http://" + req.headers.get("host") + "/crm/mobilefinance/invoice/invoice.pdf?id=" + inv.id);
        data.put("aliyunAddress", "");
        data.put("pdfPageCount", 1);
        data.put("rentMailBox", inv.fields.get("rentMailBox"));
        return ok(data);
    }

    private Object sendEmail(StandInServer.Req req, Accounts.User u) {
        Invoice inv = userInvoice(req.get("id"), u);
        if (inv == null) return err("0000", "发票不存在");
        if (!"1".equals(inv.status)) return err("0000", "发票尚未开具，无法发送");
        String mail = String.valueOf(req.get("rentMailBox"));
        if (!mail.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) return err("0000", "邮箱格式不正确");
        inv.mailedTo = mail;
        return ok("发送成功");
    }

    /** The invoice as a one-page PDF (the tax office's file can't be had). */
    private Object invoicePdf(StandInServer.Req req) {
        Invoice inv = invoices.get((long) Content.number(req.get("id"), -1));
        if (inv == null || !"1".equals(inv.status)) return err("0000", "发票不存在");
        String text = "Invoice " + inv.fields.get("invoiceCode") + " " + inv.fields.get("invoiceNumber") + " " + inv.fields.get("invoiceAmount");
        String content = "BT /F1 14 Tf 40 200 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 420 297] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int k = 0; k < objects.length; k++) {
            offsets.add(pdf.length());
            pdf.append(k + 1).append(" 0 obj\n").append(objects[k]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) pdf.append(String.format("%010d 00000 n \n", off));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- instalments ----

    private JsonObject loan() {
        return billing.getAsJsonObject("loan");
    }

    private Bill userBill(String id, Accounts.User u) {
        Bill b = bills.get((long) Content.number(id, -1));
        return b == null || !b.idCard.equalsIgnoreCase(String.valueOf(u.idCard)) ? null : b;
    }

    private static String plain(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private Map<String, Object> plan(BigDecimal amount, int period) {
        BigDecimal rate = loan().get("monthlyRate").getAsBigDecimal();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("corpus", plain(amount.divide(BigDecimal.valueOf(period), 2, RoundingMode.HALF_UP)));
        m.put("interest", plain(amount.multiply(rate)));
        return m;
    }

    private Object installmentOffer(StandInServer.Req req, Accounts.User u) {
        Bill b = userBill(req.get("billId"), u);
        if (b == null) return err("0000", "账单不存在");
        if (!canInstall(b)) return err("0000", "该账单暂不支持分期");
        int period = loan().get("period").getAsInt();
        BigDecimal open = b.total().subtract(b.received());
        List<Map<String, Object>> plans = new ArrayList<>();
        for (int k = 0; k < period; k++) plans.add(plan(open, period));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("period", String.valueOf(period));
        data.put("receiptAmount", plain(open));
        data.put("loanAmount", plain(open));
        data.put("serviceAmountRatio", loan().get("serviceRatio").getAsString());
        data.put("repRepaymentPlanList", plans);
        return ok(data);
    }

    /** Which of the lender's required facts the tenant still lacks: 001 the job, 002 the industry. */
    private Object installmentProfile(StandInServer.Req req, Accounts.User u) {
        if (userBill(req.get("billId"), u) == null) return err("0000", "账单不存在");
        String[] p = profiles.getOrDefault(String.valueOf(u.idCard), new String[2]);
        List<Map<String, String>> missing = new ArrayList<>();
        if (p[1] == null) missing.add(java.util.Collections.singletonMap("code", "001"));
        if (p[0] == null) missing.add(java.util.Collections.singletonMap("code", "002"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", missing.isEmpty() ? 1 : 0);
        data.put("valideResultCodeList", missing);
        return ok(data);
    }

    /** The check before the confirmation: the bill is open and the company is named; the lender's rules follow at submission. */
    private Object installmentCheck(StandInServer.Req req, Accounts.User u) {
        Bill b = userBill(req.get("billId"), u);
        if (b == null) return err("0000", "账单不存在");
        if (!b.installment || b.paid()) return err("0000", "该账单暂不支持分期");
        if (empty(req.get("managerPersonCode"))) return err("0000", "请填写企业名称");
        return ok(null);
    }

    private Object installmentApply(StandInServer.Req req, Accounts.User u) {
        Bill b = userBill(req.get("billId"), u);
        if (b == null) return err("0000", "账单不存在");
        if (activeInstallment(b) != null) return err("0000", "该账单已申请分期，请勿重复申请");
        if (!canInstall(b)) return err("0000", "该账单暂不支持分期");
        String[] p = profiles.getOrDefault(String.valueOf(u.idCard), new String[2]);
        String industry = empty(req.get("industry")) ? p[0] : req.get("industry");
        String job = empty(req.get("workJob")) ? p[1] : req.get("workJob");
        if (industry == null || job == null) return err("0000", "请完善行业和职业信息后再申请分期");
        profiles.put(String.valueOf(u.idCard), new String[]{industry, job});
        Installment in = new Installment();
        in.id = nextId++;
        in.idCard = u.idCard;
        in.bill = b;
        in.stageCode = "FQ" + in.id;
        in.loanAmount = b.total().subtract(b.received());
        in.period = loan().get("period").getAsInt();
        in.status = 1;
        in.applyDate = System.currentTimeMillis();
        installments.add(in);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setTimeZone(TimeZone.getTimeZone(ZONE));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("requestNo", in.stageCode);
        data.put("partnerCode", loan().get("partnerCode").getAsString());
        data.put("platformNo", loan().get("platformNo").getAsString());
        data.put("realName", u.customerName);
        data.put("idCardNo", u.idCard);
        data.put("mobile", u.mobile);
        data.put("amount", plain(in.loanAmount));
        data.put("period", String.valueOf(in.period));
        data.put("periodUnit", "M");
        data.put("userType", "1");
        data.put("workJob", job);
        data.put("industry", industry);
        data.put("oldBillStartDate", f.format(new Date(b.startDate)));
        data.put("oldBillEndDate", f.format(new Date(b.endDate)));
        data.put("returnUrl", "");
        data.put("files", "");
        data.put("h5link", "http://" + req.headers.get("host") + loan().get("h5link").getAsString());
        return ok(data);
    }

    private Object repaymentPlan(StandInServer.Req req) {
        BigDecimal amount = money(String.valueOf(req.get("loanAmount")));
        int period = Content.number(req.get("period"), 0);
        boolean offered = false;
        for (JsonElement e : loan().getAsJsonArray("periods")) offered |= e.getAsInt() == period;
        if (!offered) return err("0000", "不支持该分期期数");
        if (amount == null || amount.signum() <= 0) return err("0000", "分期金额不能为0元");
        if (amount.compareTo(loan().get("maxAmount").getAsBigDecimal()) > 0) return err("0000", "最大分期金额为20万元");
        return ok(plan(amount, period));
    }

    private Installment userInstallment(String id, Accounts.User u) {
        for (Installment in : installments) {
            if (String.valueOf(in.id).equals(String.valueOf(Content.number(id, -1))) && in.idCard.equalsIgnoreCase(String.valueOf(u.idCard))) return in;
        }
        return null;
    }

    private Object installmentList(StandInServer.Req req, Accounts.User u) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int k = installments.size() - 1; k >= 0; k--) {
            Installment in = installments.get(k);
            if (!in.idCard.equalsIgnoreCase(String.valueOf(u.idCard))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", in.id);
            m.put("houseImgAdd", in.bill.houseImg);
            m.put("houseFullName", in.bill.houseFullName);
            m.put("loanAmount", plain(in.loanAmount));
            m.put("period", String.valueOf(in.period));
            m.put("applyDate", in.applyDate);
            m.put("status", String.valueOf(in.status));
            rows.add(m);
        }
        return paged(req, rows);
    }

    private Object installmentDetail(StandInServer.Req req, Accounts.User u) {
        Installment in = userInstallment(req.get("id"), u);
        if (in == null) return err("0000", "分期单不存在");
        BigDecimal rate = loan().get("monthlyRate").getAsBigDecimal();
        BigDecimal ratio = loan().get("serviceRatio").getAsBigDecimal().movePointLeft(2);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("partnerCode", loan().get("partnerCode").getAsString());
        data.put("merchantsCode", loan().get("platformNo").getAsString());
        data.put("stageCode", in.stageCode);
        data.put("h5link", "http://" + req.headers.get("host") + loan().get("h5link").getAsString());
        data.put("houseFullName", in.bill.houseFullName);
        data.put("applyDate", in.applyDate);
        data.put("loanAmount", plain(in.loanAmount));
        data.put("period", String.valueOf(in.period));
        data.put("loanInterest", plain(in.loanAmount.multiply(rate).multiply(BigDecimal.valueOf(in.period))));
        data.put("loanStartDate", in.loanStartDate);
        data.put("loanEndDate", in.loanEndDate);
        data.put("status", in.status);
        data.put("serviceAmount", plain(in.loanAmount.multiply(ratio)));
        return ok(data);
    }

    private Object installmentCancel(StandInServer.Req req, Accounts.User u) {
        Installment in = userInstallment(req.get("id"), u);
        if (in == null) return err("0000", "分期单不存在");
        if (in.status != 1) return err("0000", "该分期单已进入审批流程，无法作废");
        in.status = 2;
        return ok(null);
    }

    /** Ending a granted instalment goes through the steward: the answer names who to call. */
    private Object installmentTerminate(StandInServer.Req req, Accounts.User u) {
        Installment in = userInstallment(req.get("id"), u);
        if (in == null) return err("0000", "分期单不存在");
        if (in.status != 4 && in.status != 5) return err("0000", "该分期单当前状态无法终止");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("managerPersonName", billing.getAsJsonObject("steward").get("name").getAsString());
        data.put("loanContact1", billing.getAsJsonObject("steward").get("phone").getAsString());
        return ok(data);
    }
}
