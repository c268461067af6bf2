/*
 * Stand-in for the savings platform's server, which can't be had here: the rules for account security, depository account, bank cards, identification.
 * State: the account's "cgtStatus" ("1" = depository account open), "realName", "idNo", "headImg" and its bank card
 * "card" {bankId, bankCode, bankName, cardNo, cardType, limitOne, limitDay, cardStatus, isWithdraw, cellphone}
 * (cardStatus "1" bound, "2" unbinding under review; no card = "0"); "bankCard"/"bankCardStatus" are its summary on
 * user/info. The banks to pick from are data.json "banks". sms/unbind issues data.json codes "sms" for the unbind.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

class AccountRoutes {

    static final String[] CARD = {"bankId", "bankCode", "bankName", "cardNo", "cardType", "limitOne", "limitDay",
            "cardStatus", "isWithdraw"};

    private final Store store;
    /** The unbind code last issued to each phone, and when. */
    private final Map<String, String> smsByPhone = new HashMap<>();
    private final Map<String, Long> smsTimeByPhone = new HashMap<>();

    private AccountRoutes(Store store) {
        this.store = store;
    }

    static void register(Routes routes, Store store) {
        AccountRoutes account = new AccountRoutes(store);
        routes.login("user/uploadAvatar", account::uploadAvatar);
        routes.login("user/bankList", account::bankList);
        routes.login("cgt/register", account::openDepository);
        routes.login("cgt/bindBankcard", account::bindCard);
        routes.login("cgt/modifyPassword", account::modifyTradePassword);
        routes.login("cgt/modifyBankPhone", account::modifyBankPhone);
        routes.login("user/bankcard", account::bankCard);
        routes.login("user/unbindBankCheckIdNo", account::checkIdNo);
        routes.login("sms/unbind", account::sendUnbindSms);
        routes.login("user/unbindBankCheckCard", account::checkCard);
        routes.login("user/unbindBankUploadImg", account::uploadImage);
        routes.login("user/unbindBankSubmit", account::submitUnbind);
        routes.login("user/identify", account::identify);
    }

    // user/uploadAvatar (multipart "avatar"): the image is taken as sent; the account's head image becomes its URL.
    private Routes.Reply uploadAvatar(Routes.Request request) {
        String url = "https://wap.savings.example/avatar/" + store.phoneOf(request.account) + "-"
                + System.currentTimeMillis() + ".png";
        request.account.addProperty("headImg", url);
        JsonObject result = new JsonObject();
        result.addProperty("avatarUrl", url);
        return Routes.ok("上传成功", result);
    }

    // user/bankList: the banks a card may belong to.
    private Routes.Reply bankList(Routes.Request request) {
        JsonObject result = new JsonObject();
        result.add("bankList", banks());
        return Routes.ok("成功", result);
    }

    // cgt/register (bankName, cardNo, cellphone, idNo, realName): opens the depository account and binds the card.
    private Routes.Reply openDepository(Routes.Request request) {
        if ("1".equals(Routes.text(request.account, "cgtStatus"))) {
            return Routes.fail(Routes.FAILED, "您已开通存管账户");
        }
        String realName = request.field("realName");
        String idNo = request.field("idNo");
        if (realName.isEmpty()) {
            return Routes.fail(Routes.FAILED, "请输入真实姓名");
        }
        if (!isIdNo(idNo)) {
            return Routes.fail(Routes.FAILED, "身份证号格式不正确");
        }
        Routes.Reply cardCheck = checkNewCard(request);
        if (cardCheck != null) {
            return cardCheck;
        }
        request.account.addProperty("realName", realName);
        request.account.addProperty("idNo", idNo.toUpperCase());
        request.account.addProperty("cgtStatus", "1");
        request.account.addProperty("auditStatus", "1");
        bind(request);
        return Routes.ok("开户成功", html("存管账户开户成功，银行卡" + mask(request.field("cardNo")) + "已绑定"));
    }

    // cgt/bindBankcard (bankName, cardNo, cellphone): binds a card to an open depository account without one.
    private Routes.Reply bindCard(Routes.Request request) {
        if (!"1".equals(Routes.text(request.account, "cgtStatus"))) {
            return Routes.fail(Routes.FAILED, "请先开通存管账户");
        }
        if (!"0".equals(cardStatus(request.account))) {
            return Routes.fail(Routes.FAILED, "您已绑定银行卡");
        }
        Routes.Reply cardCheck = checkNewCard(request);
        if (cardCheck != null) {
            return cardCheck;
        }
        bind(request);
        return Routes.ok("绑卡成功", new JsonObject());
    }

    // cgt/modifyPassword: the depository's trade password page.
    private Routes.Reply modifyTradePassword(Routes.Request request) {
        if (!"1".equals(Routes.text(request.account, "cgtStatus"))) {
            return Routes.fail(Routes.FAILED, "请先开通存管账户");
        }
        return Routes.ok("成功", html("设置存管交易密码"));
    }

    // cgt/modifyBankPhone: the depository's page for the card's reserved phone.
    private Routes.Reply modifyBankPhone(Routes.Request request) {
        if ("0".equals(cardStatus(request.account))) {
            return Routes.fail(Routes.FAILED, "请先绑定银行卡");
        }
        return Routes.ok("成功", html("变更银行预留手机号，当前：" + mask(Routes.text(card(request.account), "cellphone"))));
    }

    // user/bankcard (source): the account's card, its number masked; cardStatus "0" when there is none.
    private Routes.Reply bankCard(Routes.Request request) {
        JsonObject card = card(request.account);
        if (card == null) {
            JsonObject none = new JsonObject();
            none.addProperty("cardStatus", "0");
            return Routes.ok("成功", none);
        }
        JsonObject result = Routes.pick(CARD, card);
        result.addProperty("cardNo", mask(Routes.text(card, "cardNo")));
        return Routes.ok("成功", result);
    }

    // user/unbindBankCheckIdNo (idNo = the last six of the ID number): the masked phone for the unbind.
    private Routes.Reply checkIdNo(Routes.Request request) {
        if (!"1".equals(cardStatus(request.account))) {
            return Routes.fail(Routes.FAILED, "当前银行卡不可解绑");
        }
        String idNo = Routes.text(request.account, "idNo");
        String input = request.field("idNo").toUpperCase();
        if (input.length() != 6 || idNo.length() < 6 || !idNo.endsWith(input)) {
            return Routes.fail(Routes.FAILED, "身份证后六位不正确");
        }
        JsonObject result = new JsonObject();
        result.addProperty("hideCellphone", mask(store.phoneOf(request.account)));
        return Routes.ok("验证成功", result);
    }

    // sms/unbind (type 1 SMS / 2 voice): issues the unbind code to the account's phone.
    private Routes.Reply sendUnbindSms(Routes.Request request) {
        if (card(request.account) == null) {
            return Routes.fail(Routes.FAILED, "您尚未绑定银行卡");
        }
        String phone = store.phoneOf(request.account);
        smsByPhone.put(phone, Routes.text(store.getObject("codes"), "sms"));
        smsTimeByPhone.put(phone, System.currentTimeMillis());
        return Routes.ok("2".equals(request.field("type")) ? "语音验证码已发送" : "验证码已发送", null);
    }

    // user/unbindBankCheckCard (cardNo, code): the unbind code and the full number of the bound card.
    private Routes.Reply checkCard(Routes.Request request) {
        String phone = store.phoneOf(request.account);
        String issued = smsByPhone.get(phone);
        if (request.field("code").isEmpty()) {
            return Routes.fail(Routes.FAILED, "请输入验证码");
        }
        if (issued == null || !issued.equals(request.field("code"))) {
            return Routes.fail(Routes.FAILED, "验证码错误");
        }
        long validMillis = Long.parseLong(Routes.text(store.getObject("codes"), "smsValidSeconds")) * 1000L;
        if (System.currentTimeMillis() - smsTimeByPhone.get(phone) > validMillis) {
            return Routes.fail(Routes.FAILED, "验证码已过期，请重新获取");
        }
        JsonObject card = card(request.account);
        if (card == null || !Routes.text(card, "cardNo").equals(request.field("cardNo").replace(" ", ""))) {
            return Routes.fail(Routes.FAILED, "银行卡号不正确");
        }
        smsByPhone.remove(phone);
        JsonObject result = new JsonObject();
        result.addProperty("bankId", Routes.text(card, "bankId"));
        return Routes.ok("验证成功", result);
    }

    // user/unbindBankUploadImg (multipart, one part per photo): the photos are taken as sent.
    private Routes.Reply uploadImage(Routes.Request request) {
        if (card(request.account) == null) {
            return Routes.fail(Routes.FAILED, "您尚未绑定银行卡");
        }
        return Routes.ok("上传成功", null);
    }

    // user/unbindBankSubmit (bankId): the bound card goes under unbind review.
    private Routes.Reply submitUnbind(Routes.Request request) {
        JsonObject card = card(request.account);
        if (card == null || !Routes.text(card, "bankId").equals(request.field("bankId"))) {
            return Routes.fail(Routes.FAILED, "银行卡不存在");
        }
        if (!"1".equals(Routes.text(card, "cardStatus"))) {
            return Routes.fail(Routes.FAILED, "解绑申请已提交，请勿重复提交");
        }
        card.addProperty("cardStatus", "2");
        JsonObject result = new JsonObject();
        result.addProperty("submitDesc", "解绑申请已提交，我们将在1-3个工作日内完成审核");
        return Routes.ok("提交成功", result);
    }

    // user/identify (idNo, realName): the account's real name and ID number, checked; the page that follows.
    private Routes.Reply identify(Routes.Request request) {
        String realName = Routes.text(request.account, "realName");
        if (realName.isEmpty()) {
            return Routes.fail(Routes.FAILED, "您尚未实名认证");
        }
        if (!realName.equals(request.field("realName"))
                || !Routes.text(request.account, "idNo").equalsIgnoreCase(request.field("idNo"))) {
            return Routes.fail(Routes.FAILED, "姓名或身份证号不正确");
        }
        return Routes.ok("认证成功", html("身份认证成功，请联系客服变更手机号"));
    }

    // ---- helpers ----

    /** Null when bankName, cardNo and cellphone make a card that can be bound, else the failure. */
    private Routes.Reply checkNewCard(Routes.Request request) {
        if (bank(request.field("bankName")) == null) {
            return Routes.fail(Routes.FAILED, "请选择所属银行");
        }
        if (!request.field("cardNo").matches("^\\d{12,19}$")) {
            return Routes.fail(Routes.FAILED, "银行卡号格式不正确");
        }
        if (!request.field("cellphone").matches("^1\\d{10}$")) {
            return Routes.fail(Routes.FAILED, "银行预留手机号格式不正确");
        }
        return null;
    }

    private void bind(Routes.Request request) {
        JsonObject bank = bank(request.field("bankName"));
        JsonObject card = new JsonObject();
        card.addProperty("bankId", String.valueOf(9000 + (System.currentTimeMillis() % 1000)));
        card.addProperty("bankCode", Routes.text(bank, "bankCode"));
        card.addProperty("bankName", Routes.text(bank, "bankName"));
        card.addProperty("cardNo", request.field("cardNo"));
        card.addProperty("cardType", "借记卡");
        card.addProperty("limitOne", "5万");
        card.addProperty("limitDay", "20万");
        card.addProperty("cardStatus", "1");
        card.addProperty("isWithdraw", "0");
        card.addProperty("cellphone", request.field("cellphone"));
        request.account.add("card", card);
        request.account.addProperty("bankCard", mask(request.field("cardNo")));
        request.account.addProperty("bankCardStatus", "1");
    }

    private JsonArray banks() {
        return store.get("banks") != null && store.get("banks").isJsonArray()
                ? store.get("banks").getAsJsonArray().deepCopy() : new JsonArray();
    }

    private JsonObject bank(String bankName) {
        JsonArray banks = banks();
        for (int i = 0; i < banks.size(); i++) {
            JsonObject bank = banks.get(i).getAsJsonObject();
            if (!bankName.isEmpty() && bankName.equals(Routes.text(bank, "bankName"))) {
                return bank;
            }
        }
        return null;
    }

    static JsonObject card(JsonObject account) {
        return account.has("card") && account.get("card").isJsonObject() ? account.getAsJsonObject("card") : null;
    }

    static String cardStatus(JsonObject account) {
        JsonObject card = card(account);
        return card == null ? "0" : Routes.text(card, "cardStatus");
    }

    /** 18 characters: 17 digits and a digit or X, with the check digit of GB 11643. */
    static boolean isIdNo(String idNo) {
        if (!idNo.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idNo.charAt(17));
    }

    /** "6222020000000001" -> "6222 **** **** 0001"; a phone -> "138****0001". */
    static String mask(String number) {
        if (number == null || number.length() < 8) {
            return number == null ? "" : number;
        }
        if (number.length() == 11) {
            return number.substring(0, 3) + "****" + number.substring(7);
        }
        return number.substring(0, 4) + " **** **** " + number.substring(number.length() - 4);
    }

    /** The depository's page, as the HTML the app shows. */
    private static JsonObject html(String text) {
        JsonObject result = new JsonObject();
        result.addProperty("htmlData", "<html><body><p>" + text + "</p></body></html>");
        return result;
    }
}
