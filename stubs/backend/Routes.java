/*
 * Stand-in for the savings platform's server, which can't be had here: its rules. One route per
 * path the app's Retrofit interfaces declare (DECLARED); each answers from the state in Store.
 * A path with a rule below answers by it; a declared path without one answers the result stored
 * under its path in data.json "fixed", else NOT_SUPPORTED; any other path answers UNKNOWN_PATH.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Routes {

    /** The 8-byte DES key (DES/ECB/PKCS5Padding, Base64) of the app's DesCipher. */
    public static final String DES_KEY = "mirito12";

    public static final int OK = 0;
    public static final int FAILED = 1;
    /** The app treats -3 (and 11002/11003) as an expired login. */
    public static final int TOKEN_EXPIRED = -3;
    public static final int UNKNOWN_PATH = 404;
    public static final int NOT_SUPPORTED = 501;

    /** Every path the app's Retrofit interfaces declare. */
    static final Set<String> DECLARED = new HashSet<>(Arrays.asList(
            "agreement/download", "agreement/list",
            "assets/assetsCouponList", "assets/assetsCouponListNew", "assets/assetsyzjListNew",
            "assets/backUnmatchMoney", "assets/bankLimitsList", "assets/borrowInvestDetail",
            "assets/cancelAppointmentQuit", "assets/clickRecharge", "assets/clickWithdraw",
            "assets/confirm", "assets/couponRed", "assets/exeZzq", "assets/filterRepayment", "assets/index",
            "assets/investPreferential", "assets/matchTargetList", "assets/myArticleProjectList",
            "assets/myInvestAll", "assets/myInvestBorrow", "assets/myInvestPlan",
            "assets/myNewInvestPlanPageData", "assets/openTransferRecharge", "assets/pieDetail",
            "assets/planExitDiscountAndReason", "assets/planExitPage", "assets/planExitReason",
            "assets/planQuickQuit", "assets/planQuickQuitConfirmIndex", "assets/planQuickQuitIndex",
            "assets/plus/continued/diff/view", "assets/plus/continued/investment",
            "assets/raiseAppointmentQuit", "assets/raiseAppointmentQuitIndex",
            "assets/raiseAppointmentRecord", "assets/recharge", "assets/repaymentDetail",
            "assets/repaymentFilterDetail", "assets/repaymentIndex", "assets/risk", "assets/risk/find",
            "assets/transactionDetail", "assets/transactionList", "assets/userAdditionCheck",
            "assets/userAssetDetail", "assets/userContinueList", "assets/userInvestDetail",
            "assets/userInvestList", "assets/withdraw",
            "borrow/borrowBuy", "borrow/borrowBuyStatus", "borrow/borrowInfo", "borrow/borrowInvestPage",
            "borrow/borrowInvestRecords", "borrow/borrowList", "borrow/repaymentPlan",
            "cgt/bindBankcard", "cgt/modifyBankPhone", "cgt/modifyPassword", "cgt/register",
            "current/borrowDetail", "current/borrowList", "current/index", "current/outMoney",
            "current/outMoneyIndex",
            "debt/buyDebt", "debt/buyJuTouDebt", "debt/findDebtBorrowDetail", "debt/findDebtInfo",
            "debt/findDebtList", "debt/findJuTouDebtInfo", "debt/findJuTouDebtList", "debt/manualTransfer",
            "debt/precedenceTransfer", "debt/renewalInvest",
            "finance/anxinEarnPlanBuy", "finance/anxinEarnPlanDetail", "finance/anxinEarnPlanInvestInfo",
            "finance/anxinEarnPlanList", "finance/index", "finance/jucaiPlanBuy", "finance/jucaiPlanDetail",
            "finance/jucaiPlanFQA", "finance/jucaiPlanInvestInfo", "finance/jucaiPlanList",
            "finance/jucaiProBuy", "finance/jucaiProDetail", "finance/jucaiProFQA",
            "finance/jucaiProInvestInfo", "finance/jucaiProList", "finance/monthSalaryPlanBuy",
            "finance/monthSalaryPlanDetail", "finance/monthSalaryPlanFQA",
            "finance/monthSalaryPlanInvestInfo", "finance/monthSalaryPlanList", "finance/planBuy",
            "finance/planDetail", "finance/planFQA", "finance/planInvestInfo", "finance/planJoinRecord",
            "finance/planList", "finance/queryBuyPlanStatus", "finance/raisePlanBuy",
            "finance/raisePlanDetail", "finance/raisePlanFQA", "finance/raisePlanInvestInfo",
            "finance/raisePlanList", "finance/xsbList",
            "find/icon", "find/index", "find/message", "find/splash", "find/switchIndex",
            "img/code",
            "index/mailList", "index/mailReadAll", "index/notice", "index/noticeList",
            "index/noticeReadAll", "index/projectShare", "index/pushUserGroup",
            "invest/assignmentDebt", "invest/assignmentDebtNext", "invest/changePlanStatus",
            "invest/clickAssignmentDebt",
            "pageAdvertise/findPageAdvertise",
            "sms/email", "sms/findPwd", "sms/modifyPhone", "sms/newPhone", "sms/register", "sms/unbind",
            "springwind/sharesuccess",
            "start/data",
            "transfer/notOpenInfo", "transfer/openInfo", "transfer/openStatus",
            "user/addFeedback", "user/bankList", "user/bankcard", "user/bindEmail", "user/bindingAddress",
            "user/bindingRelation", "user/count/app/list", "user/findPwd", "user/findPwdStepOne",
            "user/identify", "user/index", "user/info", "user/login", "user/logout", "user/modifyCellphone",
            "user/modifyCellphoneOne", "user/modifyLoginPassword", "user/modifyUsername", "user/register",
            "user/registerIndex", "user/share", "user/sharebyshow", "user/toAddress", "user/toRelation",
            "user/unbindBankCheckCard", "user/unbindBankCheckIdNo", "user/unbindBankSubmit",
            "user/unbindBankUploadImg", "user/uploadAvatar"
    ));

    // The keys of the entity classes the app reads each result into.
    static final String[] LOGIN_ENTITY = {"userName", "headImg", "auditStatus", "cgtStatus", "level", "udeskToken",
            "isEmployee"};
    static final String[] VERSION_ENTITY = {"imgPath", "link", "updateStatus", "updateContent", "downloadLink"};
    static final String[] SPLASH_ENTITY = {"isUpdate", "imageList", "updateTime"};
    static final String[] FINANCIAL_ITEM = {"projectId", "projectType", "templateId", "planType", "title", "labels",
            "yield", "yieldText", "incomeDesc", "jxStatus", "jxRate", "activeTag", "hbStatus", "hbTips", "lockperiod",
            "lockperiodText", "copywriting", "isShowQuestionMark"};
    static final String[] DISCOVERY_PAGE = {"bannerList", "moduleList"};
    static final String[] ACCOUNT_SECURITY_RESULT = {"cellphone", "cellphoneText", "cgtBankPhoneLink", "cgtDealPwdLink",
            "cgtStatus", "email", "emailStatus", "headImg", "nameStatus", "phoneStatus", "realName", "userInfoLink",
            "userName", "useClauseUrl", "bankCard", "bankCardStatus", "cgt", "bankList"};
    static final String[] MINE_HOME_RESULT = {"bbsLink", "headImg", "helpLink", "hotline", "mallLink", "mallText",
            "nickName", "signLink", "signText", "svip", "wechatNo", "svipLink", "nameStatus", "userName", "level",
            "isEmployee"};
    static final String[] ASSETS_HOME_RESULT = {"currentHoldFlag", "repaymentDay", "repaymentDesc", "riskAssessStatus",
            "riskAssessType", "riskAssessAdviseInvestAmount", "riskAssessDesc", "riskAssessUrl", "totalAssetsText",
            "totalProceedsText", "residueAmount", "residueInvest", "confirmed", "cgt"};

    /** What a route gets: the form fields, the token header and the account it stands for (or null). */
    public static class Request {
        public final String path;
        public final Map<String, String> form;
        public final String token;
        public final JsonObject account;

        Request(String path, Map<String, String> form, String token, JsonObject account) {
            this.path = path;
            this.form = form;
            this.token = token;
            this.account = account;
        }

        public String field(String name) {
            String value = form.get(name);
            return value == null ? "" : value.trim();
        }
    }

    /** The envelope's status, msg and result (null = none). */
    public static class Reply {
        public final int status;
        public final String msg;
        public final JsonElement result;

        Reply(int status, String msg, JsonElement result) {
            this.status = status;
            this.msg = msg;
            this.result = result;
        }
    }

    interface Route {
        Reply answer(Request request);
    }

    private final Store store;
    /** Paths that answer with or without a login. */
    private final Map<String, Route> open = new LinkedHashMap<>();
    /** Paths that need the token of a logged-in account. */
    private final Map<String, Route> login = new LinkedHashMap<>();

    public Routes(Store store) {
        this.store = store;
        open.put("start/data", this::startData);
        open.put("find/splash", this::splash);
        open.put("finance/index", this::financeIndex);
        open.put("find/index", this::findIndex);
        open.put("user/login", this::login);
        login.put("user/logout", this::logout);
        login.put("user/info", this::userInfo);
        login.put("user/index", this::userIndex);
        login.put("assets/index", this::assetsIndex);
        StartRoutes.register(this, store);
        UserRoutes.register(this, store);
        FinancialRoutes.register(this, store);
        BuyRoutes.register(this, store);
        AssetsRoutes.register(this, store);
        RecordsRoutes.register(this, store);
        ExitRoutes.register(this, store);
        AccountRoutes.register(this, store);
        SettingsRoutes.register(this, store);
        DiscoveryRoutes.register(this, store);
    }

    /** Adds a path that answers with or without a login. */
    void open(String path, Route route) {
        open.put(path, route);
    }

    /** Adds a path that needs the token of a logged-in account. */
    void login(String path, Route route) {
        login.put(path, route);
    }

    /** The route an earlier rules class added for the path (open or login), or null; for a path two screens share. */
    Route existing(String path) {
        Route route = open.get(path);
        return route != null ? route : login.get(path);
    }

    public Reply answer(String path, Map<String, String> form, String token) {
        JsonObject account = store.accountByToken(token);
        Request request = new Request(path, form, token, account);
        Route route = open.get(path);
        if (route != null) {
            return route.answer(request);
        }
        route = login.get(path);
        if (route != null) {
            if (account == null) {
                return fail(TOKEN_EXPIRED, "登录已失效，请重新登录");
            }
            return route.answer(request);
        }
        if (DECLARED.contains(path)) {
            JsonObject fixed = store.getObject("fixed");
            if (fixed != null && fixed.has(path)) {
                return ok("成功", fixed.get(path).deepCopy());
            }
            return fail(NOT_SUPPORTED, "暂不支持该请求：" + path);
        }
        return fail(UNKNOWN_PATH, "unknown path: " + path);
    }

    // start/data (clientVersion): the version info; a client at the latest version needs no update.
    private Reply startData(Request request) {
        JsonObject version = store.getObject("version");
        if (version == null) {
            return fail(FAILED, "暂无版本信息");
        }
        JsonObject result = pick(VERSION_ENTITY, version);
        String latest = text(version, "latestVersion");
        if (!request.field("clientVersion").isEmpty() && compareVersions(request.field("clientVersion"), latest) >= 0) {
            result.addProperty("updateStatus", "0");
        }
        return ok("成功", result);
    }

    // find/splash (clientTime): the guide pages; a client that holds the current ones gets none.
    private Reply splash(Request request) {
        JsonObject splash = store.getObject("splash");
        if (splash == null) {
            return fail(FAILED, "暂无闪屏信息");
        }
        JsonObject result = pick(SPLASH_ENTITY, splash);
        String clientTime = request.field("clientTime");
        if (!clientTime.isEmpty() && clientTime.equals(text(splash, "updateTime"))) {
            result.addProperty("isUpdate", "0");
            result.add("imageList", new JsonArray());
        }
        return ok("成功", result);
    }

    // finance/index: the product list.
    private Reply financeIndex(Request request) {
        JsonArray list = new JsonArray();
        JsonElement products = store.get("products");
        if (products != null && products.isJsonArray()) {
            for (JsonElement product : products.getAsJsonArray()) {
                list.add(pick(FINANCIAL_ITEM, product.getAsJsonObject()));
            }
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return ok("成功", result);
    }

    // find/index (type): the discovery page of that tab.
    private Reply findIndex(Request request) {
        JsonObject pages = store.getObject("discovery");
        String type = request.field("type");
        if (pages == null || !pages.has(type)) {
            return fail(FAILED, "暂无数据");
        }
        JsonObject result = pick(DISCOVERY_PAGE, pages.getAsJsonObject(type));
        result.addProperty("type", type);
        return ok("成功", result);
    }

    // user/login (loginName, password = DES+Base64): checks the phone (or user name) and password.
    private Reply login(Request request) {
        String loginName = request.field("loginName");
        String password = request.form.get("password");
        if (loginName.isEmpty() || password == null || password.isEmpty()) {
            return fail(FAILED, "请输入用户名和密码");
        }
        JsonObject account = store.accountByLoginName(loginName);
        String plain = decrypt(password);
        if (account == null || plain == null || !plain.equals(text(account, "password"))) {
            return fail(FAILED, "用户名或密码错误");
        }
        JsonObject result = pick(LOGIN_ENTITY, account);
        result.addProperty("token", store.newToken(account));
        return ok("登录成功", result);
    }

    // user/logout: ends the session of the token.
    private Reply logout(Request request) {
        store.endToken(request.token);
        return ok("退出成功", null);
    }

    // user/info: account and security, from the account and the site-wide links in "userInfo".
    private Reply userInfo(Request request) {
        JsonObject account = request.account.deepCopy();
        account.addProperty("cellphone", store.phoneOf(request.account));
        return ok("成功", pick(ACCOUNT_SECURITY_RESULT, account, store.getObject("userInfo")));
    }

    // user/index: the mine page, from the account and the site-wide links in "userIndex".
    private Reply userIndex(Request request) {
        return ok("成功", pick(MINE_HOME_RESULT, request.account, store.getObject("userIndex")));
    }

    // assets/index: the amounts follow from the account's balance, frozen money, investments not yet ended and coupons.
    Reply assetsIndex(Request request) {
        JsonObject account = request.account;
        BigDecimal balance = amount(account, "balance");
        BigDecimal waitPrincipal = BigDecimal.ZERO;
        BigDecimal waitInterest = BigDecimal.ZERO;
        BigDecimal proceeds = BigDecimal.ZERO;
        Map<String, BigDecimal> byType = new LinkedHashMap<>();
        for (JsonElement e : array(account, "investments")) {
            JsonObject invest = e.getAsJsonObject();
            proceeds = proceeds.add(amount(invest, "earned"));
            if (!ended(invest)) {
                BigDecimal principal = amount(invest, "amount");
                waitPrincipal = waitPrincipal.add(principal);
                waitInterest = waitInterest.add(amount(invest, "interest"));
                String type = text(invest, "projectType");
                byType.put(type, principal.add(byType.containsKey(type) ? byType.get(type) : BigDecimal.ZERO));
            }
        }
        int vouchers = 0;
        for (JsonElement e : array(account, "coupons")) {
            if ("0".equals(text(e.getAsJsonObject(), "isused"))) {
                vouchers++;
            }
        }
        JsonObject result = pick(ASSETS_HOME_RESULT, account, store.getObject("assetsIndex"));
        result.addProperty("usableSum", money(balance));
        result.addProperty("waitPrincipal", money(waitPrincipal));
        result.addProperty("waitInterest", money(waitInterest));
        result.addProperty("totalProceeds", money(proceeds));
        result.addProperty("totalAssets", money(balance.add(amount(account, "frozenAmount")).add(waitPrincipal).add(waitInterest)));
        result.addProperty("voucherCount", String.valueOf(vouchers));
        JsonObject typeNames = store.getObject("projectTypes");
        JsonArray investInfoList = new JsonArray();
        for (Map.Entry<String, BigDecimal> e : byType.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("name", e.getKey());
            item.addProperty("title", typeNames != null && typeNames.has(e.getKey()) ? text(typeNames, e.getKey()) : "");
            item.addProperty("amount", money(e.getValue()));
            investInfoList.add(item);
        }
        result.add("investInfoList", investInfoList);
        return ok("成功", result);
    }

    // ---- helpers ----

    public static Reply ok(String msg, JsonElement result) {
        return new Reply(OK, msg, result);
    }

    public static Reply fail(int status, String msg) {
        return new Reply(status, msg, null);
    }

    /** A new object with the given keys, each from the first source that has it. */
    static JsonObject pick(String[] keys, JsonObject... sources) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            for (JsonObject source : sources) {
                if (source != null && source.has(key)) {
                    out.add(key, source.get(key).deepCopy());
                    break;
                }
            }
        }
        return out;
    }

    /** An investment has ended once exited (status 4); until then it counts in the assets. */
    static boolean ended(JsonObject invest) {
        return "4".equals(text(invest, "status"));
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static BigDecimal amount(JsonObject o, String key) {
        String s = text(o, key);
        return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Compares dotted versions ("3.0.0") part by part; a missing or non-numeric part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? number(pa[i]) : 0;
            int y = i < pb.length ? number(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The app's DesCipher.encrypt undone: Base64, then DES/ECB/PKCS5Padding with DES_KEY. Null if it isn't one. */
    static String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8), "DES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
