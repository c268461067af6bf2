/*
 * Stand-in for the savings platform's server, which can't be had here: the rules for the financial tab: product lists and details.
 *
 * Plans ("plans" in data.json, by projectType: 1 plan, 4 jucai plan, 5 raise plan, 6 month salary, 8 anxin earn,
 * 9 jucai pro; "newUser" ones form the new-user list), borrow projects ("borrows"), debts on sale ("debts") and
 * jutou debts ("jutouDebts"). The paged lists answer PAGE_SIZE rows per pageNum with the page count; the debt lists
 * sort by the field the app names. Details are built from the product's own entry; an id the data doesn't hold
 * answers a non-zero status.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class FinancialRoutes {

    static final int PAGE_SIZE = 5;
    static final int RECORD_PAGE_SIZE = 10;

    static final String[] PLAN_ITEM = {"btnBottomText", "btnMiddleText", "btnTopText", "countDown", "hbStatus", "hbTips",
            "planId", "jxStatus", "jxYield", "jxTips", "lockPeriod", "remainAmount", "schedules", "status", "labels",
            "title", "yield", "yieldText", "lockPeriodText", "templateId", "activityTag", "statusBtnText", "copywriting",
            "isShowQuestionMark", "incomeDesc", "incomeWay", "quitLabel"};
    static final String[] XSB_ITEM = {"activityTag", "copywriting", "countDown", "hbStatus", "incomeDesc",
            "isShowQuestionMark", "jxStatus", "jxYield", "labels", "lockPeriod", "lockPeriodTitle", "planId", "status",
            "statusBtnText", "templateId", "title", "yield", "yieldText"};
    static final String[] PROJECT_DETAILS = {"lockPeriod", "gainsWay", "guaranteeWay", "id", "investScope", "investTime",
            "joinRate", "maxAmount", "minAmount", "quitRate", "quitTime", "serviceRate", "title", "productIntroduction",
            "guaranteeUrl", "safetyGuarantee", "earlyExitExplanation", "risk", "riskUrl", "copywritingOne",
            "copywritingTwo", "copywritingThree", "copywritingFour"};
    static final String[] PLAN_INVEST_INFO = {"planId", "countDown", "guaranteeUrl", "isDay", "jxStatus", "jxTips",
            "jxYield", "lockPeriod", "lockPeriodText", "lockPeriodTitle", "maxAmount", "planType", "minAmount",
            "protocolLink", "remainAmount", "remainAmountText", "repaymentType", "safetyGuarantee", "status",
            "templateId", "tips", "totalYield", "title", "unit", "usableSum", "yhTips", "yield", "yieldText",
            "tzhbRed", "zzqRed", "djqRed", "activityTag", "incomeDesc", "incomeWay", "jxIncomeStatus", "raiseTips",
            "infoTips", "protocolText", "investProtocolLink", "authProtocolLink", "fluidityUrl", "onlineLoanUrl",
            "paymentMode", "yhStatus", "riskAssessStatus", "riskAssessUrl", "copywritingOne", "copywritingTwo",
            "copywritingThree", "copywritingFour", "additionalLabel", "isShowQuestionMark"};
    static final String[] BORROW_ITEM = {"annualRate", "borrowAmount", "borrowId", "borrowTitle", "borrowstatus",
            "deadLine", "yieldText", "lockperiodText", "fundraisingTime", "labels", "paymentMode", "schedules"};
    static final String[] BORROW_INVEST_PAGE = {"actiTips", "annualRate", "aqbz", "guaranteeUrl", "borrowId",
            "borrowProtocolUrl", "borrowStatus", "borrowTitle", "deadLine", "deadLineDesc", "defaultUnit",
            "fundraisingTime", "isDay", "isvoucher", "lowestIvstAmount", "paymentMode", "paymentModeDesc", "propsNum",
            "remainingAmount", "tips", "unit", "usableAmount", "protocolText", "investProtocolLink", "authProtocolLink",
            "yhStatus", "riskAssessStatus", "riskAssessUrl", "fluidityUrl", "onlineLoanUrl"};
    static final String[] DEBT_ITEM = {"annualrate", "auctionhighprice", "auctionmode", "borrowId", "borrowtitle",
            "debtId", "debtlimitDesc", "debtstatus", "labels"};
    static final String[] DEBT_INFO = {"annualRate", "aqbz", "auctionHighPrice", "auctionMode", "authProtocolLink",
            "borrowTitle", "debtLimit", "fluidityUrl", "guaranteeUrl", "investProtocolLink", "onlineLoanUrl",
            "paymentMode", "protocolText", "riskAssessStatus", "riskAssessUrl", "status", "tips", "usableAmount"};
    static final String[] JUTOU_ITEM = {"borrowtitle", "debtstatus", "debtlimit", "auctionmode", "auctionhighprice",
            "annualrate", "debtId", "labels", "copywriting", "isShowQuestionMark", "incomeDesc"};
    static final String[] JUTOU_INFO = {"additionalLabel", "activityLink", "activityTag", "auctionmode",
            "authProtocolLink", "countDown", "debtId", "debtLimit", "djqRed", "expectedEarnings", "guaranteeUrl",
            "incomeDesc", "incomeWay", "investId", "investProtocolLink", "isDay", "jxIncomeStatus", "jxStatus", "jxTips",
            "jxYield", "lockPeriod", "lockPeriodText", "maxAmount", "minAmount", "paymentMode", "planAmount", "planId",
            "planType", "protocolLink", "protocolText", "quitAmount", "remainAmount", "remainAmountText",
            "repaymentType", "riskAssessStatus", "riskAssessUrl", "safetyGuarantee", "status", "templateId", "tips",
            "title", "totalYield", "tzhbRed", "unit", "usableSum", "yhStatus", "yhTips", "yield", "zzqRed",
            "fluidityUrl", "onlineLoanUrl", "copywritingOne", "copywritingTwo", "copywritingThree", "copywritingFour",
            "isShowQuestionMark"};
    static final String[] BORROW_DETAIL = {"assuranceMeasure", "borrowAmount", "borrowIntro", "borrowTime", "contractNo",
            "deadline", "hasRepayAmount", "interestStartDate", "paymentMode", "rate", "relation", "repaymentSource",
            "title", "unAssuranceMeasure", "useOfLoan"};
    static final String[] BORROWER_DETAIL = {"borrowerBodyNature", "borrowerName", "business", "idcardNo", "income",
            "otherLoan", "overDue"};

    /** The list, detail, invest-info and FAQ path of each plan type (the FAQ of type 8 is the month salary one). */
    static final String[][] PLAN_PATHS = {
            {"1", "finance/planList", "finance/planDetail", "finance/planInvestInfo", "finance/planFQA"},
            {"4", "finance/jucaiPlanList", "finance/jucaiPlanDetail", "finance/jucaiPlanInvestInfo", "finance/jucaiPlanFQA"},
            {"5", "finance/raisePlanList", "finance/raisePlanDetail", "finance/raisePlanInvestInfo", "finance/raisePlanFQA"},
            {"6", "finance/monthSalaryPlanList", "finance/monthSalaryPlanDetail", "finance/monthSalaryPlanInvestInfo",
                    "finance/monthSalaryPlanFQA"},
            {"8", "finance/anxinEarnPlanList", "finance/anxinEarnPlanDetail", "finance/anxinEarnPlanInvestInfo",
                    "finance/monthSalaryPlanFQA"},
            {"9", "finance/jucaiProList", "finance/jucaiProDetail", "finance/jucaiProInvestInfo", "finance/jucaiProFQA"},
    };

    static void register(Routes routes, Store store) {
        final FinancialRoutes rules = new FinancialRoutes(store);
        Map<String, List<String>> faqTypes = new LinkedHashMap<>();
        for (final String[] p : PLAN_PATHS) {
            final String type = p[0];
            routes.open(p[1], req -> rules.planList(req, type));
            routes.open(p[2], req -> rules.planDetail(req, type));
            routes.open(p[3], req -> rules.planInvestInfo(req, type));
            faqTypes.computeIfAbsent(p[4], k -> new ArrayList<>()).add(type);
        }
        for (final Map.Entry<String, List<String>> e : faqTypes.entrySet()) {
            routes.open(e.getKey(), req -> rules.planFaq(req, e.getValue()));
        }
        routes.open("finance/planJoinRecord", rules::planJoinRecord);
        routes.open("finance/xsbList", rules::xsbList);
        routes.open("borrow/borrowList", rules::borrowList);
        routes.open("borrow/borrowInfo", rules::borrowInfo);
        routes.open("borrow/repaymentPlan", rules::repaymentPlan);
        routes.open("borrow/borrowInvestRecords", rules::borrowInvestRecords);
        routes.open("borrow/borrowInvestPage", rules::borrowInvestPage);
        routes.open("debt/findDebtList", rules::debtList);
        routes.open("debt/findDebtInfo", rules::debtInfo);
        routes.open("debt/findDebtBorrowDetail", rules::debtBorrowDetail);
        routes.open("debt/findJuTouDebtList", rules::juTouDebtList);
        routes.open("debt/findJuTouDebtInfo", rules::juTouDebtInfo);
    }

    private final Store store;

    FinancialRoutes(Store store) {
        this.store = store;
    }

    // ---- plans ----

    // finance/*List (monthSalaryPlanList: planType): the plans of the type, new-user plans left out.
    private Routes.Reply planList(Routes.Request request, String type) {
        String planType = request.field("planType");
        JsonArray list = new JsonArray();
        for (JsonObject plan : items("plans")) {
            if (type.equals(Routes.text(plan, "projectType")) && !"1".equals(Routes.text(plan, "newUser"))
                    && (planType.isEmpty() || planType.equals(Routes.text(plan, "planType")))) {
                list.add(planItem(plan, PLAN_ITEM));
            }
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return Routes.ok("成功", result);
    }

    // finance/*Detail (planId): the plan's description.
    private Routes.Reply planDetail(Routes.Request request, String type) {
        JsonObject plan = find("plans", "planId", request.field("planId"));
        if (plan == null || !type.equals(Routes.text(plan, "projectType"))) {
            return Routes.fail(Routes.FAILED, "计划不存在");
        }
        JsonObject detail = plan.has("detail") ? plan.getAsJsonObject("detail") : new JsonObject();
        JsonObject result = fill(PROJECT_DETAILS, detail, planItem(plan, PLAN_ITEM), plan);
        result.addProperty("id", Routes.text(plan, "planId"));
        JsonObject attached = new JsonObject();
        attached.addProperty("desc", Routes.text(detail, "attachedDesc"));
        attached.add("attachedList", Routes.array(detail, "attachedList"));
        result.add("attachedContent", attached);
        return Routes.ok("成功", result);
    }

    // finance/*InvestInfo (templateId): what the purchase screen shows, with the caller's balance and coupons.
    private Routes.Reply planInvestInfo(Routes.Request request, String type) {
        JsonObject plan = find("plans", "templateId", request.field("templateId"));
        if (plan == null || !type.equals(Routes.text(plan, "projectType"))) {
            return Routes.fail(Routes.FAILED, "计划不存在");
        }
        JsonObject part = accountPart(request.account);
        JsonObject result = fill(PLAN_INVEST_INFO, planItem(plan, PLAN_ITEM), plan, part);
        result.addProperty("remainAmountText", Routes.money(Routes.amount(plan, "remainAmount")) + "元");
        couponRow(result, "yhTips", count(part, "tzhbRed") + count(part, "zzqRed") + count(part, "djqRed"));
        result.addProperty("lockPeriodTitle", Routes.text(plan, "lockPeriodText"));
        // The buy screen computes the income from the lock period as a whole number of days (isDay "1") or months.
        String lock = Routes.text(plan, "lockperiod");
        result.addProperty("lockPeriod", lock.replaceAll("[^0-9]", ""));
        result.addProperty("isDay", lock.contains("天") ? "1" : "0");
        result.addProperty("lockPeriodText", lock);
        result.addProperty("tips", buyTips(Routes.text(plan, "status")));
        return Routes.ok("成功", result);
    }

    // finance/*FQA (templateId): the questions of the plan.
    private Routes.Reply planFaq(Routes.Request request, List<String> types) {
        JsonObject plan = find("plans", "templateId", request.field("templateId"));
        if (plan == null || !types.contains(Routes.text(plan, "projectType"))) {
            return Routes.fail(Routes.FAILED, "计划不存在");
        }
        JsonObject result = new JsonObject();
        result.add("questions", Routes.array(plan, "questions"));
        return Routes.ok("成功", result);
    }

    // finance/planJoinRecord (pageNum, planId): who joined the plan, newest first, a page at a time.
    private Routes.Reply planJoinRecord(Routes.Request request) {
        JsonObject plan = find("plans", "planId", request.field("planId"));
        if (plan == null) {
            return Routes.fail(Routes.FAILED, "计划不存在");
        }
        JsonArray records = Routes.array(plan, "joinRecords");
        JsonObject result = new JsonObject();
        result.add("records", page(records, pageNum(request), RECORD_PAGE_SIZE));
        result.add("pageEntity", pageEntity(records.size(), RECORD_PAGE_SIZE));
        return Routes.ok("成功", result);
    }

    // finance/xsbList: the new-user plans, grouped by product type.
    private Routes.Reply xsbList(Routes.Request request) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject plan : items("plans")) {
            if ("1".equals(Routes.text(plan, "newUser"))) {
                JsonObject item = planItem(plan, XSB_ITEM);
                item.addProperty("lockPeriodTitle", Routes.text(plan, "lockPeriodText"));
                groups.computeIfAbsent(Routes.text(plan, "projectType"), k -> new JsonArray()).add(item);
            }
        }
        JsonObject typeNames = store.getObject("projectTypes");
        JsonArray result = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("projectType", e.getKey());
            group.addProperty("projectTitle", typeNames != null ? Routes.text(typeNames, e.getKey()) : "");
            group.add("list", e.getValue());
            result.add(group);
        }
        return Routes.ok("成功", result);
    }

    // ---- borrow projects ----

    // borrow/borrowList (pageNum): the projects, a page at a time; keshouNum = how many are on sale.
    private Routes.Reply borrowList(Routes.Request request) {
        JsonArray all = new JsonArray();
        int onSale = 0;
        for (JsonObject borrow : items("borrows")) {
            all.add(fill(BORROW_ITEM, borrow));
            if ("2".equals(Routes.text(borrow, "borrowstatus"))) {
                onSale++;
            }
        }
        JsonObject result = new JsonObject();
        result.add("borrowList", page(all, pageNum(request), PAGE_SIZE));
        result.add("pageEntity", pageEntity(all.size(), PAGE_SIZE));
        result.addProperty("keshouNum", String.valueOf(onSale));
        result.addProperty("nextBorrowDate", "");
        return Routes.ok("成功", result);
    }

    // borrow/borrowInfo (borrowId): the project, its borrower and pledges.
    private Routes.Reply borrowInfo(Routes.Request request) {
        JsonObject borrow = find("borrows", "borrowId", request.field("borrowId"));
        if (borrow == null) {
            return Routes.fail(Routes.FAILED, "项目不存在");
        }
        return Routes.ok("成功", borrowDetail(borrow));
    }

    // borrow/repaymentPlan (borrowId): the periods of the project.
    private Routes.Reply repaymentPlan(Routes.Request request) {
        JsonObject borrow = find("borrows", "borrowId", request.field("borrowId"));
        if (borrow == null) {
            return Routes.fail(Routes.FAILED, "项目不存在");
        }
        JsonObject result = new JsonObject();
        result.add("list", Routes.array(borrow, "repaymentPlan"));
        result.addProperty("periodText", "期数");
        result.addProperty("principalText", "应还本息(元)");
        return Routes.ok("成功", result);
    }

    // borrow/borrowInvestRecords (pageNum, borrowId): who lent to the project, a page at a time.
    private Routes.Reply borrowInvestRecords(Routes.Request request) {
        JsonObject borrow = find("borrows", "borrowId", request.field("borrowId"));
        if (borrow == null) {
            return Routes.fail(Routes.FAILED, "项目不存在");
        }
        JsonArray records = Routes.array(borrow, "investRecords");
        JsonObject result = new JsonObject();
        result.add("borrowInvestList", page(records, pageNum(request), RECORD_PAGE_SIZE));
        result.add("pageEntity", pageEntity(records.size(), RECORD_PAGE_SIZE));
        return Routes.ok("成功", result);
    }

    // borrow/borrowInvestPage (borrowId): what the lend screen shows, with the caller's balance and voucher.
    private Routes.Reply borrowInvestPage(Routes.Request request) {
        JsonObject borrow = find("borrows", "borrowId", request.field("borrowId"));
        if (borrow == null) {
            return Routes.fail(Routes.FAILED, "项目不存在");
        }
        JsonObject part = accountPart(request.account);
        JsonObject extra = new JsonObject();
        extra.addProperty("annualRate", Routes.text(borrow, "yield"));
        extra.addProperty("borrowStatus", Routes.text(borrow, "borrowstatus"));
        extra.addProperty("deadLineDesc", Routes.text(borrow, "deadLine") + "个月");
        extra.addProperty("defaultUnit", Routes.text(borrow, "unit"));
        extra.addProperty("isDay", "0");
        extra.addProperty("isvoucher", "1");
        extra.addProperty("usableAmount", Routes.text(part, "usableSum"));
        couponRow(extra, "propsNum", count(part, "djqRed"));
        extra.addProperty("tips", buyTips(Routes.text(borrow, "borrowstatus")));
        return Routes.ok("成功", fill(BORROW_INVEST_PAGE, extra, borrow, part));
    }

    // ---- debts ----

    // debt/findDebtList (filed, pageNum, purpose): debts on sale first, each part sorted by the field.
    private Routes.Reply debtList(Routes.Request request) {
        List<JsonObject> debts = items("debts");
        debts.sort(debtOrder(request.field("filed"), request.field("purpose"), "debtstatus"));
        JsonArray all = new JsonArray();
        int onSale = 0;
        for (JsonObject debt : debts) {
            all.add(fill(DEBT_ITEM, debt));
            if (onSale(debt, "debtstatus")) {
                onSale++;
            }
        }
        JsonObject result = new JsonObject();
        result.add("debtEntityList", page(all, pageNum(request), PAGE_SIZE));
        result.add("pageEntity", pageEntity(all.size(), PAGE_SIZE));
        result.addProperty("forSaleCount", String.valueOf(onSale));
        return Routes.ok("成功", result);
    }

    // debt/findDebtInfo (id): what the debt buy screen shows, with the caller's balance.
    private Routes.Reply debtInfo(Routes.Request request) {
        JsonObject debt = find("debts", "debtId", request.field("id"));
        if (debt == null) {
            return Routes.fail(Routes.FAILED, "债权不存在");
        }
        JsonObject extra = new JsonObject();
        extra.addProperty("annualRate", Routes.text(debt, "annualrate"));
        extra.addProperty("auctionHighPrice", Routes.text(debt, "auctionhighprice"));
        extra.addProperty("auctionMode", Routes.text(debt, "auctionmode"));
        extra.addProperty("borrowTitle", Routes.text(debt, "borrowtitle"));
        extra.addProperty("status", onSale(debt, "debtstatus") ? "2" : "3");
        extra.addProperty("usableAmount", Routes.text(accountPart(request.account), "usableSum"));
        extra.addProperty("tips", buyTips(Routes.text(extra, "status")));
        return Routes.ok("成功", fill(DEBT_INFO, extra, debt, accountPart(request.account)));
    }

    // debt/findDebtBorrowDetail (id): the borrow project behind the debt, and the debt's terms.
    private Routes.Reply debtBorrowDetail(Routes.Request request) {
        JsonObject debt = find("debts", "debtId", request.field("id"));
        JsonObject borrow = debt == null ? null : find("borrows", "borrowId", Routes.text(debt, "borrowId"));
        if (borrow == null) {
            return Routes.fail(Routes.FAILED, "债权不存在");
        }
        JsonObject result = borrowDetail(borrow);
        JsonObject terms = new JsonObject();
        terms.addProperty("annualRate", Routes.text(debt, "annualrate"));
        terms.addProperty("auctionBasePrice", Routes.text(debt, "auctionBasePrice"));
        terms.addProperty("auctionHighPrice", Routes.text(debt, "auctionhighprice"));
        terms.addProperty("auctionMode", Routes.text(debt, "auctionmode"));
        terms.addProperty("debtLimit", Routes.text(debt, "debtlimitDesc"));
        terms.addProperty("debtsum", Routes.text(debt, "debtsum"));
        result.add("debtDetail", terms);
        return Routes.ok("成功", result);
    }

    // debt/findJuTouDebtList (filed 0 default / 1 money / 2 deadline / 3 discount, pageNum, sortord).
    private Routes.Reply juTouDebtList(Routes.Request request) {
        String[] fields = {"", "auctionhighprice", "debtlimit", "auctionmode"};
        int filed = "1".equals(request.field("filed")) ? 1 : "2".equals(request.field("filed")) ? 2
                : "3".equals(request.field("filed")) ? 3 : 0;
        List<JsonObject> debts = items("jutouDebts");
        debts.sort(debtOrder(fields[filed], request.field("sortord"), "debtstatus"));
        JsonArray all = new JsonArray();
        for (JsonObject debt : debts) {
            all.add(fill(JUTOU_ITEM, debt));
        }
        int pageNum = pageNum(request);
        JsonObject pageEntity = pageEntity(all.size(), PAGE_SIZE);
        pageEntity.addProperty("currentPage", String.valueOf(pageNum));
        JsonObject result = new JsonObject();
        result.add("jutouAssignmentList", page(all, pageNum, PAGE_SIZE));
        result.add("pageEntity", pageEntity);
        result.addProperty("loginStatus", request.account != null ? "1" : "0");
        return Routes.ok("成功", result);
    }

    // debt/findJuTouDebtInfo (id): what the jutou debt buy screen shows, with the caller's balance and coupons.
    private Routes.Reply juTouDebtInfo(Routes.Request request) {
        JsonObject debt = find("jutouDebts", "debtId", request.field("id"));
        if (debt == null) {
            return Routes.fail(Routes.FAILED, "债权不存在");
        }
        JsonObject plan = find("plans", "planId", Routes.text(debt, "planId"));
        JsonObject extra = new JsonObject();
        extra.addProperty("debtLimit", Routes.text(debt, "debtlimit"));
        extra.addProperty("lockPeriod", Routes.text(debt, "debtlimit") + "天");
        extra.addProperty("remainAmount", Routes.text(debt, "quitAmount"));
        extra.addProperty("minAmount", Routes.text(debt, "quitAmount"));
        extra.addProperty("maxAmount", Routes.text(debt, "quitAmount"));
        extra.addProperty("status", onSale(debt, "debtstatus") ? "2" : "3");
        extra.addProperty("loginStatus", request.account != null ? "1" : "0");
        extra.addProperty("tips", buyTips(Routes.text(extra, "status")));
        JsonObject result = fill(JUTOU_INFO, extra, debt, accountPart(request.account),
                plan != null ? planItem(plan, PLAN_ITEM) : new JsonObject(), plan);
        result.addProperty("loginStatus", request.account != null ? "1" : "0");
        return Routes.ok("成功", result);
    }

    // ---- helpers ----

    /** The entries of a top-level array of data.json (the live objects). */
    private List<JsonObject> items(String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = store.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(item.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject find(String list, String idKey, String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (JsonObject item : items(list)) {
            if (id.equals(Routes.text(item, idKey))) {
                return item;
            }
        }
        return null;
    }

    /** The buy button's label: status "2" is on sale, "-1" opens later, any other has sold out. */
    private static String buyTips(String status) {
        return "2".equals(status) ? "立即出借" : "-1".equals(status) ? "即将开抢" : "已售罄";
    }

    /** The keys, each from the first source holding it, else "" (the app reads some rows as inner classes
     *  Gson fills without their initializers, so a missing text would be null there). */
    private static JsonObject fill(String[] keys, JsonObject... sources) {
        JsonObject out = Routes.pick(keys, sources);
        for (String key : keys) {
            if (!out.has(key) && !"labels".equals(key)) {
                out.addProperty(key, "");
            }
        }
        return out;
    }

    /** A plan row: its stored keys, with lockPeriod from "lockperiod". */
    private static JsonObject planItem(JsonObject plan, String[] keys) {
        JsonObject named = new JsonObject();
        named.addProperty("lockPeriod", Routes.text(plan, "lockperiod"));
        return fill(keys, named, plan);
    }

    /** The caller's balance, risk assessment and coupon counts (red packets, add-rate coupons, voucher). */
    private static JsonObject accountPart(JsonObject account) {
        JsonObject out = new JsonObject();
        out.addProperty("usableSum", account == null ? "0.00" : Routes.money(Routes.amount(account, "balance")));
        // The buy screens read "1" as "not assessed yet" (they offer the assessment); the account keeps "1" = assessed.
        out.addProperty("riskAssessStatus", account == null ? "" : "1".equals(Routes.text(account, "riskAssessStatus")) ? "0" : "1");
        out.addProperty("riskAssessUrl", account == null ? "" : Routes.text(account, "riskAssessUrl"));
        int red = 0;
        int rate = 0;
        if (account != null) {
            for (JsonElement e : Routes.array(account, "coupons")) {
                JsonObject coupon = e.getAsJsonObject();
                if ("0".equals(Routes.text(coupon, "isused"))) {
                    red += "2".equals(Routes.text(coupon, "cardtype")) ? 1 : 0;
                    rate += "3".equals(Routes.text(coupon, "cardtype")) ? 1 : 0;
                }
            }
        }
        out.addProperty("tzhbRed", String.valueOf(red));
        out.addProperty("zzqRed", String.valueOf(rate));
        out.addProperty("djqRed", account != null && Routes.amount(account, "djqUnusedValue").signum() > 0 ? "1" : "0");
        return out;
    }

    /** The coupon row of a buy screen: tappable ("1") with "N个可用" when the caller holds usable coupons. */
    private static void couponRow(JsonObject result, String tipsKey, int usable) {
        result.addProperty("yhStatus", usable > 0 ? "1" : "0");
        result.addProperty(tipsKey, usable > 0 ? usable + "个可用" : "暂无可用");
    }

    private static int count(JsonObject part, String key) {
        return Integer.parseInt(Routes.text(part, key));
    }

    private static JsonObject borrowDetail(JsonObject borrow) {
        JsonObject named = new JsonObject();
        named.addProperty("title", Routes.text(borrow, "borrowTitle"));
        named.addProperty("paymentMode", Routes.text(borrow, "paymentModeDesc"));
        named.addProperty("rate", Routes.text(borrow, "annualRate") + "%");
        named.addProperty("deadline", Routes.text(borrow, "deadLine") + "个月");
        named.addProperty("borrowTime", Routes.text(borrow, "fundraisingTime"));
        named.addProperty("contractNo", "JK" + Routes.text(borrow, "borrowId"));
        BigDecimal repaid = Routes.amount(borrow, "borrowAmount").subtract(Routes.amount(borrow, "remainingAmount"));
        named.addProperty("hasRepayAmount", Routes.money(repaid));
        JsonObject detail = borrow.has("detail") ? borrow.getAsJsonObject("detail") : new JsonObject();
        JsonObject result = new JsonObject();
        result.add("borrowDetail", fill(BORROW_DETAIL, detail, named, borrow));
        JsonObject borrower = borrow.has("borrower") ? borrow.getAsJsonObject("borrower") : new JsonObject();
        result.add("borrowerDetail", fill(BORROWER_DETAIL, borrower));
        JsonObject pledges = new JsonObject();
        pledges.addProperty("title", "抵质押物");
        pledges.add("list", Routes.array(borrow, "pledges"));
        result.add("pledgeDetail", pledges);
        JsonObject notYetDue = new JsonObject();
        notYetDue.addProperty("title", "未还清借款");
        notYetDue.add("list", new JsonArray());
        result.add("borrowNotYetDueDetail", notYetDue);
        result.addProperty("notYetDueDetailStatus", "0");
        JsonObject riskVo = new JsonObject();
        riskVo.addProperty("title", "风险评估");
        riskVo.addProperty("content", Routes.text(borrow, "riskLevel").isEmpty() ? "稳健型" : Routes.text(borrow, "riskLevel"));
        result.add("riskAssessDetailVo", riskVo);
        result.addProperty("capitalSafe", "风险备付金");
        result.addProperty("risk", Routes.text(riskVo, "content"));
        result.addProperty("riskUrl", "");
        return result;
    }

    /** On sale (status "2") first; then by the numeric value of the field, ASC or DESC; else by list order. */
    private static Comparator<JsonObject> debtOrder(final String field, String order, final String statusKey) {
        final int sign = "ASC".equalsIgnoreCase(order) ? 1 : -1;
        return (a, b) -> {
            int sale = Boolean.compare(onSale(b, statusKey), onSale(a, statusKey));
            if (sale != 0 || field.isEmpty()) {
                return sale;
            }
            return sign * number(a, field).compareTo(number(b, field));
        };
    }

    private static boolean onSale(JsonObject debt, String statusKey) {
        return "2".equals(Routes.text(debt, statusKey)) && !"1".equals(Routes.text(debt, "sold"));
    }

    private static BigDecimal number(JsonObject o, String key) {
        try {
            return new BigDecimal(Routes.text(o, key).replaceAll("[^0-9.]", ""));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static int pageNum(Routes.Request request) {
        try {
            return Math.max(1, Integer.parseInt(request.field("pageNum")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static JsonArray page(JsonArray all, int pageNum, int size) {
        JsonArray out = new JsonArray();
        for (int i = (pageNum - 1) * size; i < Math.min(all.size(), pageNum * size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static JsonObject pageEntity(int total, int size) {
        JsonObject page = new JsonObject();
        page.addProperty("totalCount", String.valueOf(total));
        page.addProperty("totalPage", String.valueOf(Math.max(1, (total + size - 1) / size)));
        return page;
    }
}
