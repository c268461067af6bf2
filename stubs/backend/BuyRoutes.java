/*
 * Stand-in for the savings platform's server, which can't be had here: the rules for buying plans, borrow projects and debts; coupons for a purchase; product sharing.
 *
 * A buy takes the amount from the account's balance, lowers the product's remaining amount and adds an
 * investment to the account (same keys as the investments in data.json). An amount above the balance
 * answers status 42 with the missing money; a plan or borrow amount above the remaining amount answers
 * status 43 with the remainder, which the app buys again with isPass "1". A debt is bought whole at its
 * price, once. Products are the entries of "plans" (planId), "borrows" (borrowId), "debts" and
 * "jutouDebts" (debtId) in data.json. The account's "riskTipRead" marks the risk tip its first buy shows as read.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

class BuyRoutes {

    static final int NEED_RECHARGE = 42;
    static final int REMAIN_ONLY = 43;

    /** Each product list of data.json: its id key, remaining (or price) key, title key and project type. */
    static final String[][] KINDS = {
            {"plans", "planId", "remainAmount", "title", ""},
            {"borrows", "borrowId", "remainingAmount", "borrowTitle", "2"},
            {"debts", "debtId", "auctionhighprice", "borrowtitle", "3"},
            {"jutouDebts", "debtId", "quitAmount", "borrowtitle", "7"},
    };
    static final int PLANS = 0, BORROWS = 1, DEBTS = 2, JUTOU_DEBTS = 3;

    static void register(Routes routes, Store store) {
        BuyRoutes rules = new BuyRoutes(store);
        routes.login("assets/investPreferential", rules::investPreferential);
        routes.login("assets/assetsCouponListNew", rules::couponsForPurchase);
        routes.login("assets/assetsCouponList", rules::vouchers);
        for (String path : new String[]{"finance/planBuy", "finance/jucaiPlanBuy", "finance/raisePlanBuy",
                "finance/monthSalaryPlanBuy", "finance/anxinEarnPlanBuy", "finance/jucaiProBuy"}) {
            routes.login(path, rules::planBuy);
        }
        routes.login("finance/queryBuyPlanStatus", rules::buyStatus);
        routes.login("borrow/borrowBuy", rules::borrowBuy);
        routes.login("borrow/borrowBuyStatus", rules::buyStatus);
        routes.login("debt/buyDebt", rules::buyDebt);
        routes.login("debt/buyJuTouDebt", rules::buyJuTouDebt);
        routes.open("index/projectShare", rules::projectShare);
        routes.login("assets/risk/find", rules::riskTipRead);
        routes.login("assets/risk", rules::readRiskTip);
    }

    private final Store store;
    /** codeKey -> the investment a buy made, for the status queries. */
    private final Map<String, JsonObject> orders = new HashMap<>();
    private int nextId = 9001;

    BuyRoutes(Store store) {
        this.store = store;
    }

    // assets/investPreferential (investAmount, projectId, templateId, type): offers the coupons the amount can use.
    private Routes.Reply investPreferential(Routes.Request request) {
        BigDecimal amount = parse(request.field("investAmount"));
        if (amount == null) {
            return Routes.fail(Routes.FAILED, "请输入出借金额");
        }
        int usable = 0;
        for (JsonElement e : Routes.array(request.account, "coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (isPurchaseCoupon(coupon) && amount.compareTo(Routes.amount(coupon, "minUseAmount")) >= 0) {
                usable++;
            }
        }
        if (Routes.amount(request.account, "djqUnusedValue").signum() > 0) {
            usable++;
        }
        JsonObject result = new JsonObject();
        result.addProperty("investAmount", Routes.money(amount));
        result.addProperty("tipsStatus", usable > 0 ? "1" : "0");
        result.addProperty("tips", usable > 0 ? "您有" + usable + "张可用优惠券，是否使用？" : "");
        return Routes.ok("成功", result);
    }

    // assets/assetsCouponListNew (cardtype, isused, tempId): the account's unused red packets (2), add-rate coupons (3)
    // and its voucher value (1).
    private Routes.Reply couponsForPurchase(Routes.Request request) {
        String cardType = request.field("cardtype");
        JsonArray redPackets = new JsonArray();
        JsonArray addRates = new JsonArray();
        for (JsonElement e : Routes.array(request.account, "coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (!isPurchaseCoupon(coupon)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", Routes.text(coupon, "id"));
            item.addProperty("minUseAmount", Routes.text(coupon, "minUseAmount"));
            item.addProperty("usableRange", Routes.text(coupon, "usableRange"));
            item.addProperty("validTime", Routes.text(coupon, "endTime"));
            if ("2".equals(Routes.text(coupon, "cardtype"))) {
                item.addProperty("amount", Routes.text(coupon, "amount"));
                redPackets.add(item);
            } else {
                item.addProperty("rate", Routes.text(coupon, "amount"));
                item.addProperty("title", Routes.text(coupon, "name"));
                item.addProperty("desc", Routes.text(coupon, "usableRange"));
                addRates.add(item);
            }
        }
        JsonObject result = new JsonObject();
        if ("2".equals(cardType)) {
            result.add("redpackListEntity", redPackets);
        } else if ("3".equals(cardType)) {
            result.add("jiaXiListEntity", addRates);
        } else if ("1".equals(cardType)) {
            addVoucher(result, request.account);
        } else {
            return Routes.fail(Routes.FAILED, "未知的优惠券类型");
        }
        return Routes.ok("成功", result);
    }

    // assets/assetsCouponList (cardtype 1, isused 1): the account's voucher value for a borrow project.
    private Routes.Reply vouchers(Routes.Request request) {
        if (!"1".equals(request.field("cardtype"))) {
            return Routes.fail(Routes.FAILED, "未知的优惠券类型");
        }
        JsonObject result = new JsonObject();
        addVoucher(result, request.account);
        return Routes.ok("成功", result);
    }

    // finance/*Buy (joinAmount, planId, ticketFlag, voucherId, isPass).
    private Routes.Reply planBuy(Routes.Request request) {
        return buyWithRemainder(request, PLANS, request.field("planId"), request.field("joinAmount"));
    }

    // borrow/borrowBuy (borrowId, joinAmount, ticketFlag, isPass).
    private Routes.Reply borrowBuy(Routes.Request request) {
        return buyWithRemainder(request, BORROWS, request.field("borrowId"), request.field("joinAmount"));
    }

    // finance/queryBuyPlanStatus, borrow/borrowBuyStatus (codeKey): the order the buy made.
    private Routes.Reply buyStatus(Routes.Request request) {
        JsonObject invest = orders.get(request.field("codeKey"));
        if (invest == null) {
            return Routes.fail(Routes.FAILED, "订单不存在");
        }
        JsonObject result = new JsonObject();
        result.addProperty("codeKey", request.field("codeKey"));
        result.addProperty("planRecordId", Routes.text(invest, "investId"));
        return Routes.ok("出借成功", result);
    }

    // debt/buyDebt (auctionHighPrice, id): the whole debt at its price.
    private Routes.Reply buyDebt(Routes.Request request) {
        return buyWhole(request, DEBTS, request.field("id"), request.field("auctionHighPrice"));
    }

    // debt/buyJuTouDebt (buyAmount, debtIds).
    private Routes.Reply buyJuTouDebt(Routes.Request request) {
        return buyWhole(request, JUTOU_DEBTS, request.field("debtIds"), request.field("buyAmount"));
    }

    // index/projectShare (projectId, templateId, type): the share card of the product (or of the site).
    private Routes.Reply projectShare(Routes.Request request) {
        JsonObject share = store.getObject("share");
        if (share == null) {
            return Routes.fail(Routes.FAILED, "暂无分享信息");
        }
        String title = Routes.text(share, "shareTitle");
        for (int kind = 0; kind < KINDS.length; kind++) {
            JsonObject product = findProduct(kind, request.field("projectId"));
            if (product != null) {
                title = Routes.text(product, KINDS[kind][3]);
                break;
            }
        }
        String link = Routes.text(share, "shareLink") + "?projectId=" + request.field("projectId")
                + "&templateId=" + request.field("templateId") + "&type=" + request.field("type");
        JsonObject result = new JsonObject();
        result.addProperty("shareTitle", title);
        result.addProperty("shareContent", Routes.text(share, "shareContent"));
        result.addProperty("shareLink", link);
        result.addProperty("shareLogo", Routes.text(share, "shareLogo"));
        result.addProperty("smsContent", title + " " + link);
        result.addProperty("companyDesc", Routes.text(share, "companyDesc"));
        return Routes.ok("成功", result);
    }

    // assets/risk/find: whether the account has read the risk tip shown before its first buy.
    private Routes.Reply riskTipRead(Routes.Request request) {
        return Routes.ok("成功", new JsonPrimitive("1".equals(Routes.text(request.account, "riskTipRead"))));
    }

    // assets/risk: the account has read the risk tip.
    private Routes.Reply readRiskTip(Routes.Request request) {
        request.account.addProperty("riskTipRead", "1");
        return Routes.ok("成功", null);
    }

    // ---- rules ----

    /** A plan or borrow buy: any amount up to the remaining amount, coupons as the ticketFlag says. */
    private Routes.Reply buyWithRemainder(Routes.Request request, int kind, String productId, String joinAmount) {
        JsonObject product = findProduct(kind, productId);
        if (product == null) {
            return Routes.fail(Routes.FAILED, "项目不存在");
        }
        BigDecimal amount = parse(joinAmount);
        if (amount == null || amount.signum() <= 0) {
            return Routes.fail(Routes.FAILED, "请输入出借金额");
        }
        String remainKey = KINDS[kind][2];
        BigDecimal remain = Routes.amount(product, remainKey);
        if (remain.signum() <= 0) {
            return Routes.fail(Routes.FAILED, "项目已满标");
        }
        if (amount.compareTo(remain) > 0) {
            JsonObject result = new JsonObject();
            result.addProperty("remainMoney", Routes.money(remain));
            return new Routes.Reply(REMAIN_ONLY, "项目仅剩" + Routes.money(remain) + "元，是否出借剩余金额？", result);
        }
        Routes.Reply shortage = checkBalance(request.account, amount);
        if (shortage != null) {
            return shortage;
        }
        String ticketFlag = request.field("ticketFlag");
        JsonObject coupon = null;
        if ("2".equals(ticketFlag) || "3".equals(ticketFlag)) {
            coupon = findCoupon(request.account, request.field("voucherId"), ticketFlag);
            if (coupon == null) {
                return Routes.fail(Routes.FAILED, "优惠券不可用");
            }
            if (amount.compareTo(Routes.amount(coupon, "minUseAmount")) < 0) {
                return Routes.fail(Routes.FAILED, "出借金额未达到优惠券使用条件");
            }
        } else if ("1".equals(ticketFlag) && Routes.amount(request.account, "djqUnusedValue").signum() <= 0) {
            return Routes.fail(Routes.FAILED, "暂无可用代金券");
        }
        if (coupon != null) {
            coupon.addProperty("isused", "1");
        } else if ("1".equals(ticketFlag)) {
            useVoucher(request.account, amount);
        }
        product.addProperty(remainKey, Routes.money(remain.subtract(amount)));
        JsonObject invest = apply(request.account, kind, product, productId, amount);
        String codeKey = "order" + Routes.text(invest, "investId");
        orders.put(codeKey, invest);
        JsonObject result = new JsonObject();
        result.addProperty("codeKey", codeKey);
        result.addProperty("planRecordId", Routes.text(invest, "investId"));
        return Routes.ok("成功", result);
    }

    /** A debt buy: the whole debt at the amount the app sends, once. */
    private Routes.Reply buyWhole(Routes.Request request, int kind, String debtId, String price) {
        JsonObject debt = findProduct(kind, debtId);
        if (debt == null) {
            return Routes.fail(Routes.FAILED, "债权不存在");
        }
        if (!"2".equals(Routes.text(debt, "debtstatus")) || "1".equals(Routes.text(debt, "sold"))) {
            return Routes.fail(Routes.FAILED, "该债权已不可购买");
        }
        BigDecimal amount = parse(price);
        if (amount == null || amount.compareTo(Routes.amount(debt, KINDS[kind][2])) != 0) {
            return Routes.fail(Routes.FAILED, "购买金额有误");
        }
        Routes.Reply shortage = checkBalance(request.account, amount);
        if (shortage != null) {
            return shortage;
        }
        debt.addProperty("sold", "1");
        apply(request.account, kind, debt, debtId, amount);
        JsonObject result = new JsonObject();
        result.addProperty("purchaseAmount", Routes.money(amount));
        result.addProperty("usableSum", Routes.text(request.account, "balance"));
        result.addProperty("sucCount", "1");
        result.addProperty("failCount", 0);
        result.addProperty("debtStatus", "1");
        return Routes.ok("购买成功", result);
    }

    /** Status 42 with the missing money when the balance can't pay the amount, else null. */
    private Routes.Reply checkBalance(JsonObject account, BigDecimal amount) {
        BigDecimal balance = Routes.amount(account, "balance");
        if (amount.compareTo(balance) <= 0) {
            return null;
        }
        JsonObject result = new JsonObject();
        result.addProperty("rechargeMoney", Routes.money(amount.subtract(balance)));
        return new Routes.Reply(NEED_RECHARGE, "可用余额不足，请充值", result);
    }

    /** Takes the amount from the balance and adds the investment record to the account. */
    private JsonObject apply(JsonObject account, int kind, JsonObject product, String productId, BigDecimal amount) {
        account.addProperty("balance", Routes.money(Routes.amount(account, "balance").subtract(amount)));
        JsonObject invest = new JsonObject();
        invest.addProperty("investId", String.valueOf(nextId++));
        invest.addProperty("projectId", productId);
        invest.addProperty("projectType", kind == PLANS ? Routes.text(product, "projectType") : KINDS[kind][4]);
        invest.addProperty("title", Routes.text(product, KINDS[kind][3]));
        invest.addProperty("amount", Routes.money(amount));
        invest.addProperty("interest", Routes.money(interest(product, amount)));
        invest.addProperty("earned", "0.00");
        invest.addProperty("status", "1");
        invest.addProperty("investTime", LocalDate.now().toString());
        if (product.has("lockperiod")) {
            invest.addProperty("lockperiod", Routes.text(product, "lockperiod"));
        }
        if (product.has("yield")) {
            invest.addProperty("yield", Routes.text(product, "yield"));
        }
        if (kind == DEBTS) {
            invest.addProperty("borrowId", Routes.text(product, "borrowId"));
        }
        if (!account.has("investments") || !account.get("investments").isJsonArray()) {
            account.add("investments", new JsonArray());
        }
        account.getAsJsonArray("investments").add(invest);
        return invest;
    }

    /** Interest to collect: amount x yearly rate ("6.00%") x lock period ("90天" / "12个月") / a year. */
    private static BigDecimal interest(JsonObject product, BigDecimal amount) {
        String rate = Routes.text(product, "yield").replace("%", "").trim();
        String period = Routes.text(product, "lockperiod");
        BigDecimal r = parse(rate);
        BigDecimal n = parse(period.replaceAll("[^0-9.]", ""));
        if (r == null || n == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal perYear = period.contains("天") ? new BigDecimal(360) : new BigDecimal(12);
        return amount.multiply(r).multiply(n).divide(perYear.multiply(new BigDecimal(100)), 2, RoundingMode.DOWN);
    }

    private JsonObject findProduct(int kind, String id) {
        JsonElement e = store.get(KINDS[kind][0]);
        if (id == null || id.isEmpty() || e == null || !e.isJsonArray()) {
            return null;
        }
        for (JsonElement item : e.getAsJsonArray()) {
            if (id.equals(Routes.text(item.getAsJsonObject(), KINDS[kind][1]))) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** An unused red packet (cardtype 2) or add-rate coupon (cardtype 3). */
    private static boolean isPurchaseCoupon(JsonObject coupon) {
        String cardType = Routes.text(coupon, "cardtype");
        return "0".equals(Routes.text(coupon, "isused")) && ("2".equals(cardType) || "3".equals(cardType));
    }

    private static JsonObject findCoupon(JsonObject account, String id, String cardType) {
        for (JsonElement e : Routes.array(account, "coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (isPurchaseCoupon(coupon) && id.equals(Routes.text(coupon, "id")) && cardType.equals(Routes.text(coupon, "cardtype"))) {
                return coupon;
            }
        }
        return null;
    }

    private static void addVoucher(JsonObject result, JsonObject account) {
        result.addProperty("djqUnusedValue", Routes.money(Routes.amount(account, "djqUnusedValue")));
        result.addProperty("useUnit", Routes.text(account, "useUnit"));
    }

    /** A voucher pays back amount / useUnit, at most the unused value. */
    private static void useVoucher(JsonObject account, BigDecimal amount) {
        BigDecimal unused = Routes.amount(account, "djqUnusedValue");
        BigDecimal unit = Routes.amount(account, "useUnit");
        BigDecimal used = unit.signum() > 0 ? amount.divide(unit, 2, RoundingMode.DOWN) : BigDecimal.ZERO;
        account.addProperty("djqUnusedValue", Routes.money(unused.subtract(used.min(unused))));
    }

    private static BigDecimal parse(String s) {
        try {
            return s == null || s.isEmpty() ? null : new BigDecimal(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
