/*
 * Stand-in for the savings platform's server, which can't be had here: the rules for the assets tab: home, distribution, recharge, withdraw, everyday, transfer out.
 *
 * Read from the account's state in data.json: "balance", "investments", "frozenAmount", "confirmed", "card" (the
 * bound bank card: bankCode, bankId, bankName, cardNo, cardType, cardStatus), "cgtStatus" ("0" no depository
 * account, "2" not activated), "auditStatus", optional "tradePasswordStatus" / "authStatus" ("0" = not done),
 * "withdrawFreeCount" / "quickWithdrawFreeCount" (free withdrawals left), "quickWithdrawnToday",
 * "largeRechargeOpen", "current" (the everyday holding: holdAmount, rate, totalGains, yesterdayGains, borrows) and
 * the site-wide data in "assetsSite" (bank limits, withdraw rates and limits, large recharge texts, links).
 * Recharge, withdraw, large recharge opening and transfer out take effect on the call and are written to the
 * account ("transactions"); the depository page the app then opens (cgtData) reports what was done.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class AssetsRoutes {

    static final String NORMAL = "NORMAL";
    static final String QUICK = "QUICK";
    static final BigDecimal MIN_FEE = new BigDecimal("2.00");

    private final Routes routes;
    private final Store store;

    private AssetsRoutes(Routes routes, Store store) {
        this.routes = routes;
        this.store = store;
    }

    static void register(Routes routes, Store store) {
        AssetsRoutes assets = new AssetsRoutes(routes, store);
        routes.login("assets/index", assets::index);
        routes.login("assets/confirm", assets::confirm);
        routes.login("assets/pieDetail", assets::pieDetail);
        routes.login("assets/clickRecharge", assets::clickRecharge);
        routes.login("assets/recharge", assets::recharge);
        routes.open("assets/bankLimitsList", assets::bankLimitsList);
        routes.login("transfer/openStatus", assets::openStatus);
        routes.login("transfer/openInfo", assets::openInfo);
        routes.login("transfer/notOpenInfo", assets::notOpenInfo);
        routes.login("assets/openTransferRecharge", assets::openTransferRecharge);
        routes.login("assets/clickWithdraw", assets::clickWithdraw);
        routes.login("assets/withdraw", assets::withdraw);
        routes.login("current/index", assets::currentIndex);
        routes.login("current/borrowList", assets::borrowList);
        routes.login("current/borrowDetail", assets::borrowDetail);
        routes.login("current/outMoneyIndex", assets::outMoneyIndex);
        routes.login("current/outMoney", assets::outMoney);
    }

    // ---- home ----

    // assets/index: the amounts (Routes.assetsIndex); 30/31 with the depository data while the account has no
    // (activated) depository account; the everyday link follows the everyday holding.
    private Routes.Reply index(Routes.Request request) {
        JsonObject account = request.account;
        String cgtStatus = Routes.text(account, "cgtStatus");
        if ("0".equals(cgtStatus) || "2".equals(cgtStatus)) {
            return accountStateReply(account);
        }
        Routes.Reply reply = routes.assetsIndex(request);
        if (reply.status == Routes.OK) {
            JsonObject result = reply.result.getAsJsonObject();
            result.addProperty("currentHoldFlag", Routes.amount(current(account), "holdAmount").signum() > 0 ? "1" : "0");
        }
        return reply;
    }

    // assets/confirm (confirmed): the account confirms its rights once; the answer is true.
    private Routes.Reply confirm(Routes.Request request) {
        if (!"1".equals(Routes.text(request.account, "confirmed"))) {
            return Routes.fail(Routes.FAILED, "您无需确认权益");
        }
        if (request.field("confirmed").isEmpty()) {
            return Routes.fail(Routes.FAILED, "参数错误");
        }
        request.account.addProperty("confirmed", request.field("confirmed"));
        return Routes.ok("确认成功", new JsonPrimitive(true));
    }

    // assets/pieDetail: invested principal (investments not yet ended), usable balance and frozen funds, and the holdings by kind.
    private Routes.Reply pieDetail(Routes.Request request) {
        JsonObject account = request.account;
        BigDecimal balance = Routes.amount(account, "balance");
        BigDecimal frozen = Routes.amount(account, "frozenAmount");
        BigDecimal investing = BigDecimal.ZERO;
        BigDecimal interest = BigDecimal.ZERO;
        JsonObject typeNames = store.getObject("projectTypes");
        JsonObject byType = new JsonObject();
        for (JsonElement e : Routes.array(account, "investments")) {
            JsonObject invest = e.getAsJsonObject();
            if (!Routes.ended(invest)) {
                BigDecimal principal = Routes.amount(invest, "amount");
                investing = investing.add(principal);
                interest = interest.add(Routes.amount(invest, "interest"));
                String type = Routes.text(invest, "projectType");
                byType.addProperty(type, Routes.amount(byType, type).add(principal).toPlainString());
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : byType.entrySet()) {
            String name = typeNames != null && typeNames.has(e.getKey()) ? Routes.text(typeNames, e.getKey()) : e.getKey();
            list.add(textValue(name, yuan(new BigDecimal(e.getValue().getAsString()))));
        }
        JsonArray residueList = new JsonArray();
        residueList.add(textValue("待收本金", yuan(investing)));
        residueList.add(textValue("待收利息", yuan(interest)));
        JsonObject result = new JsonObject();
        result.addProperty("totalAssets", yuan(balance.add(investing).add(frozen).add(interest)));
        result.addProperty("investingAmount", yuan(investing));
        result.addProperty("usableAmount", yuan(balance));
        result.addProperty("frozenAmount", yuan(frozen));
        result.addProperty("residueAmount", yuan(investing.add(interest)));
        result.add("residueList", residueList);
        result.addProperty("text", Routes.text(site(), "pieText"));
        result.add("list", list);
        return Routes.ok("成功", result);
    }

    // ---- recharge ----

    // assets/clickRecharge: the card, its single limit and the balance; 30–35 while the account can't recharge.
    private Routes.Reply clickRecharge(Routes.Request request) {
        JsonObject account = request.account;
        Routes.Reply state = accountStateReply(account);
        if (state != null) {
            return state;
        }
        JsonObject card = account.getAsJsonObject("card");
        JsonObject limits = bankLimits(Routes.text(card, "bankCode"));
        JsonObject bankCard = cardView(card);
        bankCard.addProperty("bankId", Routes.text(card, "bankId"));
        bankCard.addProperty("limitOne", Routes.text(limits, "limitOne").isEmpty() ? "-1" : Routes.text(limits, "limitOne"));
        bankCard.addProperty("bankLimit", limitText(limits));
        bankCard.addProperty("rechargeTips", Routes.text(site(), "rechargeTips"));
        JsonObject result = new JsonObject();
        result.add("bankCard", bankCard);
        result.addProperty("balance", Routes.money(Routes.amount(account, "balance")));
        result.addProperty("rechargeTips", Routes.text(site(), "rechargeTips"));
        result.addProperty("showStatus", 1);
        result.addProperty("buttonRemark", Routes.text(site(), "largeRechargeRemark"));
        result.addProperty("limitUrl", Routes.text(site(), "rechargeLimitUrl"));
        return Routes.ok("成功", result);
    }

    // assets/recharge (amount): within the card's single limit the balance grows by the amount at once; the
    // answer is the depository page.
    private Routes.Reply recharge(Routes.Request request) {
        JsonObject account = request.account;
        Routes.Reply state = accountStateReply(account);
        if (state != null) {
            return state;
        }
        BigDecimal amount = positive(request.field("amount"));
        if (amount == null) {
            return Routes.fail(Routes.FAILED, "请输入正确的充值金额");
        }
        String limitOne = Routes.text(bankLimits(Routes.text(account.getAsJsonObject("card"), "bankCode")), "limitOne");
        if (!limitOne.isEmpty() && !"-1".equals(limitOne) && amount.compareTo(new BigDecimal(limitOne)) > 0) {
            return Routes.fail(Routes.FAILED, "充值金额超过银行卡单笔限额" + limitOne + "元");
        }
        BigDecimal balance = Routes.amount(account, "balance").add(amount);
        account.addProperty("balance", Routes.money(balance));
        addTransaction(account, "充值", "+" + Routes.money(amount), balance, "快捷充值");
        return cgtData("充值", "充值金额：" + Routes.money(amount) + "元", "账户余额：" + Routes.money(balance) + "元");
    }

    // assets/bankLimitsList: the single and daily recharge limits of each bank.
    private Routes.Reply bankLimitsList(Routes.Request request) {
        JsonArray list = new JsonArray();
        for (JsonElement e : Routes.array(site(), "bankLimits")) {
            list.add(e.deepCopy());
        }
        return Routes.ok("成功", list);
    }

    // ---- large recharge ----

    // transfer/openStatus: 1 when the account has opened large (transfer) recharge, else 0.
    private Routes.Reply openStatus(Routes.Request request) {
        return Routes.ok("成功", new JsonPrimitive(largeRechargeOpen(request.account) ? 1 : 0));
    }

    // transfer/openInfo: where to transfer to (the site's receiving account) and from (the account's card).
    private Routes.Reply openInfo(Routes.Request request) {
        JsonObject account = request.account;
        if (!largeRechargeOpen(account)) {
            return Routes.fail(Routes.FAILED, "您尚未开通大额充值");
        }
        JsonObject texts = Routes.pick(new String[]{"headTips", "companyName", "companyBankName", "companyCardNo",
                "cardTips", "middleTips", "bottomTipe", "appBankUrl", "jumpUrl", "list"}, site().getAsJsonObject("largeRecharge"));
        JsonObject card = account.getAsJsonObject("card");
        texts.addProperty("userName", Routes.text(account, "realName"));
        texts.addProperty("bankName", Routes.text(card, "bankName"));
        texts.addProperty("cardNo", Routes.text(card, "cardNo"));
        return Routes.ok("成功", texts);
    }

    // transfer/notOpenInfo: the questions shown before opening.
    private Routes.Reply notOpenInfo(Routes.Request request) {
        JsonObject result = new JsonObject();
        result.add("list", Routes.array(site().getAsJsonObject("largeRecharge"), "questions").deepCopy());
        return Routes.ok("成功", result);
    }

    // assets/openTransferRecharge: opens large recharge for the account; the answer is the depository page.
    private Routes.Reply openTransferRecharge(Routes.Request request) {
        JsonObject account = request.account;
        Routes.Reply state = accountStateReply(account);
        if (state != null) {
            return state;
        }
        if (largeRechargeOpen(account)) {
            return Routes.fail(Routes.FAILED, "您已开通大额充值");
        }
        account.addProperty("largeRechargeOpen", true);
        return cgtData("开通大额充值", "大额充值已开通", "请使用绑定银行卡转账至存管账户");
    }

    // ---- withdraw ----

    // assets/clickWithdraw: the card, the usable sum, the free counts, rates and quick limits; 30–35 while the
    // account can't withdraw.
    private Routes.Reply clickWithdraw(Routes.Request request) {
        JsonObject account = request.account;
        Routes.Reply state = accountStateReply(account);
        if (state != null) {
            return state;
        }
        JsonObject rules = withdrawRules();
        JsonObject result = new JsonObject();
        result.add("bankCard", cardView(account.getAsJsonObject("card")));
        result.addProperty("usableSum", Routes.money(Routes.amount(account, "balance")));
        result.addProperty("withdrawCount", freeCount(account, "withdrawFreeCount", rules, "freeCount"));
        result.addProperty("withdrawRate", Routes.text(rules, "rate"));
        result.addProperty("normalWithdrawTips", Routes.text(rules, "normalTips"));
        result.addProperty("quickWithdrawFreeLimit", freeCount(account, "quickWithdrawFreeCount", rules, "quickFreeCount"));
        result.addProperty("quickWithdrawRate", Routes.text(rules, "quickRate"));
        result.addProperty("quickWithdrawTips", Routes.text(rules, "quickTips"));
        result.addProperty("quickWithdrawEachLimit", Routes.text(rules, "quickEachLimit"));
        BigDecimal quickRemaining = quickRemaining(account, rules);
        result.addProperty("quickCurrentLimit", quickRemaining.signum() > 0 ? Routes.money(quickRemaining) : "0");
        result.addProperty("quickWithdrawTodayLimit", "单笔限额" + Routes.text(rules, "quickEachLimit") + "元，单日限额"
                + Routes.text(rules, "quickDayLimit") + "元");
        result.addProperty("withdrawLink", Routes.text(rules, "link"));
        return Routes.ok("成功", result);
    }

    // assets/withdraw (amount, withdrawWay NORMAL|QUICK): within the usable sum (and, for QUICK, the single limit
    // and what is left of the daily quota) the balance drops by the amount at once. A withdrawal is free while
    // free ones are left (one is used), else the fee is amount × rate, at least 2.00.
    private Routes.Reply withdraw(Routes.Request request) {
        JsonObject account = request.account;
        Routes.Reply state = accountStateReply(account);
        if (state != null) {
            return state;
        }
        String way = request.field("withdrawWay");
        if (!NORMAL.equals(way) && !QUICK.equals(way)) {
            return Routes.fail(Routes.FAILED, "请选择提现方式");
        }
        BigDecimal amount = positive(request.field("amount"));
        if (amount == null) {
            return Routes.fail(Routes.FAILED, "请输入正确的提现金额");
        }
        BigDecimal balance = Routes.amount(account, "balance");
        if (amount.compareTo(balance) > 0) {
            return Routes.fail(Routes.FAILED, "您可提现的金额不足");
        }
        JsonObject rules = withdrawRules();
        boolean quick = QUICK.equals(way);
        if (quick) {
            BigDecimal eachLimit = Routes.amount(rules, "quickEachLimit");
            BigDecimal remaining = quickRemaining(account, rules);
            if (amount.compareTo(eachLimit) > 0) {
                return Routes.fail(Routes.FAILED, "单笔限额为:" + Routes.text(rules, "quickEachLimit") + "元");
            }
            if (remaining.signum() <= 0) {
                return Routes.fail(Routes.FAILED, "您今天的快捷提现额度已用完，请选择普通提现");
            }
            if (amount.compareTo(remaining) > 0) {
                return Routes.fail(Routes.FAILED, "您今天剩余快捷提现额度为" + Routes.money(remaining) + "元");
            }
        }
        String countKey = quick ? "quickWithdrawFreeCount" : "withdrawFreeCount";
        int free = Integer.parseInt(freeCount(account, countKey, rules, quick ? "quickFreeCount" : "freeCount"));
        BigDecimal fee = BigDecimal.ZERO;
        if (free > 0) {
            account.addProperty(countKey, String.valueOf(free - 1));
        } else {
            fee = amount.multiply(Routes.amount(rules, quick ? "quickRate" : "rate"));
            if (fee.compareTo(MIN_FEE) < 0) {
                fee = MIN_FEE;
            }
            fee = fee.setScale(2, BigDecimal.ROUND_DOWN);
        }
        BigDecimal arrival = amount.subtract(fee).max(BigDecimal.ZERO);
        balance = balance.subtract(amount);
        account.addProperty("balance", Routes.money(balance));
        if (quick) {
            account.addProperty("quickWithdrawnToday", Routes.money(Routes.amount(account, "quickWithdrawnToday").add(amount)));
        }
        addTransaction(account, "提现", "-" + Routes.money(amount), balance,
                (quick ? "快速提现" : "普通提现") + "，手续费" + Routes.money(fee) + "元");
        return cgtData("提现", "提现金额：" + Routes.money(amount) + "元", "手续费：" + Routes.money(fee) + "元",
                "实际到账：" + Routes.money(arrival) + "元");
    }

    // ---- everyday (current) ----

    // current/index: the everyday holding.
    private Routes.Reply currentIndex(Routes.Request request) {
        JsonObject current = current(request.account);
        JsonObject result = new JsonObject();
        result.addProperty("holdAmount", Routes.money(Routes.amount(current, "holdAmount")));
        result.addProperty("rate", Routes.text(current, "rate"));
        result.addProperty("totalGains", Routes.money(Routes.amount(current, "totalGains")));
        result.addProperty("yesterdayGains", Routes.money(Routes.amount(current, "yesterdayGains")));
        return Routes.ok("成功", result);
    }

    // current/borrowList (userId = the account's user name): the loans the everyday holding is lent to.
    private Routes.Reply borrowList(Routes.Request request) {
        if (!request.field("userId").equals(Routes.text(request.account, "userName"))) {
            return Routes.fail(Routes.FAILED, "用户信息不符");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : Routes.array(current(request.account), "borrows")) {
            list.add(Routes.pick(new String[]{"borrowId", "borrowTitle", "borrowStatus", "annualRate", "deadline",
                    "investAmount"}, e.getAsJsonObject()));
        }
        return Routes.ok("成功", list);
    }

    // current/borrowDetail (borrowId, userId): one of those loans and the account's share in it.
    private Routes.Reply borrowDetail(Routes.Request request) {
        if (!request.field("userId").equals(Routes.text(request.account, "userName"))) {
            return Routes.fail(Routes.FAILED, "用户信息不符");
        }
        for (JsonElement e : Routes.array(current(request.account), "borrows")) {
            JsonObject borrow = e.getAsJsonObject();
            if (request.field("borrowId").equals(Routes.text(borrow, "borrowId"))) {
                JsonObject result = Routes.pick(new String[]{"borrowTitle", "borrowStatus", "annualRate", "deadline",
                        "endDate", "investTime", "payment"}, borrow);
                JsonArray contentList = new JsonArray();
                contentList.add(content("出借金额", Routes.money(Routes.amount(borrow, "investAmount")) + "元"));
                contentList.add(content("已获收益", Routes.money(Routes.amount(borrow, "earned")) + "元"));
                result.add("contentList", contentList);
                return Routes.ok("成功", result);
            }
        }
        return Routes.fail(Routes.FAILED, "未找到该出借项目");
    }

    // current/outMoneyIndex: what can be transferred out.
    private Routes.Reply outMoneyIndex(Routes.Request request) {
        JsonObject result = new JsonObject();
        result.addProperty("holdAmount", Routes.money(Routes.amount(current(request.account), "holdAmount")));
        return Routes.ok("成功", result);
    }

    // current/outMoney (money): up to the holding, moves the money from the everyday holding to the balance.
    private Routes.Reply outMoney(Routes.Request request) {
        if (request.field("money").isEmpty()) {
            return Routes.fail(Routes.FAILED, "请输入转出金额");
        }
        BigDecimal money = positive(request.field("money"));
        if (money == null) {
            return Routes.fail(Routes.FAILED, "请输入正确的转出金额");
        }
        JsonObject account = request.account;
        JsonObject current = current(account);
        BigDecimal hold = Routes.amount(current, "holdAmount");
        if (money.compareTo(hold) > 0) {
            return Routes.fail(Routes.FAILED, "转出金额不能大于持有金额");
        }
        current.addProperty("holdAmount", Routes.money(hold.subtract(money)));
        BigDecimal balance = Routes.amount(account, "balance").add(money);
        account.addProperty("balance", Routes.money(balance));
        addTransaction(account, "转出", "+" + Routes.money(money), balance, "活期转出至账户余额");
        JsonObject result = new JsonObject();
        result.addProperty("outInfo", Routes.money(money) + "元");
        return Routes.ok("转出成功", result);
    }

    // ---- helpers ----

    /**
     * The status the app routes while the account can't move money: 30 no depository account (open one), 31 not
     * activated, 32 no depository trade password, 33 no bank card (the app asks to bind one), 34 card being unbound
     * (the app opens the card screen), 35 not authorised; with
     * the depository data (cgt) the app opens. Null when the account may go on.
     */
    private Routes.Reply accountStateReply(JsonObject account) {
        String cgtStatus = Routes.text(account, "cgtStatus");
        JsonObject card = account.has("card") && account.get("card").isJsonObject() ? account.getAsJsonObject("card") : null;
        if ("0".equals(cgtStatus)) {
            return state(account, 30, "您尚未开通存管账户，请先开户", "开通存管账户");
        }
        if ("2".equals(cgtStatus)) {
            return state(account, 31, "您的存管账户尚未激活，请先激活", "激活存管账户");
        }
        if ("0".equals(Routes.text(account, "tradePasswordStatus"))) {
            return state(account, 32, "您尚未设置存管交易密码，请先设置", "设置交易密码");
        }
        if (card != null && "2".equals(Routes.text(card, "cardStatus"))) {
            return state(account, 34, "您的银行卡正在解绑中，请先完成解绑", "解绑银行卡");
        }
        if (card == null || "0".equals(Routes.text(account, "bankCardStatus"))) {
            return state(account, 33, "您尚未绑定银行卡，请先绑卡", "绑定银行卡");
        }
        if ("0".equals(Routes.text(account, "authStatus"))) {
            return state(account, 35, "您尚未完成存管授权，请先授权", "存管授权");
        }
        return null;
    }

    private Routes.Reply state(JsonObject account, int status, String msg, String page) {
        JsonObject cgt = new JsonObject();
        cgt.addProperty("auditStatus", Routes.text(account, "auditStatus"));
        cgt.addProperty("htmlData", page(page, msg));
        cgt.addProperty("protocolUrl", Routes.text(site(), "depositoryProtocolUrl"));
        JsonObject result = new JsonObject();
        result.add("cgt", cgt);
        return new Routes.Reply(status, msg, result);
    }

    /** The depository page of a finished action, as the cgtData the app shows in its web page. */
    private static Routes.Reply cgtData(String title, String... lines) {
        JsonObject result = new JsonObject();
        result.addProperty("cgtData", page(title, lines));
        return Routes.ok("成功", result);
    }

    private static String page(String title, String... lines) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body><h3>").append(title).append("</h3>");
        for (String line : lines) {
            html.append("<p>").append(line).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    private JsonObject site() {
        JsonObject site = store.getObject("assetsSite");
        return site != null ? site : new JsonObject();
    }

    private JsonObject withdrawRules() {
        JsonObject rules = site().getAsJsonObject("withdraw");
        return rules != null ? rules : new JsonObject();
    }

    /** The site's limits of the bank (bankCode, bankName, limitOne, limitDay), or an empty object. */
    private JsonObject bankLimits(String bankCode) {
        for (JsonElement e : Routes.array(site(), "bankLimits")) {
            if (bankCode.equals(Routes.text(e.getAsJsonObject(), "bankCode"))) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static String limitText(JsonObject limits) {
        String one = Routes.text(limits, "limitOne");
        if (one.isEmpty() || "-1".equals(one)) {
            return "单笔不限额";
        }
        return "单笔限额" + one + "元，单日限额" + Routes.text(limits, "limitDay") + "元";
    }

    /** The card as the recharge and withdraw pages show it, its number masked. */
    private static JsonObject cardView(JsonObject card) {
        JsonObject view = Routes.pick(new String[]{"bankCode", "bankName", "cardType"}, card);
        String no = Routes.text(card, "cardNo").replace(" ", "");
        view.addProperty("cardNo", no.length() > 8 ? no.substring(0, 4) + " **** **** " + no.substring(no.length() - 4) : no);
        return view;
    }

    private static String freeCount(JsonObject account, String key, JsonObject rules, String defaultKey) {
        String count = Routes.text(account, key);
        return count.isEmpty() ? (Routes.text(rules, defaultKey).isEmpty() ? "0" : Routes.text(rules, defaultKey)) : count;
    }

    private static BigDecimal quickRemaining(JsonObject account, JsonObject rules) {
        return Routes.amount(rules, "quickDayLimit").subtract(Routes.amount(account, "quickWithdrawnToday")).max(BigDecimal.ZERO);
    }

    private static boolean largeRechargeOpen(JsonObject account) {
        JsonElement open = account.get("largeRechargeOpen");
        return open != null && open.isJsonPrimitive() && open.getAsBoolean();
    }

    /** The account's everyday holding (created empty when it has none). */
    private static JsonObject current(JsonObject account) {
        if (!account.has("current") || !account.get("current").isJsonObject()) {
            account.add("current", new JsonObject());
        }
        return account.getAsJsonObject("current");
    }

    /** The amount as a number above zero with at most 2 decimals, or null. */
    private static BigDecimal positive(String text) {
        try {
            BigDecimal value = new BigDecimal(text);
            return value.signum() > 0 && value.scale() <= 2 ? value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String yuan(BigDecimal value) {
        return Routes.money(value) + "元";
    }

    private static JsonObject textValue(String text, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("text", text);
        item.addProperty("value", value);
        return item;
    }

    private static JsonObject content(String text, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("contentStatus", 1);
        item.addProperty("contentText", text);
        item.addProperty("contentValue", value);
        return item;
    }

    private static void addTransaction(JsonObject account, String type, String amount, BigDecimal balance, String remark) {
        JsonArray transactions = Routes.array(account, "transactions");
        account.add("transactions", transactions);
        JsonObject record = new JsonObject();
        record.addProperty("recordId", "T" + System.currentTimeMillis() + transactions.size());
        record.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.addProperty("type", type);
        record.addProperty("amount", amount);
        record.addProperty("balance", Routes.money(balance));
        record.addProperty("remark", remark);
        transactions.add(record);
    }
}
