// Stand-in backend, points mall, my coupons and stored-value cards (the one store of Bills), the wallet with its
// income and withdrawals, bank cards, the member e-contract and the withdrawal phone with its SMS codes; it adds the
// coupon, card and balance counts to the Mine area's answer on the Mine page's counts, and credits the commission that
// the agents area lets go of (extract) to the wallet.
// The payment processor's SMS gateway is outside: codes are kept here for test code to read (lastSms).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.StandInServer.err;
import static stubserver.StandInServer.ok;
import static stubserver.StandInServer.page;

public class Wallet {
    /** A change of a wallet: income (type "1") or a withdrawal (type "0", counted once confirmed). */
    static class Entry {
        String type;
        String title;
        BigDecimal amount;
        BigDecimal fee = BigDecimal.ZERO;
        long date;
        String bankNo;
        String pkId;
        String code;
        String status;
        String serNo;
    }

    /** One user's wallet (by mobile). */
    static class Account {
        final List<Entry> entries = new ArrayList<>();
        final List<Map<String, Object>> bankcards = new ArrayList<>();
        boolean signed;
        String ticket;
        String cloudMobile;
    }

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<Long, JsonObject> goods = new LinkedHashMap<>();
    private final Map<String, String> sms = new ConcurrentHashMap<>();
    private final JsonObject wallet;
    private final Points points;
    private final Bills bills;
    private final BigDecimal fee;
    private final Random random = new Random();
    private int nextNo = 1;

    public Wallet(StandInServer server, JsonObject seed, Accounts accounts, Points points, Bills bills) {
        this.wallet = seed.getAsJsonObject("wallet");
        this.points = points;
        this.bills = bills;
        this.fee = wallet.get("fee").getAsBigDecimal();
        for (JsonElement e : wallet.getAsJsonArray("pointsGoods")) goods.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject().deepCopy());
        for (JsonElement e : wallet.getAsJsonArray("incomes")) {
            JsonObject o = e.getAsJsonObject();
            Entry in = income(o.get("amount").getAsBigDecimal(), o.get("title").getAsString());
            in.date = LocalDate.parse(o.get("date").getAsString()).atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            account(o.get("mobile").getAsString()).entries.add(in);
        }
        StandInServer.Route mineCounts = server.routeAt("/crm/wxCenter/personal/getNum");
        StandInServer.Route extract = server.routeAt("/crm/commissionWithdrawals/extract");
        if (extract != null) server.route("/crm/commissionWithdrawals/extract", accounts.user((req, u) -> commissionIn(extract, req, u)));
        server.route("/crm/memberPointsApp/pointsGoodsList", accounts.user(this::goodsList))
                .route("/crm/memberPointsApp/exchangeGoods", accounts.user(this::exchange))
                .route("/crm/customer/card/getCardNum", accounts.user((req, u) -> ok(cardNum(u))))
                .route("/crm/customer/card/myCards", accounts.user(this::myCards))
                .route("/crm/wxCenter/personal/getNum", accounts.user((req, u) -> counts(mineCounts, req, u)))
                .route("/crm/mem/wallet/balanceAndFee", accounts.user((req, u) -> ok(balanceAndFee(u))))
                .route("/crm/mem/wallet/profitAndExpenseDetail", accounts.user(this::details))
                .route("/crm/member/card/queryBankCardList", accounts.user((req, u) -> ok(account(u.mobile).bankcards)))
                .route("/crm/member/card/bindBankCard", accounts.user(this::bind))
                .route("/crm/member/card/unbindBankCard", accounts.user(this::unbind))
                .route("/crm/member/card/recognizeBankCard", accounts.user(this::recognize))
                .route("/crm/mem/wallet/checkSign", accounts.user((req, u) -> ok(account(u.mobile).signed)))
                .route("/crm/mem/wallet/getSignContractUrl", accounts.user(this::contractUrl))
                .route("/crm/mem/wallet/contract", this::contract)
                .route("/crm/mem/wallet/getCloundMobileNum", accounts.user((req, u) -> ok(Collections.singletonMap("cloundMobile", account(u.mobile).cloudMobile))))
                .route("/crm/mem/wallet/sendCloundSms", accounts.user(this::sendSms))
                .route("/crm/mem/wallet/changeCloundMobile", accounts.user(this::changeMobile))
                .route("/crm/mem/wallet/withdrawalFunds", accounts.user(this::apply))
                .route("/crm/mem/wallet/confirmWithdraw", accounts.user(this::confirm));
    }

    /** The last SMS code the payment processor sent to this phone, or null. */
    public String lastSms(String phone) {
        return sms.get(phone);
    }

    /** Credits the wallet of the user with this mobile (e.g. a commission), as of now. */
    public void credit(String mobile, BigDecimal amount, String title) {
        account(mobile).entries.add(income(amount, title));
    }

    /** The agents area's commission extraction; what it lets go of comes into the wallet. */
    @SuppressWarnings("unchecked")
    private Object commissionIn(StandInServer.Route extract, StandInServer.Req req, Accounts.User u) {
        Object answer = extract.answer(req);
        if (answer instanceof Map && "0001".equals(((Map<String, Object>) answer).get("code"))) credit(u.mobile, new BigDecimal(req.get("amount")), "佣金转入");
        return answer;
    }

    private Account account(String mobile) {
        return accounts.computeIfAbsent(String.valueOf(mobile), k -> new Account());
    }

    private static Entry income(BigDecimal amount, String title) {
        Entry in = new Entry();
        in.type = "1";
        in.title = title;
        in.amount = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
        in.date = System.currentTimeMillis();
        in.status = "已到账";
        return in;
    }

    private static String blank(String s) {
        return s == null ? "" : s.trim();
    }

    // ---- points mall ----

    private Object goodsList(StandInServer.Req req, Accounts.User u) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", g.get("id").getAsLong());
            m.put("name", g.get("name").getAsString());
            m.put("detail", g.get("detail").getAsString());
            m.put("needPoints", g.get("needPoints").getAsLong());
            m.put("leftStoreNum", g.get("stock").getAsInt());
            all.add(m);
        }
        int size = Math.max(1, Content.number(req.get("pageSize"), 10));
        int from = Math.max(0, (Content.number(req.get("page"), 1) - 1) * size);
        return page(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())), all.size());
    }

    /** Spends the goods' points on a coupon (objectsType "11") or stored-value card ("12") granted to the user. */
    private Object exchange(StandInServer.Req req, Accounts.User u) {
        JsonObject g = goods.get((long) Content.number(req.get("goodsId"), -1));
        Map<String, Object> r = new LinkedHashMap<>();
        if (g == null) {
            r.put("retCode", "01");
            r.put("retMsg", "该商品不存在");
        } else if (g.get("stock").getAsInt() <= 0) {
            r.put("retCode", "02");
            r.put("retMsg", "该商品已兑完");
        } else if (u.points < g.get("needPoints").getAsLong()) {
            r.put("retCode", "03");
            r.put("retMsg", "积分不足，无法兑换");
        } else {
            String type = g.get("objectsType").getAsString();
            g.addProperty("stock", g.get("stock").getAsInt() - 1);
            points.change(u, -g.get("needPoints").getAsLong(), "兑换" + g.get("name").getAsString(), "exchange", "");
            long id = bills.addCard(u.mobile, "11".equals(type) ? 1 : 2, g.get("amount").getAsBigDecimal(), g.get("deductibles").getAsString(), g.get("repeat").getAsBoolean());
            bills.cards.get(id).description = g.get("name").getAsString();
            r.put("retCode", "00");
            r.put("retMsg", "兑换成功");
            r.put("objectsType", type);
        }
        return ok(r);
    }

    // ---- my coupons and stored-value cards ----

    /** Coupons: "2" unused, "3" used, "4" expired; stored-value cards: "1" usable, "2" used up or expired. */
    private static String status(Bills.Card c) {
        boolean expired = System.currentTimeMillis() > c.endDate;
        if (c.type == 1) return c.used ? "3" : expired ? "4" : "2";
        return c.balance.signum() > 0 && !expired ? "1" : "2";
    }

    private List<Bills.Card> cards(Accounts.User u, int type, String status) {
        List<Bills.Card> list = new ArrayList<>();
        for (Bills.Card c : bills.cards.values()) {
            if (c.mobile.equals(u.mobile) && c.type == type && (status == null || status.equals(status(c)))) list.add(c);
        }
        return list;
    }

    private Map<String, Object> cardNum(Accounts.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("noUseNum", cards(u, 1, "2").size());
        m.put("usedNum", cards(u, 1, "3").size());
        m.put("expiratNum", cards(u, 1, "4").size());
        m.put("enabledCardNum", cards(u, 2, "1").size());
        m.put("unabledCardNum", cards(u, 2, "2").size());
        return m;
    }

    private Object myCards(StandInServer.Req req, Accounts.User u) {
        int type = Content.number(req.get("type"), 1);
        List<Bills.Card> list = cards(u, type, blank(type == 1 ? req.get("couponStatus") : req.get("cardStatus")));
        Collections.reverse(list);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Bills.Card c : list) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.id);
            m.put("cardNo", c.cardNo);
            m.put("activated", 1);
            m.put("startDate", c.startDate);
            m.put("endDate", c.endDate);
            m.put("repeat", c.repeat);
            m.put("multipleUse", c.multipleUse);
            m.put("fixedAmount", true);
            m.put("amount", c.amount.toPlainString());
            m.put("balance", c.balance.toPlainString());
            m.put("deductibles", String.join(",", c.feeCodes));
            m.put("description", c.description);
            m.put("usableProject", c.project.isEmpty() ? "全部门店" : bills.billing.getAsJsonObject("projects").get(c.project).getAsString());
            rows.add(m);
        }
        int size = Math.max(1, Content.number(req.get("pageSize"), 10));
        int from = Math.max(0, (Content.number(req.get("page"), 1) - 1) * size);
        return page(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())), rows.size());
    }

    /** The counts of the Mine page and the wallet: the Mine area's answer, with unused coupons, usable cards, balance and points. */
    @SuppressWarnings("unchecked")
    private Object counts(StandInServer.Route mine, StandInServer.Req req, Accounts.User u) {
        Object answer = mine == null ? ok(new LinkedHashMap<String, Object>()) : mine.answer(req);
        Object data = answer instanceof Map ? ((Map<String, Object>) answer).get("data") : null;
        if (!(data instanceof Map)) return answer;
        Map<String, Object> m = (Map<String, Object>) data;
        m.put("ticketNum", cards(u, 1, "2").size());
        m.put("cardNum", cards(u, 2, "1").size());
        m.put("balance", balance(account(u.mobile)));
        m.put("integralNum", u.points);
        return answer;
    }

    // ---- wallet ----

    /** Income less the confirmed withdrawals. */
    private static BigDecimal balance(Account a) {
        BigDecimal b = new BigDecimal("0.00");
        for (Entry e : a.entries) {
            if ("1".equals(e.type)) b = b.add(e.amount);
            else if ("1".equals(e.status)) b = b.subtract(e.amount);
        }
        return b;
    }

    private Map<String, Object> balanceAndFee(Accounts.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("balance", balance(account(u.mobile)));
        m.put("fee", fee);
        return m;
    }

    /** Incomes and confirmed withdrawals, newest first. */
    private Object details(StandInServer.Req req, Accounts.User u) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Entry e : account(u.mobile).entries) {
            if ("0".equals(e.type) && !"1".equals(e.status)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", e.type);
            m.put("title", e.title);
            m.put("amount", ("1".equals(e.type) ? "+" : "-") + e.amount.toPlainString());
            m.put("createDate", e.date);
            m.put("withDrawStatusStr", "1".equals(e.type) ? e.status : "提现成功");
            rows.add(0, m);
        }
        int size = Math.max(1, Content.number(req.get("pageSize"), 10));
        int from = Math.max(0, (Content.number(req.get("page"), 1) - 1) * size);
        return page(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())), rows.size());
    }

    // ---- bank cards ----

    private Object bind(StandInServer.Req req, Accounts.User u) {
        String no = blank(req.get("bankNo")).replace(" ", "");
        if (blank(req.get("name")).isEmpty()) return err("0000", "请输入姓名");
        if (!no.matches("\\d{16,19}")) return err("0000", "银行卡号有误");
        if (!blank(req.get("mobile")).matches("1[3-9]\\d{9}")) return err("0000", "请输入正确手机号");
        if (u.idCard != null && !u.idCard.equalsIgnoreCase(blank(req.get("idCard")))) return err("0000", "身份证号与您的认证信息不一致");
        JsonObject bank = null;
        for (JsonElement e : wallet.getAsJsonArray("banks")) {
            if (no.startsWith(e.getAsJsonObject().get("bin").getAsString())) bank = e.getAsJsonObject();
        }
        if (bank == null) return err("0000", "暂不支持该银行的卡");
        List<Map<String, Object>> list = account(u.mobile).bankcards;
        for (Map<String, Object> c : list) if (no.equals(c.get("bankNo"))) return err("0000", "该银行卡已绑定");
        if (list.size() >= 10) return err("0000", "银行卡只能添加10张！");
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("bankName", bank.get("name").getAsString());
        card.put("bankNo", no);
        card.put("certType", bank.get("certType").getAsInt());
        list.add(card);
        return ok(new LinkedHashMap<>());
    }

    private Object unbind(StandInServer.Req req, Accounts.User u) {
        boolean removed = account(u.mobile).bankcards.removeIf(c -> c.get("bankNo").equals(blank(req.get("cardNo"))));
        return removed ? ok(null) : err("0000", "该银行卡未绑定");
    }

    /** Stand-in for the photo reading: it reads a card number only where the uploaded file carries it as digits. */
    private Object recognize(StandInServer.Req req, Accounts.User u) {
        Matcher m = Pattern.compile("(?<!\\d)\\d{16,19}(?!\\d)").matcher(new String(req.body, StandardCharsets.ISO_8859_1));
        return m.find() ? ok(m.group()) : err("0000", "未能识别银行卡号");
    }

    // ---- e-contract, withdrawal phone, withdrawal ----

    private Object contractUrl(StandInServer.Req req, Accounts.User u) {
        Account a = account(u.mobile);
        if (a.ticket == null) {
            a.ticket = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        }
        return ok("http://" + req.headers.get("host") + "/crm/mem/wallet/contract?ticket=" + a.ticket);
    }

    /** The processor's contract page; agree=1 signs it for the user the ticket was given to. */
    private Object contract(StandInServer.Req req) {
        for (Account a : accounts.values()) {
            if (a.ticket != null && a.ticket.equals(req.get("ticket"))) {
                if ("1".equals(req.get("agree"))) a.signed = true;
                return ok(a.signed ? "已签约" : "个人会员电子协议：同意后可提现");
            }
        }
        return err("0000", "签约链接无效");
    }

    private String sendCode(String phone) {
        String c = String.format("%06d", random.nextInt(1000000));
        sms.put(phone, c);
        return c;
    }

    private Object sendSms(StandInServer.Req req, Accounts.User u) {
        String phone = blank(req.get("newMobileNum"));
        if (!phone.matches("1[3-9]\\d{9}")) return err("0000", "请输入正确手机号");
        sendCode(phone);
        return ok(null);
    }

    /** Sets the withdrawal phone; changing one already set needs the old number too. */
    private Object changeMobile(StandInServer.Req req, Accounts.User u) {
        Account a = account(u.mobile);
        String phone = blank(req.get("newMobileNum"));
        if (a.cloudMobile != null && !a.cloudMobile.equals(blank(req.get("mobileNum")))) return err("0000", "原手机号不正确");
        String sent = sms.get(phone);
        if (sent == null || !sent.equals(blank(req.get("verificationCode")))) return err("0000", "验证码错误");
        sms.remove(phone);
        a.cloudMobile = phone;
        return ok(null);
    }

    private static Map<String, Object> withdrawal(Entry e) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pkId", e.pkId);
        m.put("bankCardNo", e.bankNo);
        m.put("serNO", e.serNo);
        m.put("withdrawalsStatus", e.status);
        m.put("amount", e.amount.toPlainString());
        m.put("fee", e.fee.toPlainString());
        return m;
    }

    /** A withdrawal request: the processor sends an SMS code to the withdrawal phone; nothing moves until it is confirmed. */
    private Object apply(StandInServer.Req req, Accounts.User u) {
        Account a = account(u.mobile);
        BigDecimal amount;
        try {
            amount = new BigDecimal(blank(req.get("amount"))).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (NumberFormatException ex) {
            return err("0000", "请输入提现金额");
        }
        if (amount.compareTo(fee) <= 0) return err("0000", "提现金额必须大于手续费");
        if (amount.compareTo(balance(a)) > 0) return err("0000", "不能超过可提现金额");
        String no = blank(req.get("bankCardNo"));
        if (a.bankcards.stream().noneMatch(c -> no.equals(c.get("bankNo")))) return err("0000", "请选择提现银行卡");
        if (!a.signed) return err("0000", "请先完成个人会员电子协议签约");
        if (a.cloudMobile == null) return err("0000", "请先设置提现手机号码");
        Entry e = new Entry();
        e.type = "0";
        e.title = "提现";
        e.amount = amount;
        e.fee = fee;
        e.bankNo = no;
        e.pkId = "TX" + (100000 + nextNo++);
        e.status = "0";
        e.code = sendCode(a.cloudMobile);
        a.entries.add(e);
        return ok(withdrawal(e));
    }

    private Object confirm(StandInServer.Req req, Accounts.User u) {
        Account a = account(u.mobile);
        Entry e = null;
        for (Entry x : a.entries) if ("0".equals(x.type) && String.valueOf(x.pkId).equals(req.get("pkId"))) e = x;
        if (e == null || !"0".equals(e.status)) return err("0000", "提现申请不存在");
        if (!e.code.equals(blank(req.get("authCode")))) return err("0000", "验证码错误");
        if (e.amount.compareTo(balance(a)) > 0) return err("0000", "不能超过可提现金额");
        e.status = "1";
        e.serNo = "SN" + e.pkId.substring(2) + nextNo++;
        e.date = System.currentTimeMillis();
        return ok(withdrawal(e));
    }
}
