/*
 * Stand-in for the savings platform's server, which can't be had here: the rules for exits, transfers and continuing to invest.
 *
 * Each action changes the investment in the account's state (see RecordsRoutes for its keys), so the plan
 * status screens show the change: renewal on/off sets "isContinue" (and "templeId"); a priority transfer
 * (debt/renewalInvest) sets status "8"; early exit, quick quit and debt transfer set status "2" (exiting);
 * an appointment quit stores "appointment" until it is cancelled. Renewal templates, priority-transfer
 * combos and the exit reasons are the site-wide "continueTemplates", "precedenceCombos" and "exitReasons";
 * coupons of cardtype "5" are the priority-transfer coupons. A discount must lie in DISCOUNT_MIN..DISCOUNT_MAX.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

class ExitRoutes {

    static final BigDecimal DISCOUNT_MIN = new BigDecimal("9.0");
    static final BigDecimal DISCOUNT_MAX = new BigDecimal("10.0");
    /** The fee of an exit or transfer: 0.5% of the principal. */
    static final BigDecimal FEE_RATE = new BigDecimal("0.005");
    static final String CGT_PAGE = "https://wap.savings.example/cgt/";
    /** The status with which a second appointment quit is refused (the app then shows the appointment's status page). */
    static final int APPOINTMENT_EXISTS = 4009;

    static void register(Routes routes, Store store) {
        routes.login("assets/userContinueList", req -> userContinueList(store, req));
        routes.login("assets/plus/continued/investment", req -> continueTemplates(store));
        routes.login("invest/changePlanStatus", ExitRoutes::changePlanStatus);
        routes.login("assets/plus/continued/diff/view", req -> continueDiff(store, req));
        routes.login("debt/precedenceTransfer", req -> precedenceTransfer(store, req));
        routes.login("assets/assetsyzjListNew", ExitRoutes::transferCoupons);
        routes.login("debt/renewalInvest", ExitRoutes::renewalInvest);
        routes.login("debt/manualTransfer", req -> manualTransfer(store, req));
        routes.login("assets/planExitPage", req -> planExitPage(store, req));
        routes.login("assets/planExitReason", ExitRoutes::planExitReason);
        routes.login("assets/planExitDiscountAndReason", ExitRoutes::planExitReason);
        routes.login("assets/planQuickQuitIndex", req -> quickQuitIndex(store, req));
        routes.login("assets/planQuickQuitConfirmIndex", ExitRoutes::quickQuitConfirm);
        routes.login("assets/planQuickQuit", ExitRoutes::quickQuit);
        routes.login("assets/raiseAppointmentQuitIndex", req -> appointmentQuitIndex(store, req));
        routes.login("assets/raiseAppointmentQuit", req -> raiseAppointmentQuit(store, req));
        routes.login("assets/raiseAppointmentRecord", ExitRoutes::appointmentRecord);
        routes.login("assets/cancelAppointmentQuit", ExitRoutes::cancelAppointmentQuit);
        routes.login("invest/clickAssignmentDebt", req -> clickAssignmentDebt(store, req));
        routes.login("invest/assignmentDebtNext", ExitRoutes::assignmentDebtNext);
        routes.login("invest/assignmentDebt", ExitRoutes::assignmentDebt);
    }

    // ---- continuing to invest ----

    // assets/userContinueList (pageNum, type 0 = renewal off | 1 = renewal on): the holding plans that can renew.
    private static Routes.Reply userContinueList(Store store, Routes.Request request) {
        String wanted = "1".equals(request.field("type")) ? "1" : "0";
        List<JsonObject> plans = new ArrayList<>();
        for (JsonElement e : Routes.array(request.account, "investments")) {
            JsonObject invest = e.getAsJsonObject();
            if ("1".equals(Routes.text(invest, "status")) && wanted.equals(RecordsRoutes.isContinue(invest))) {
                plans.add(invest);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject invest : RecordsRoutes.page(plans, request)) {
            JsonObject product = RecordsRoutes.productOf(store, invest);
            JsonObject item = new JsonObject();
            item.addProperty("projectId", Routes.text(invest, "investId"));
            item.addProperty("planId", Routes.text(invest, "projectId"));
            item.addProperty("status", Routes.text(invest, "status"));
            item.addProperty("title", Routes.text(invest, "title"));
            item.addProperty("annualRate", Routes.text(product, "yield"));
            item.addProperty("deadline", Routes.text(product, "lockperiod"));
            item.addProperty("isContinue", RecordsRoutes.isContinue(invest));
            JsonArray contents = new JsonArray();
            contents.add(RecordsRoutes.content("出借金额(元)", Routes.text(invest, "amount")));
            contents.add(RecordsRoutes.content("到期日期", RecordsRoutes.endDate(store, invest).toString()));
            item.add("contentList", contents);
            list.add(item);
        }
        return RecordsRoutes.pagedOk("list", list, plans.size());
    }

    // assets/plus/continued/investment: the templates a plan can renew into (isableInvest 1 = can't be chosen now).
    private static Routes.Reply continueTemplates(Store store) {
        JsonObject result = new JsonObject();
        JsonArray list = new JsonArray();
        JsonElement templates = store.get("continueTemplates");
        if (templates != null && templates.isJsonArray()) {
            for (JsonElement t : templates.getAsJsonArray()) {
                JsonObject item = t.getAsJsonObject().deepCopy();
                if (!item.has("isableInvest")) {
                    item.addProperty("isableInvest", 0);
                }
                list.add(item);
            }
        }
        if (list.size() == 0) {
            return Routes.fail(Routes.FAILED, "暂无可续期产品");
        }
        result.add("list", list);
        result.addProperty("protocolText", "《续期服务协议》");
        result.addProperty("investProtocolLink", "https://wap.savings.example/agreement/continue");
        result.addProperty("authProtocolLink", "https://wap.savings.example/agreement/auth");
        result.addProperty("fluidityUrl", "https://wap.savings.example/help/fluidity");
        result.addProperty("onlineLoanUrl", "https://wap.savings.example/help/loan");
        return Routes.ok("成功", result);
    }

    static JsonObject template(Store store, String templateId) {
        JsonElement templates = store.get("continueTemplates");
        if (templates != null && templates.isJsonArray()) {
            for (JsonElement t : templates.getAsJsonArray()) {
                if (templateId.equals(Routes.text(t.getAsJsonObject(), "templateId"))) {
                    return t.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // invest/changePlanStatus (tdprId = investIds joined by ",", templeId, type 1 = renewal on | 2 = off).
    private static Routes.Reply changePlanStatus(Routes.Request request) {
        String type = request.field("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            return Routes.fail(Routes.FAILED, "操作类型错误");
        }
        if ("1".equals(type) && request.field("templeId").isEmpty()) {
            return Routes.fail(Routes.FAILED, "您还未选择续期产品");
        }
        List<JsonObject> plans = new ArrayList<>();
        for (String id : request.field("tdprId").split(",")) {
            JsonObject invest = RecordsRoutes.findInvestment(request.account, id.trim());
            if (invest == null) {
                return RecordsRoutes.noInvestment();
            }
            plans.add(invest);
        }
        for (JsonObject invest : plans) {
            invest.addProperty("isContinue", "1".equals(type) ? "1" : "0");
            invest.addProperty("templeId", "1".equals(type) ? request.field("templeId") : "");
        }
        return Routes.ok("1".equals(type) ? "已开启续期" : "已关闭续期", new JsonPrimitive(true));
    }

    // assets/plus/continued/diff/view (investId): the plan before and after its renewal, when renewal is on.
    private static Routes.Reply continueDiff(Store store, Routes.Request request) {
        JsonObject invest = RecordsRoutes.findInvestment(request.account, request.field("investId"));
        if (invest == null) {
            return RecordsRoutes.noInvestment();
        }
        JsonObject template = template(store, Routes.text(invest, "templeId"));
        if (!"1".equals(RecordsRoutes.isContinue(invest)) || template == null) {
            return Routes.fail(Routes.FAILED, "未开启续期");
        }
        JsonObject product = RecordsRoutes.productOf(store, invest);
        JsonObject oldPlan = new JsonObject();
        oldPlan.addProperty("investId", Routes.text(invest, "investId"));
        oldPlan.addProperty("planId", Routes.text(invest, "projectId"));
        oldPlan.addProperty("webStatus", Routes.text(invest, "status"));
        oldPlan.addProperty("title", Routes.text(invest, "title"));
        oldPlan.addProperty("yield", Routes.text(product, "yield"));
        oldPlan.addProperty("lockPeriod", Routes.text(product, "lockperiod"));
        oldPlan.addProperty("holdingAmount", Routes.text(invest, "amount"));
        oldPlan.addProperty("exitTime", RecordsRoutes.endDate(store, invest).toString());
        JsonObject newPlan = oldPlan.deepCopy();
        newPlan.addProperty("templateType", "0");
        newPlan.addProperty("title", Routes.text(template, "title"));
        newPlan.addProperty("yield", Routes.text(template, "yield"));
        newPlan.addProperty("lockPeriod", Routes.text(template, "lockPeriod"));
        JsonObject result = new JsonObject();
        result.addProperty("investId", Routes.text(invest, "investId"));
        result.addProperty("planId", Routes.text(invest, "projectId"));
        result.addProperty("webStatus", Routes.text(invest, "status"));
        result.add("oldPlan", oldPlan);
        result.add("newPlan", newPlan);
        result.addProperty("isCombo", false);
        result.addProperty("isComboSimple", true);
        result.add("comboList", new JsonArray());
        return Routes.ok("成功", result);
    }

    // debt/precedenceTransfer (investId): the renewal combos a queueing plan can transfer into first.
    private static Routes.Reply precedenceTransfer(Store store, Routes.Request request) {
        JsonObject invest = RecordsRoutes.findInvestment(request.account, request.field("investId"));
        if (invest == null) {
            return RecordsRoutes.noInvestment();
        }
        if (!"5".equals(Routes.text(invest, "status"))) {
            return Routes.fail(Routes.FAILED, "当前状态不可优先转让");
        }
        String couponCount = String.valueOf(RecordsRoutes.unusedCoupons(request.account, "5").size());
        JsonArray comboList = new JsonArray();
        JsonElement combos = store.get("precedenceCombos");
        if (combos != null && combos.isJsonArray()) {
            for (JsonElement c : combos.getAsJsonArray()) {
                JsonObject combo = c.getAsJsonObject().deepCopy();
                combo.addProperty("yzjCount", couponCount);
                comboList.add(combo);
            }
        }
        JsonObject result = new JsonObject();
        result.add("comboList", comboList);
        return Routes.ok("成功", result);
    }

    // assets/assetsyzjListNew (pageNum, plusTemplateId, proTemplateId, investId): the priority-transfer coupons.
    private static Routes.Reply transferCoupons(Routes.Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject coupon : RecordsRoutes.page(RecordsRoutes.unusedCoupons(request.account, "5"), request)) {
            JsonObject item = new JsonObject();
            item.addProperty("vId", Routes.text(coupon, "id"));
            item.addProperty("title", Routes.text(coupon, "name"));
            item.addProperty("status", "1");
            item.addProperty("surplusValue", Routes.text(coupon, "amount"));
            item.addProperty("usableRange", Routes.text(coupon, "usableRange"));
            item.addProperty("useScope", Routes.text(coupon, "usableRange"));
            item.addProperty("validTime", Routes.text(coupon, "endTime"));
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("zzqListEntitity", list);
        return Routes.ok("成功", result);
    }

    // debt/renewalInvest (investId, plusTemplateId, proTemplateId, vId?): the queueing plan transfers first into the combo.
    private static Routes.Reply renewalInvest(Routes.Request request) {
        JsonObject invest = RecordsRoutes.findInvestment(request.account, request.field("investId"));
        if (invest == null) {
            return RecordsRoutes.noInvestment();
        }
        if (!"5".equals(Routes.text(invest, "status"))) {
            return Routes.fail(Routes.FAILED, "当前状态不可优先转让");
        }
        if (request.field("plusTemplateId").isEmpty() || request.field("proTemplateId").isEmpty()) {
            return Routes.fail(Routes.FAILED, "请选择续期组合");
        }
        JsonObject coupon = null;
        if (!request.field("vId").isEmpty()) {
            coupon = RecordsRoutes.findCoupon(request.account, request.field("vId"));
            if (coupon == null || !"0".equals(Routes.text(coupon, "isused")) || !"5".equals(Routes.text(coupon, "cardtype"))) {
                return Routes.fail(Routes.FAILED, "该优转券不可用");
            }
            coupon.addProperty("isused", "1");
        }
        invest.addProperty("status", "8");
        invest.addProperty("templeId", request.field("plusTemplateId") + "," + request.field("proTemplateId"));
        return Routes.ok("优先转让成功", null);
    }

    // ---- exits ----

    /** Days the plan has been held, as the screens show it. */
    static String holdTime(JsonObject invest) {
        return ChronoUnit.DAYS.between(RecordsRoutes.investDate(invest), LocalDate.now()) + "天";
    }

    static BigDecimal fee(JsonObject invest) {
        return Routes.amount(invest, "amount").multiply(FEE_RATE).setScale(2, RoundingMode.HALF_UP);
    }

    static JsonArray reasons(Store store) {
        JsonElement reasons = store.get("exitReasons");
        return reasons != null && reasons.isJsonArray() ? reasons.getAsJsonArray().deepCopy() : new JsonArray();
    }

    /** The discount as a number in DISCOUNT_MIN..DISCOUNT_MAX, or null. */
    static BigDecimal discount(String text) {
        try {
            BigDecimal d = new BigDecimal(text);
            return d.compareTo(DISCOUNT_MIN) < 0 || d.compareTo(DISCOUNT_MAX) > 0 ? null : d;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Routes.Reply badDiscount() {
        return Routes.fail(Routes.FAILED, "转让折扣须在" + DISCOUNT_MIN + "-" + DISCOUNT_MAX + "折之间");
    }

    /** The holding plan an exit starts from, or null. */
    static JsonObject holdingPlan(Routes.Request request) {
        JsonObject invest = RecordsRoutes.findInvestment(request.account, request.field("investId"));
        return invest != null && ("1".equals(Routes.text(invest, "status")) || "3".equals(Routes.text(invest, "status"))) ? invest : null;
    }

    static Routes.Reply notHolding() {
        return Routes.fail(Routes.FAILED, "当前状态不可退出");
    }

    static Routes.Reply cgtData(String page, JsonObject invest) {
        JsonObject result = new JsonObject();
        result.addProperty("cgtData", CGT_PAGE + page + "?investId=" + Routes.text(invest, "investId"));
        return Routes.ok("成功", result);
    }

    /** Marks the plan as exiting with the discount and reason it leaves with. */
    static void startExit(JsonObject invest, BigDecimal discount, String reason) {
        invest.addProperty("status", "2");
        invest.addProperty("exitDiscount", discount.toPlainString());
        invest.addProperty("exitReason", reason);
        invest.remove("appointment");
    }

    // debt/manualTransfer (investId): a queueing plan's manual transfer page.
    private static Routes.Reply manualTransfer(Store store, Routes.Request request) {
        JsonObject invest = RecordsRoutes.findInvestment(request.account, request.field("investId"));
        if (invest == null) {
            return RecordsRoutes.noInvestment();
        }
        if (!"5".equals(Routes.text(invest, "status"))) {
            return Routes.fail(Routes.FAILED, "当前状态不可手动转让");
        }
        JsonObject result = exitPage(store, invest);
        result.addProperty("deadLine", RecordsRoutes.endDate(store, invest).toString());
        result.addProperty("discount", 10.0f);
        return Routes.ok("成功", result);
    }

    static JsonObject exitPage(Store store, JsonObject invest) {
        JsonObject result = new JsonObject();
        result.addProperty("title", Routes.text(invest, "title"));
        result.addProperty("holdTime", holdTime(invest));
        result.addProperty("earnInterest", Routes.money(Routes.amount(invest, "earned")) + "元");
        result.addProperty("feeAmount", Routes.money(fee(invest)) + "元");
        result.addProperty("tips", "转让成功后资金将返还至账户余额");
        result.addProperty("newTips", "转让折扣" + DISCOUNT_MIN + "-" + DISCOUNT_MAX + "折，手续费为本金的0.5%");
        result.addProperty("requestNo", "R" + Routes.text(invest, "investId"));
        result.addProperty("cgtData", CGT_PAGE + "transfer?investId=" + Routes.text(invest, "investId"));
        result.add("reasons", reasons(store));
        return result;
    }

    // assets/planExitPage (investId): the early-exit page of a holding plan.
    private static Routes.Reply planExitPage(Store store, Routes.Request request) {
        JsonObject invest = holdingPlan(request);
        if (invest == null) {
            return notHolding();
        }
        JsonObject result = exitPage(store, invest);
        result.addProperty("backMoney", Routes.money(Routes.amount(invest, "amount").subtract(fee(invest))) + "元");
        result.addProperty("switchDiscount", "");
        return Routes.ok("成功", result);
    }

    // assets/planExitReason (discount, investId, reason, requestNo): the exit's figures; the plan is now exiting.
    private static Routes.Reply planExitReason(Routes.Request request) {
        JsonObject invest = RecordsRoutes.findInvestment(request.account, request.field("investId"));
        String status = invest == null ? "" : Routes.text(invest, "status");
        if (invest == null || !("1".equals(status) || "3".equals(status) || "5".equals(status))) {
            return notHolding();
        }
        if (request.field("reason").isEmpty()) {
            return Routes.fail(Routes.FAILED, "请选择转让原因");
        }
        BigDecimal discount = discount(request.field("discount"));
        if (discount == null) {
            return badDiscount();
        }
        if (!("R" + Routes.text(invest, "investId")).equals(request.field("requestNo"))) {
            return Routes.fail(Routes.FAILED, "请求已失效，请重新进入");
        }
        BigDecimal principal = Routes.amount(invest, "amount");
        BigDecimal price = principal.multiply(discount).divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP);
        JsonArray items = new JsonArray();
        items.add(item("转让本金", Routes.money(principal) + "元"));
        items.add(item("转让折扣", discount.toPlainString() + "折"));
        items.add(item("转让原因", request.field("reason")));
        items.add(item("手续费", Routes.money(fee(invest)) + "元"));
        items.add(item("预计到账", Routes.money(price.subtract(fee(invest))) + "元"));
        startExit(invest, discount, request.field("reason"));
        JsonObject result = new JsonObject();
        result.add("items", items);
        return Routes.ok("成功", result);
    }

    private static JsonObject item(String name, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("value", value);
        return item;
    }

    // assets/planQuickQuitIndex (investId): the fast-abort page of a holding plan.
    private static Routes.Reply quickQuitIndex(Store store, Routes.Request request) {
        JsonObject invest = holdingPlan(request);
        if (invest == null) {
            return notHolding();
        }
        JsonObject result = new JsonObject();
        result.addProperty("investId", Routes.text(invest, "investId"));
        result.addProperty("title", Routes.text(invest, "title"));
        result.addProperty("principal", Routes.text(invest, "amount"));
        result.addProperty("interest", Routes.text(invest, "interest"));
        result.addProperty("debtValue", Routes.money(Routes.amount(invest, "amount").add(Routes.amount(invest, "earned"))));
        result.addProperty("dueAmount", Routes.money(Routes.amount(invest, "amount").add(Routes.amount(invest, "interest"))));
        result.addProperty("interestFee", Routes.money(fee(invest)));
        result.addProperty("restDeadline", ChronoUnit.DAYS.between(LocalDate.now(), RecordsRoutes.endDate(store, invest)) + "天");
        result.add("reasons", reasons(store));
        return Routes.ok("成功", result);
    }

    /** What a transfer at the discount brings: the price, the loss against the principal, the fee and the money received. */
    static JsonObject transferNext(JsonObject invest, BigDecimal discount, String protocol) {
        BigDecimal principal = Routes.amount(invest, "amount");
        BigDecimal price = principal.multiply(discount).divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP);
        JsonObject result = new JsonObject();
        result.addProperty("investId", Routes.text(invest, "investId"));
        result.addProperty("assignmentPrice", Routes.money(price));
        result.addProperty("loseMoney", Routes.money(principal.subtract(price)));
        result.addProperty("manageFee", Routes.money(fee(invest)));
        result.addProperty("factMoney", Routes.money(price.subtract(fee(invest))));
        result.addProperty("assignmentProtocol", "https://wap.savings.example/agreement/" + protocol);
        return result;
    }

    // assets/planQuickQuitConfirmIndex (desc, discount, investId): the figures of the fast abort.
    private static Routes.Reply quickQuitConfirm(Routes.Request request) {
        JsonObject invest = holdingPlan(request);
        if (invest == null) {
            return notHolding();
        }
        BigDecimal discount = discount(request.field("discount"));
        return discount == null ? badDiscount() : Routes.ok("成功", transferNext(invest, discount, "quickQuit"));
    }

    // assets/planQuickQuit (desc, discount, investId, projectType): the fast abort goes to the depository page; the plan is exiting.
    private static Routes.Reply quickQuit(Routes.Request request) {
        JsonObject invest = holdingPlan(request);
        if (invest == null) {
            return notHolding();
        }
        BigDecimal discount = discount(request.field("discount"));
        if (discount == null) {
            return badDiscount();
        }
        startExit(invest, discount, request.field("desc"));
        return cgtData("quickQuit", invest);
    }

    // assets/raiseAppointmentQuitIndex (type, investId): the dates a holding plan can be booked to quit on.
    private static Routes.Reply appointmentQuitIndex(Store store, Routes.Request request) {
        JsonObject invest = holdingPlan(request);
        if (invest == null) {
            return notHolding();
        }
        JsonArray list = new JsonArray();
        LocalDate end = RecordsRoutes.endDate(store, invest);
        for (int months = 1; months <= 3; months++) {
            LocalDate deadline = LocalDate.now().plusMonths(months);
            if (deadline.isAfter(end)) {
                break;
            }
            list.add(appointment(invest, deadline));
        }
        if (list.size() == 0) {
            return Routes.fail(Routes.FAILED, "距到期不足一个月，不可预约退出");
        }
        JsonObject result = new JsonObject();
        result.addProperty("investId", Routes.text(invest, "investId"));
        result.add("list", list);
        result.add("reasons", reasons(store));
        return Routes.ok("成功", result);
    }

    static JsonObject appointment(JsonObject invest, LocalDate deadline) {
        JsonObject item = new JsonObject();
        item.addProperty("deadline", deadline.toString());
        item.addProperty("quitAmount", Routes.text(invest, "amount"));
        item.addProperty("lostMoney", Routes.money(fee(invest)));
        item.addProperty("fee", Routes.money(fee(invest)));
        item.addProperty("repaymentDate", deadline.plusDays(3).toString());
        item.addProperty("quitDate", deadline.toString());
        item.addProperty("tips", "预约成功后将于" + deadline + "退出");
        return item;
    }

    // assets/raiseAppointmentQuit (deadline, investId): books the quit; a plan already booked answers APPOINTMENT_EXISTS.
    private static Routes.Reply raiseAppointmentQuit(Store store, Routes.Request request) {
        JsonObject invest = holdingPlan(request);
        if (invest == null) {
            return notHolding();
        }
        if (invest.has("appointment")) {
            return Routes.fail(APPOINTMENT_EXISTS, "您已预约退出，退出日期" + Routes.text(invest.getAsJsonObject("appointment"), "deadline"));
        }
        LocalDate deadline = RecordsRoutes.date(request.field("deadline"));
        if (deadline == null || !deadline.isAfter(LocalDate.now()) || deadline.isAfter(RecordsRoutes.endDate(store, invest))) {
            return Routes.fail(Routes.FAILED, "请选择预约退出日期");
        }
        invest.add("appointment", appointment(invest, deadline));
        return cgtData("appointmentQuit", invest);
    }

    // assets/raiseAppointmentRecord (type, investId): the plan's booked quit.
    private static Routes.Reply appointmentRecord(Routes.Request request) {
        JsonObject invest = RecordsRoutes.findInvestment(request.account, request.field("investId"));
        if (invest == null) {
            return RecordsRoutes.noInvestment();
        }
        if (!invest.has("appointment")) {
            return Routes.fail(Routes.FAILED, "暂无预约退出记录");
        }
        JsonObject result = new JsonObject();
        result.addProperty("investId", Routes.text(invest, "investId"));
        result.addProperty("quitDesc", "预约退出中");
        result.add("appointment", invest.getAsJsonObject("appointment").deepCopy());
        return Routes.ok("成功", result);
    }

    // assets/cancelAppointmentQuit (deadline, investId): cancels the booked quit; the plan holds on.
    private static Routes.Reply cancelAppointmentQuit(Routes.Request request) {
        JsonObject invest = RecordsRoutes.findInvestment(request.account, request.field("investId"));
        if (invest == null) {
            return RecordsRoutes.noInvestment();
        }
        if (!invest.has("appointment")
                || !request.field("deadline").equals(Routes.text(invest.getAsJsonObject("appointment"), "deadline"))) {
            return Routes.fail(Routes.FAILED, "暂无预约退出记录");
        }
        invest.remove("appointment");
        return Routes.ok("已取消预约退出", null);
    }

    // ---- debt transfer ----

    // invest/clickAssignmentDebt (investId): the transfer page of a holding loan investment.
    private static Routes.Reply clickAssignmentDebt(Store store, Routes.Request request) {
        JsonObject invest = holdingPlan(request);
        if (invest == null) {
            return notHolding();
        }
        BigDecimal principal = Routes.amount(invest, "amount");
        JsonObject result = new JsonObject();
        result.addProperty("forPrincipal", Routes.money(principal));
        result.addProperty("forPrincipalAll", Routes.money(principal));
        result.addProperty("partMoney", Routes.money(principal));
        result.addProperty("recievedPI", Routes.money(Routes.amount(invest, "earned")));
        result.addProperty("remainBorrowLimit", ChronoUnit.DAYS.between(LocalDate.now(), RecordsRoutes.endDate(store, invest)) + "天");
        result.addProperty("lastrepayDate", RecordsRoutes.endDate(store, invest).toString());
        result.addProperty("debtFee", Routes.money(fee(invest)));
        result.addProperty("assignmentSPercent", DISCOUNT_MIN.toPlainString());
        result.addProperty("assignmentEPercent", DISCOUNT_MAX.toPlainString());
        result.add("reasons", reasons(store));
        return Routes.ok("成功", result);
    }

    // invest/assignmentDebtNext (desc, discount, investId): the figures of the transfer.
    private static Routes.Reply assignmentDebtNext(Routes.Request request) {
        JsonObject invest = holdingPlan(request);
        if (invest == null) {
            return notHolding();
        }
        BigDecimal discount = discount(request.field("discount"));
        return discount == null ? badDiscount() : Routes.ok("成功", transferNext(invest, discount, "assignment"));
    }

    // invest/assignmentDebt (discount, investId, projectType): the transfer goes to the depository page; the investment is exiting.
    private static Routes.Reply assignmentDebt(Routes.Request request) {
        JsonObject invest = holdingPlan(request);
        if (invest == null) {
            return notHolding();
        }
        BigDecimal discount = discount(request.field("discount"));
        if (discount == null) {
            return badDiscount();
        }
        startExit(invest, discount, Routes.text(invest, "exitReason"));
        return cgtData("assignmentDebt", invest);
    }
}
