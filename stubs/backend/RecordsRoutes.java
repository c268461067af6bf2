/*
 * Stand-in for the savings platform's server, which can't be had here: the rules for assets records: investments, loans, repayments, transactions, protocols, coupons.
 *
 * Everything is read from the account's state in data.json: its "investments" (the keys BuyRoutes writes:
 * investId, projectId, projectType, title, amount, interest, earned, status; plus, when present, investTime,
 * endTime, lockperiod, yield, borrowId, loans, isContinue, templeId, appointment), its "transactions" (recharges and withdrawals) and its
 * "coupons" (id, name, cardtype, amount, isused, endTime, ...). A holding investment repays its amount and
 * interest on its end date; an investment is also a transaction. Lists are paged by PAGE_SIZE.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

class RecordsRoutes {

    static final int PAGE_SIZE = 10;
    /** The statuses of an investment that still holds (repays later): matching, holding, queueing, checking, manual transfer. */
    static final String HOLDING = "0,1,3,5,6,7";

    static void register(Routes routes, Store store) {
        routes.login("assets/userInvestList", req -> userInvestList(store, req));
        routes.login("assets/myNewInvestPlanPageData", req -> planPageData(store, req));
        routes.login("assets/matchTargetList", RecordsRoutes::matchTargetList);
        routes.login("assets/borrowInvestDetail", req -> borrowInvestDetail(store, req));
        routes.login("assets/userInvestDetail", req -> userInvestDetail(store, req));
        routes.login("assets/repaymentIndex", req -> repaymentIndex(store, req));
        routes.login("assets/repaymentDetail", req -> repaymentDetail(store, req));
        routes.login("assets/repaymentFilterDetail", req -> repaymentFilterDetail(store, req));
        routes.login("assets/transactionList", req -> transactionList(store, req));
        routes.login("assets/transactionDetail", req -> transactionDetail(store, req));
        routes.login("agreement/list", RecordsRoutes::agreementList);
        routes.login("agreement/download", RecordsRoutes::agreementDownload);
        Routes.Route purchaseCoupons = routes.existing("assets/assetsCouponListNew");
        // The purchase screens ask without a page number (BuyRoutes answers them); the offers tabs page.
        routes.login("assets/assetsCouponListNew", req -> req.form.containsKey("pageNum") || purchaseCoupons == null
                ? couponList(req) : purchaseCoupons.answer(req));
        routes.login("assets/couponRed", RecordsRoutes::couponRed);
        routes.login("assets/myArticleProjectList", req -> articleProjectList(store, req));
        routes.login("assets/exeZzq", RecordsRoutes::executeZzq);
        routes.login("assets/backUnmatchMoney", RecordsRoutes::backUnmatchMoney);
    }

    // ---- investments ----

    static JsonObject findInvestment(JsonObject account, String investId) {
        for (JsonElement e : Routes.array(account, "investments")) {
            JsonObject invest = e.getAsJsonObject();
            if (investId.equals(Routes.text(invest, "investId"))) {
                return invest;
            }
        }
        return null;
    }

    static Routes.Reply noInvestment() {
        return Routes.fail(Routes.FAILED, "未找到该出借记录");
    }

    /** The product the investment was bought from (by projectId in "products"), or an empty object; an investment
     *  that keeps its own rate ("yield", as bought debts do, with their "lockperiod") stands for its product. */
    static JsonObject productOf(Store store, JsonObject invest) {
        if (invest.has("yield")) {
            return invest;
        }
        JsonElement products = store.get("products");
        if (products != null && products.isJsonArray()) {
            for (JsonElement p : products.getAsJsonArray()) {
                JsonObject product = p.getAsJsonObject();
                if (Routes.text(invest, "projectId").equals(Routes.text(product, "projectId"))
                        && Routes.text(invest, "projectType").equals(Routes.text(product, "projectType"))) {
                    return product;
                }
            }
        }
        return new JsonObject();
    }

    /** The investment's start date; one bought without it starts today (and keeps that date). */
    static LocalDate investDate(JsonObject invest) {
        LocalDate date = date(Routes.text(invest, "investTime"));
        if (date == null) {
            date = LocalDate.now();
            invest.addProperty("investTime", date.toString());
        }
        return date;
    }

    /** The investment's end date: its endTime, else the start date plus its (or its product's) lock period ("90天", "12个月"). */
    static LocalDate endDate(Store store, JsonObject invest) {
        LocalDate end = date(Routes.text(invest, "endTime"));
        if (end == null) {
            String lock = invest.has("lockperiod") ? Routes.text(invest, "lockperiod") : Routes.text(productOf(store, invest), "lockperiod");
            int n = leadingNumber(lock);
            end = lock.contains("月") ? investDate(invest).plusMonths(n) : investDate(invest).plusDays(n);
            invest.addProperty("endTime", end.toString());
        }
        return end;
    }

    static boolean holding(JsonObject invest) {
        return HOLDING.contains(Routes.text(invest, "status")) && !Routes.text(invest, "status").isEmpty();
    }

    static JsonObject content(String text, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("text", text);
        item.addProperty("value", value);
        return item;
    }

    // assets/userInvestList (type, pageNum, vId): the account's investments of that project type, newest first;
    // with a vId (a deduction coupon) the holding investments it can be used on.
    private static Routes.Reply userInvestList(Store store, Routes.Request request) {
        String type = request.field("type");
        boolean forCoupon = !request.field("vId").isEmpty();
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement e : Routes.array(request.account, "investments")) {
            JsonObject invest = e.getAsJsonObject();
            if (forCoupon ? holding(invest) : type.equals(Routes.text(invest, "projectType"))) {
                matching.add(0, invest);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject invest : page(matching, request)) {
            JsonObject product = productOf(store, invest);
            JsonObject item = new JsonObject();
            item.addProperty("projectId", Routes.text(invest, "investId"));
            item.addProperty("planId", Routes.text(invest, "projectId"));
            item.addProperty("borrowId", Routes.text(invest, "borrowId"));
            item.addProperty("status", Routes.text(invest, "status"));
            item.addProperty("title", Routes.text(invest, "title"));
            item.addProperty("annualRate", Routes.text(product, "yield"));
            item.addProperty("deadline", Routes.text(product, "lockperiod"));
            item.addProperty("isContinue", isContinue(invest));
            JsonArray contents = new JsonArray();
            contents.add(content("出借金额(元)", Routes.text(invest, "amount")));
            contents.add(content("预期收益(元)", Routes.text(invest, "interest")));
            contents.add(content("到期日期", endDate(store, invest).toString()));
            item.add("contentList", contents);
            list.add(item);
        }
        return pagedOk("list", list, matching.size());
    }

    static String isContinue(JsonObject invest) {
        return "1".equals(Routes.text(invest, "isContinue")) ? "1" : "0";
    }

    // assets/myNewInvestPlanPageData (investId, status, type): the plan's timeline and what can be done with it.
    private static Routes.Reply planPageData(Store store, Routes.Request request) {
        JsonObject invest = findInvestment(request.account, request.field("investId"));
        if (invest == null) {
            return noInvestment();
        }
        String status = Routes.text(invest, "status");
        JsonObject result = new JsonObject();
        JsonArray dataList = new JsonArray();
        dataList.add(step(Routes.text(invest, "investTime"), "加入计划，出借" + Routes.text(invest, "amount") + "元"));
        dataList.add(step(Routes.text(invest, "endTime"), "锁定期结束，预期收益" + Routes.text(invest, "interest") + "元"));
        dataList.add(step("", statusText(status)));
        result.add("dataList", dataList);
        result.addProperty("pointEnd", "0".equals(status) ? "0" : "1");
        result.addProperty("isContinue", isContinue(invest));
        result.addProperty("canQuit", "1".equals(status) ? "1" : "0");
        result.addProperty("QuitText", "1".equals(status) ? "" : "当前状态不可提前退出");
        String quitType = Routes.text(invest, "quitType");
        result.addProperty("quitType", quitType.isEmpty() ? "2" : quitType);
        result.addProperty("appointmentStatus", invest.has("appointment") ? "1" : "0");
        result.addProperty("isButtonShow", "1");
        // A queueing plan may transfer first into a renewal combo while the site offers any (debt/precedenceTransfer).
        JsonElement combos = store.get("precedenceCombos");
        result.addProperty("comboContinue", "5".equals(status) && combos != null && combos.isJsonArray()
                && combos.getAsJsonArray().size() > 0);
        result.addProperty("comboLimitAmountContent", "");
        result.addProperty("exitProgress", "5".equals(status) ? "50" : "0");
        result.addProperty("renewalTransferUrl", "");
        JsonObject matching = new JsonObject();
        BigDecimal matched = "0".equals(status) ? BigDecimal.ZERO : Routes.amount(invest, "amount");
        matching.addProperty("investMoney", Routes.text(invest, "amount"));
        matching.addProperty("matchedMoney", Routes.money(matched));
        matching.addProperty("leftMoney", Routes.money(Routes.amount(invest, "amount").subtract(matched)));
        result.add("matchingData", matching);
        return Routes.ok("成功", result);
    }

    static String statusText(String status) {
        switch (status) {
            case "0": return "匹配中";
            case "1": case "3": return "持有中";
            case "2": case "8": case "9": return "退出中";
            case "4": return "已退出";
            case "5": return "排队转让中";
            case "6": return "审核中";
            case "7": return "手动转让中";
            default: return "";
        }
    }

    private static JsonObject step(String date, String explanation) {
        JsonObject item = new JsonObject();
        item.addProperty("date", date);
        item.addProperty("explanation", explanation);
        item.addProperty("redPacketText", "");
        item.addProperty("iconShow", "0");
        return item;
    }

    // assets/matchTargetList (investId, status "1" matched | "2" exited, type, pageNum): the loans the plan lent to.
    private static Routes.Reply matchTargetList(Routes.Request request) {
        JsonObject invest = findInvestment(request.account, request.field("investId"));
        if (invest == null) {
            return noInvestment();
        }
        String state = request.field("status");
        List<JsonObject> loans = new ArrayList<>();
        for (JsonElement e : Routes.array(invest, "loans")) {
            JsonObject loan = e.getAsJsonObject();
            String loanState = Routes.text(loan, "state").isEmpty() ? "1" : Routes.text(loan, "state");
            if (loanState.equals(state)) {
                loans.add(loan);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject loan : page(loans, request)) {
            JsonObject item = new JsonObject();
            item.addProperty("investId", Routes.text(invest, "investId"));
            item.addProperty("borrowId", Routes.text(loan, "borrowId"));
            item.addProperty("title", Routes.text(loan, "title"));
            item.addProperty("state", "2".equals(state) ? "已退出" : "持有中");
            JsonArray contents = new JsonArray();
            contents.add(content("出借金额(元)", Routes.text(loan, "amount")));
            contents.add(content("约定年化利率", Routes.text(loan, "rate")));
            item.add("contentList", contents);
            list.add(item);
        }
        return pagedOk("list", list, loans.size());
    }

    // assets/borrowInvestDetail (investId, productNo): one loan-holding investment.
    private static Routes.Reply borrowInvestDetail(Store store, Routes.Request request) {
        JsonObject invest = findInvestment(request.account, request.field("investId"));
        if (invest == null) {
            return noInvestment();
        }
        JsonObject product = productOf(store, invest);
        JsonObject result = new JsonObject();
        result.addProperty("title", Routes.text(invest, "title"));
        result.addProperty("annualRate", Routes.text(product, "yield"));
        result.addProperty("deadline", Routes.text(product, "lockperiod"));
        String status = Routes.text(invest, "status");
        result.addProperty("status", status);
        result.addProperty("investTime", investDate(invest).toString());
        result.addProperty("endTime", endDate(store, invest).toString());
        result.addProperty("paymentMode", "到期还本付息");
        result.addProperty("tips", "");
        // A holding debt can be transferred; one being transferred (status 2) shows the button greyed.
        result.addProperty("buttonText", "1".equals(status) || "3".equals(status) ? "债权转让" : "2".equals(status) ? "转让中" : "");
        JsonArray contents = new JsonArray();
        contents.add(detailContent("出借金额(元)", Routes.text(invest, "amount")));
        contents.add(detailContent("预期收益(元)", Routes.text(invest, "interest")));
        contents.add(detailContent("已获收益(元)", Routes.text(invest, "earned")));
        result.add("contentList", contents);
        return Routes.ok("成功", result);
    }

    private static JsonObject detailContent(String text, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("contentText", text);
        item.addProperty("contentValue", value);
        return item;
    }

    // assets/userInvestDetail (investId, investType, isDebtOut): the older investment detail page.
    private static Routes.Reply userInvestDetail(Store store, Routes.Request request) {
        JsonObject invest = findInvestment(request.account, request.field("investId"));
        if (invest == null) {
            return noInvestment();
        }
        JsonObject result = new JsonObject();
        result.addProperty("title", Routes.text(invest, "title"));
        result.addProperty("investAmount", Routes.text(invest, "amount"));
        result.addProperty("interest", Routes.text(invest, "interest"));
        result.addProperty("annualRate", Routes.text(productOf(store, invest), "yield"));
        result.addProperty("investTime", investDate(invest).toString());
        result.addProperty("endTime", endDate(store, invest).toString());
        result.addProperty("webStatus", Routes.text(invest, "status"));
        result.addProperty("tdprId", Routes.text(invest, "investId"));
        result.addProperty("isContinue", isContinue(invest));
        return Routes.ok("成功", result);
    }

    // ---- repayments ----

    /** What each holding investment pays back on its end date: date -> list of {title, amount}. */
    static TreeMap<LocalDate, List<JsonObject>> repayments(Store store, JsonObject account) {
        TreeMap<LocalDate, List<JsonObject>> byDate = new TreeMap<>();
        for (JsonElement e : Routes.array(account, "investments")) {
            JsonObject invest = e.getAsJsonObject();
            if (!holding(invest)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("title", Routes.text(invest, "title"));
            item.addProperty("principal", Routes.text(invest, "amount"));
            item.addProperty("interest", Routes.text(invest, "interest"));
            item.addProperty("amount", Routes.money(Routes.amount(invest, "amount").add(Routes.amount(invest, "interest"))));
            byDate.computeIfAbsent(endDate(store, invest), d -> new ArrayList<>()).add(item);
        }
        return byDate;
    }

    // assets/repaymentIndex: the months from the first to the last repayment, with what each month repays.
    private static Routes.Reply repaymentIndex(Store store, Routes.Request request) {
        TreeMap<LocalDate, List<JsonObject>> byDate = repayments(store, request.account);
        JsonObject result = new JsonObject();
        BigDecimal principal = BigDecimal.ZERO;
        BigDecimal interest = BigDecimal.ZERO;
        TreeMap<String, BigDecimal> byMonth = new TreeMap<>();
        for (java.util.Map.Entry<LocalDate, List<JsonObject>> e : byDate.entrySet()) {
            for (JsonObject item : e.getValue()) {
                principal = principal.add(Routes.amount(item, "principal"));
                interest = interest.add(Routes.amount(item, "interest"));
                String month = e.getKey().toString().substring(0, 7);
                byMonth.put(month, Routes.amount(item, "amount").add(byMonth.getOrDefault(month, BigDecimal.ZERO)));
            }
        }
        result.addProperty("waitAmount", Routes.money(principal));
        result.addProperty("waitInterest", Routes.money(interest));
        JsonArray years = new JsonArray();
        JsonArray list = new JsonArray();
        if (!byDate.isEmpty()) {
            LocalDate first = byDate.firstKey();
            LocalDate last = byDate.lastKey();
            for (int y = first.getYear(); y <= last.getYear(); y++) {
                years.add(String.valueOf(y));
            }
            result.addProperty("firstMonth", String.valueOf(first.getMonthValue()));
            result.addProperty("lastMonth", String.valueOf(last.getMonthValue()));
            for (java.util.Map.Entry<String, BigDecimal> e : byMonth.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("month", e.getKey());
                item.addProperty("repaymentDesc", Routes.money(e.getValue()));
                item.addProperty("status", "1");
                list.add(item);
            }
        }
        result.add("years", years);
        result.add("list", list);
        return Routes.ok("成功", result);
    }

    // assets/repaymentDetail (startDate = yyyy-MM): the repayments of that month.
    private static Routes.Reply repaymentDetail(Store store, Routes.Request request) {
        String month = request.field("startDate");
        if (!month.matches("\\d{4}-\\d{2}")) {
            return Routes.fail(Routes.FAILED, "请选择回款月份");
        }
        JsonArray list = new JsonArray();
        for (java.util.Map.Entry<LocalDate, List<JsonObject>> e : repayments(store, request.account).entrySet()) {
            if (e.getKey().toString().startsWith(month)) {
                for (JsonObject repay : e.getValue()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("date", e.getKey().toString().substring(5));
                    item.addProperty("title", Routes.text(repay, "title"));
                    item.addProperty("amount", Routes.text(repay, "amount"));
                    list.add(item);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return Routes.ok("成功", result);
    }

    // assets/repaymentFilterDetail (startDate, endDate = yyyy-MM-dd): the repayments between the two days.
    private static Routes.Reply repaymentFilterDetail(Store store, Routes.Request request) {
        LocalDate start = date(request.field("startDate"));
        LocalDate end = date(request.field("endDate"));
        if (start == null || end == null) {
            return Routes.fail(Routes.FAILED, "请输入筛选时间段");
        }
        if (end.isBefore(start)) {
            return Routes.fail(Routes.FAILED, "结束时间不能早于开始时间");
        }
        BigDecimal principal = BigDecimal.ZERO;
        BigDecimal interest = BigDecimal.ZERO;
        JsonArray list = new JsonArray();
        for (java.util.Map.Entry<LocalDate, List<JsonObject>> e : repayments(store, request.account).subMap(start, true, end, true).entrySet()) {
            for (JsonObject repay : e.getValue()) {
                principal = principal.add(Routes.amount(repay, "principal"));
                interest = interest.add(Routes.amount(repay, "interest"));
                JsonObject item = new JsonObject();
                item.addProperty("year", String.valueOf(e.getKey().getYear()));
                item.addProperty("monthAndDay", e.getKey().toString().substring(5));
                item.addProperty("title", Routes.text(repay, "title"));
                item.addProperty("amount", Routes.text(repay, "amount"));
                list.add(item);
            }
        }
        JsonObject amounts = new JsonObject();
        amounts.addProperty("waitAmount", Routes.money(principal));
        amounts.addProperty("waitInterest", Routes.money(interest));
        JsonObject result = new JsonObject();
        result.add("repaymentAmount", amounts);
        result.add("list", list);
        return Routes.ok("成功", result);
    }

    // ---- transactions ----

    static final String[] TRANSACTION_TYPES = {"全部", "充值", "出借", "回款", "提现", "其他"};

    /** The account's transactions ("transactions": recharges, withdrawals, ...) and one "出借" per investment, newest first. */
    static List<JsonObject> transactions(JsonObject account) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : Routes.array(account, "transactions")) {
            all.add(e.getAsJsonObject());
        }
        for (JsonElement e : Routes.array(account, "investments")) {
            JsonObject invest = e.getAsJsonObject();
            JsonObject record = new JsonObject();
            record.addProperty("recordId", "I" + Routes.text(invest, "investId"));
            record.addProperty("time", investDate(invest).toString());
            record.addProperty("type", "出借");
            record.addProperty("amount", "-" + Routes.text(invest, "amount"));
            record.addProperty("balance", "");
            record.addProperty("remark", Routes.text(invest, "title"));
            all.add(record);
        }
        all.sort(Comparator.comparing((JsonObject r) -> Routes.text(r, "time")).reversed());
        return all;
    }

    // assets/transactionList (pageNum, timeType "1" 3 months | "2" 6 months | "0" all, type 0..5, userId).
    private static Routes.Reply transactionList(Store store, Routes.Request request) {
        int months = "1".equals(request.field("timeType")) ? 3 : "2".equals(request.field("timeType")) ? 6 : 0;
        int type = leadingNumber(request.field("type"));
        LocalDate since = months > 0 ? LocalDate.now().minusMonths(months) : null;
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject record : transactions(request.account)) {
            LocalDate time = date(Routes.text(record, "time"));
            if (since != null && time != null && time.isBefore(since)) {
                continue;
            }
            if (type > 0 && type < TRANSACTION_TYPES.length && !typeMatches(record, type)) {
                continue;
            }
            matching.add(record);
        }
        JsonArray list = new JsonArray();
        for (JsonObject record : page(matching, request)) {
            list.add(Routes.pick(new String[]{"recordId", "time", "type", "amount", "balance"}, record));
        }
        return pagedOk("list", list, matching.size());
    }

    private static boolean typeMatches(JsonObject record, int type) {
        String name = Routes.text(record, "type");
        if (type == TRANSACTION_TYPES.length - 1) {
            for (int i = 1; i < TRANSACTION_TYPES.length - 1; i++) {
                if (TRANSACTION_TYPES[i].equals(name)) {
                    return false;
                }
            }
            return true;
        }
        return TRANSACTION_TYPES[type].equals(name);
    }

    // assets/transactionDetail (recordId).
    private static Routes.Reply transactionDetail(Store store, Routes.Request request) {
        for (JsonObject record : transactions(request.account)) {
            if (request.field("recordId").equals(Routes.text(record, "recordId"))) {
                JsonObject result = new JsonObject();
                result.addProperty("money", Routes.text(record, "amount"));
                result.addProperty("time", Routes.text(record, "time"));
                result.addProperty("type", Routes.text(record, "type"));
                result.addProperty("remark", Routes.text(record, "remark"));
                return Routes.ok("成功", result);
            }
        }
        return Routes.fail(Routes.FAILED, "未找到该交易记录");
    }

    // ---- protocols ----

    // agreement/list (borrowId, investId, planId, projectType): the contracts of the investment, and the bound email.
    private static Routes.Reply agreementList(Routes.Request request) {
        JsonObject invest = findInvestment(request.account, request.field("investId"));
        if (invest == null) {
            return noInvestment();
        }
        JsonArray list = new JsonArray();
        list.add(protocol(Routes.text(invest, "title") + "出借服务协议", "1"));
        if ("3".equals(request.field("projectType")) || !request.field("borrowId").isEmpty()) {
            list.add(protocol("借款协议", "2"));
        }
        list.add(protocol("风险提示书", "3"));
        JsonObject result = new JsonObject();
        result.addProperty("email", Routes.text(request.account, "email"));
        result.add("list", list);
        return Routes.ok("成功", result);
    }

    private static JsonObject protocol(String title, String type) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("type", type);
        return item;
    }

    // agreement/download (borrowId, investId, projectType, type): sends the contract to the bound email.
    private static Routes.Reply agreementDownload(Routes.Request request) {
        String email = Routes.text(request.account, "email");
        if (email.isEmpty()) {
            return Routes.fail(Routes.FAILED, "请先绑定邮箱");
        }
        if (findInvestment(request.account, request.field("investId")) == null) {
            return noInvestment();
        }
        return Routes.ok("协议已发送至" + email, null);
    }

    // ---- coupons ----

    /** The account's unused coupons of a card type (2 red packet, 3 add-rate, 1 voucher, 4 deduction). */
    static List<JsonObject> unusedCoupons(JsonObject account, String cardType) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Routes.array(account, "coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (cardType.equals(Routes.text(coupon, "cardtype")) && "0".equals(Routes.text(coupon, "isused"))) {
                list.add(coupon);
            }
        }
        return list;
    }

    // assets/assetsCouponListNew (cardtype, isused, pageNum, tempId ""): a page of the account's usable coupons.
    private static Routes.Reply couponList(Routes.Request request) {
        String cardType = request.field("cardtype");
        List<JsonObject> coupons = unusedCoupons(request.account, cardType);
        JsonArray list = new JsonArray();
        for (JsonObject coupon : page(coupons, request)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", Routes.text(coupon, "id"));
            item.addProperty("vId", Routes.text(coupon, "id"));
            item.addProperty("title", Routes.text(coupon, "name"));
            item.addProperty("amount", Routes.text(coupon, "amount"));
            item.addProperty("rate", Routes.text(coupon, "amount"));
            item.addProperty("surplusValue", Routes.text(coupon, "amount"));
            item.addProperty("minUseAmount", Routes.text(coupon, "minUseAmount"));
            item.addProperty("usableRange", Routes.text(coupon, "usableRange"));
            item.addProperty("useScope", Routes.text(coupon, "usableRange"));
            item.addProperty("desc", Routes.text(coupon, "usableRange"));
            item.addProperty("remark", Routes.text(coupon, "usableRange"));
            item.addProperty("validTime", Routes.text(coupon, "endTime"));
            item.addProperty("prizeType", Routes.text(coupon, "prizeType"));
            item.addProperty("usedValue", "0.00");
            item.addProperty("status", "1");
            list.add(item);
        }
        String key = "2".equals(cardType) ? "redpackListEntity" : "3".equals(cardType) ? "jiaXiListEntity"
                : "1".equals(cardType) ? "voucherListEntity" : "zzqListEntitity";
        Routes.Reply reply = pagedOk(key, list, coupons.size());
        if ("1".equals(cardType)) {
            BigDecimal unused = BigDecimal.ZERO;
            BigDecimal used = BigDecimal.ZERO;
            for (JsonElement e : Routes.array(request.account, "coupons")) {
                JsonObject coupon = e.getAsJsonObject();
                if ("1".equals(Routes.text(coupon, "cardtype"))) {
                    BigDecimal value = number(Routes.text(coupon, "amount"));
                    if ("0".equals(Routes.text(coupon, "isused"))) {
                        unused = unused.add(value);
                    } else {
                        used = used.add(value);
                    }
                }
            }
            JsonObject result = reply.result.getAsJsonObject();
            result.addProperty("djqUnusedValue", Routes.money(unused));
            result.addProperty("djqUseValue", Routes.money(used));
            result.addProperty("djqExpiredValue", "0.00");
        }
        return reply;
    }

    // assets/couponRed: a dot on each offers tab that holds usable coupons.
    private static Routes.Reply couponRed(Routes.Request request) {
        JsonObject result = new JsonObject();
        result.addProperty("tzhbRed", unusedCoupons(request.account, "2").isEmpty() ? "0" : "1");
        result.addProperty("jxqRed", unusedCoupons(request.account, "3").isEmpty() ? "0" : "1");
        result.addProperty("djqRed", unusedCoupons(request.account, "1").isEmpty() ? "0" : "1");
        result.addProperty("zzqRed", unusedCoupons(request.account, "4").isEmpty() ? "0" : "1");
        return Routes.ok("成功", result);
    }

    static JsonObject findCoupon(JsonObject account, String id) {
        for (JsonElement e : Routes.array(account, "coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (id.equals(Routes.text(coupon, "id"))) {
                return coupon;
            }
        }
        return null;
    }

    // assets/myArticleProjectList (pageNum, prizeType, vId): the holding investments the deduction coupon can go on.
    private static Routes.Reply articleProjectList(Store store, Routes.Request request) {
        JsonObject coupon = findCoupon(request.account, request.field("vId"));
        if (coupon == null || !"0".equals(Routes.text(coupon, "isused"))) {
            return Routes.fail(Routes.FAILED, "该优惠券不可用");
        }
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement e : Routes.array(request.account, "investments")) {
            JsonObject invest = e.getAsJsonObject();
            if (holding(invest)) {
                matching.add(invest);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject invest : page(matching, request)) {
            JsonObject product = productOf(store, invest);
            JsonObject item = new JsonObject();
            item.addProperty("investId", Routes.text(invest, "investId"));
            item.addProperty("prizeType", request.field("prizeType"));
            item.addProperty("pType", Routes.text(invest, "projectType"));
            item.addProperty("vId", request.field("vId"));
            item.addProperty("title", Routes.text(invest, "title"));
            item.addProperty("amount", Routes.text(invest, "amount"));
            item.addProperty("annualRate", Routes.text(product, "yield"));
            item.addProperty("interest", Routes.text(invest, "interest"));
            item.addProperty("investTime", investDate(invest).toString());
            item.addProperty("leftDeadLine", endDate(store, invest).toString());
            item.addProperty("paymentMode", "到期还本付息");
            list.add(item);
        }
        return pagedOk("articleProjList", list, matching.size());
    }

    // assets/exeZzq (investId, prizeType, proType, vId): puts the coupon's value on the investment's interest.
    private static Routes.Reply executeZzq(Routes.Request request) {
        JsonObject coupon = findCoupon(request.account, request.field("vId"));
        if (coupon == null || !"0".equals(Routes.text(coupon, "isused"))) {
            return Routes.fail(Routes.FAILED, "该优惠券不可用");
        }
        JsonObject invest = findInvestment(request.account, request.field("investId"));
        if (invest == null || !holding(invest)) {
            return noInvestment();
        }
        invest.addProperty("interest", Routes.money(Routes.amount(invest, "interest").add(number(Routes.text(coupon, "amount")))));
        coupon.addProperty("isused", "1");
        return Routes.ok("增值券使用成功", null);
    }

    // assets/backUnmatchMoney (investId): a plan still matching returns its money to the balance.
    private static Routes.Reply backUnmatchMoney(Routes.Request request) {
        JsonObject invest = findInvestment(request.account, request.field("investId"));
        if (invest == null) {
            return noInvestment();
        }
        if (!"0".equals(Routes.text(invest, "status"))) {
            return Routes.fail(Routes.FAILED, "该计划已匹配，不可退回");
        }
        BigDecimal amount = Routes.amount(invest, "amount");
        request.account.addProperty("balance", Routes.money(Routes.amount(request.account, "balance").add(amount)));
        invest.addProperty("status", "4");
        return Routes.ok("退回成功", new com.google.gson.JsonPrimitive("<RRJC>" + Routes.money(amount) + "元</RRJC>已退回至账户余额"));
    }

    // ---- helpers ----

    /** The page (pageNum, from 1) of the list. */
    static <T> List<T> page(List<T> all, Routes.Request request) {
        int pageNum = Math.max(1, leadingNumber(request.field("pageNum")));
        int from = (pageNum - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    /** {key: list, pageEntity: {totalCount, totalPage}}. */
    static Routes.Reply pagedOk(String key, JsonArray list, int total) {
        JsonObject result = new JsonObject();
        result.add(key, list);
        JsonObject pageEntity = new JsonObject();
        pageEntity.addProperty("totalCount", String.valueOf(total));
        pageEntity.addProperty("totalPage", String.valueOf(Math.max(1, (total + PAGE_SIZE - 1) / PAGE_SIZE)));
        result.add("pageEntity", pageEntity);
        return Routes.ok("成功", result);
    }

    static LocalDate date(String s) {
        try {
            return s == null || s.length() < 10 ? null : LocalDate.parse(s.substring(0, 10));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static int leadingNumber(String s) {
        int n = 0;
        for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)); i++) {
            n = n * 10 + (s.charAt(i) - '0');
        }
        return n;
    }

    /** The number at the start of a text such as "20.00" or "1.0%", or zero. */
    static BigDecimal number(String s) {
        String digits = s.replaceAll("[^0-9.]", "");
        try {
            return digits.isEmpty() ? BigDecimal.ZERO : new BigDecimal(digits);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
