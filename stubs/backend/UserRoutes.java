/*
 * Stand-in for the savings platform's server, which can't be had here: the rules for login, registration, SMS and captcha codes, forgotten password.
 * The codes it sends follow data.json "codes": img/code issues the captcha "imgCode" (drawn into a PNG, Base64) to
 * the phone; sms/register and sms/findPwd accept only the captcha issued to that phone and then issue the SMS code
 * "sms" for that purpose, valid "smsValidSeconds"; user/register and user/findPwdStepOne accept only that code.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

class UserRoutes {

    static final String[] REGISTER_INDEX = {"registerProtocolLink", "serviceProtocolLink"};
    static final String[] REGISTER_ENTITY = {"userName", "headImg", "auditStatus", "cgtStatus", "udeskToken",
            "nameStatus", "hotline", "successTips", "bankTips", "bankProtocolUrl", "bankRegisterUrl", "imgUrl"};
    static final String REGISTER = "register";
    static final String FIND_PWD = "findPwd";

    private final Store store;
    /** The captcha last issued to each phone. */
    private final Map<String, String> captchaByPhone = new HashMap<>();
    /** The SMS code last issued for "purpose:phone", and when. */
    private final Map<String, String> smsByKey = new HashMap<>();
    private final Map<String, Long> smsTimeByKey = new HashMap<>();
    /** Phones whose forgotten-password code was checked (user/findPwdStepOne) and not yet used. */
    private final Set<String> resetAllowed = new HashSet<>();

    private UserRoutes(Store store) {
        this.store = store;
    }

    static void register(Routes routes, Store store) {
        UserRoutes user = new UserRoutes(store);
        routes.open("user/registerIndex", user::registerIndex);
        routes.open("img/code", user::imgCode);
        routes.open("sms/register", req -> user.sendSms(req, REGISTER));
        routes.open("sms/findPwd", req -> user.sendSms(req, FIND_PWD));
        routes.open("user/register", user::registerAccount);
        routes.open("user/findPwdStepOne", user::findPwdStepOne);
        routes.open("user/findPwd", user::findPwd);
    }

    // user/registerIndex: the protocol links of the register page.
    private Routes.Reply registerIndex(Routes.Request request) {
        return Routes.ok("成功", Routes.pick(REGISTER_INDEX, store.getObject("registerIndex")));
    }

    // img/code (cellphone): issues the captcha to the phone, as a Base64 PNG.
    private Routes.Reply imgCode(Routes.Request request) {
        String phone = request.field("cellphone");
        if (!isMobile(phone)) {
            return Routes.fail(Routes.FAILED, "手机号码格式错误");
        }
        String code = codes("imgCode");
        String image;
        try {
            image = drawCaptcha(code);
        } catch (IOException | RuntimeException e) {
            return Routes.fail(Routes.FAILED, "图形验证码生成失败");
        }
        captchaByPhone.put(phone, code);
        return Routes.ok("成功", new JsonPrimitive(image));
    }

    // sms/register, sms/findPwd (cellphone, imgCode, type 1 SMS / 2 voice): checks the captcha, then issues the code.
    private Routes.Reply sendSms(Routes.Request request, String purpose) {
        String phone = request.field("cellphone");
        if (!isMobile(phone)) {
            return Routes.fail(Routes.FAILED, "手机号码格式错误");
        }
        boolean registered = store.accountByLoginName(phone) != null;
        if (REGISTER.equals(purpose) && registered) {
            return Routes.fail(Routes.FAILED, "该手机号已注册");
        }
        if (FIND_PWD.equals(purpose) && !registered) {
            return Routes.fail(Routes.FAILED, "该手机号未注册");
        }
        String captcha = captchaByPhone.get(phone);
        if (captcha == null || !captcha.equalsIgnoreCase(request.field("imgCode"))) {
            return Routes.fail(Routes.FAILED, "图形验证码错误");
        }
        captchaByPhone.remove(phone);
        smsByKey.put(purpose + ":" + phone, codes("sms"));
        smsTimeByKey.put(purpose + ":" + phone, System.currentTimeMillis());
        return Routes.ok("2".equals(request.field("type")) ? "语音验证码已发送，请注意接听" : "验证码已发送", null);
    }

    // user/register (register = DES of JSON {cellphone, password, code, referrer, sourceDesc, ...}): creates the account.
    private Routes.Reply registerAccount(Routes.Request request) {
        String plain = Routes.decrypt(request.field("register"));
        JsonObject form;
        try {
            form = JsonParser.parseString(plain).getAsJsonObject();
        } catch (RuntimeException e) {
            return Routes.fail(Routes.FAILED, "注册信息有误");
        }
        String phone = Routes.text(form, "cellphone");
        String password = Routes.text(form, "password");
        if (!isMobile(phone)) {
            return Routes.fail(Routes.FAILED, "手机号码格式错误");
        }
        if (password.isEmpty()) {
            return Routes.fail(Routes.FAILED, "请输入登录密码");
        }
        if (store.accountByLoginName(phone) != null) {
            return Routes.fail(Routes.FAILED, "该手机号已注册");
        }
        Routes.Reply codeCheck = useSms(REGISTER, phone, Routes.text(form, "code"));
        if (codeCheck != null) {
            return codeCheck;
        }
        JsonObject template = store.getObject("newAccount");
        JsonObject account = template == null ? new JsonObject() : template.deepCopy();
        account.addProperty("password", password);
        account.addProperty("userName", "u" + phone);
        account.addProperty("cellphoneText", phone.substring(0, 3) + "****" + phone.substring(7));
        account.addProperty("referrer", Routes.text(form, "referrer"));
        account.addProperty("sourceDesc", Routes.text(form, "sourceDesc"));
        if (!account.has("investments")) {
            account.add("investments", new JsonArray());
        }
        if (!account.has("coupons")) {
            account.add("coupons", new JsonArray());
        }
        store.accounts().add(phone, account);
        JsonObject result = Routes.pick(REGISTER_ENTITY, account, store.getObject("registerSuccess"));
        result.addProperty("token", store.newToken(account));
        return Routes.ok("注册成功", result);
    }

    // user/findPwdStepOne (cellphone, code): checks the forgotten-password code; the phone may then set a password.
    private Routes.Reply findPwdStepOne(Routes.Request request) {
        String phone = request.field("cellphone");
        if (store.accountByLoginName(phone) == null) {
            return Routes.fail(Routes.FAILED, "该手机号未注册");
        }
        Routes.Reply codeCheck = useSms(FIND_PWD, phone, request.field("code"));
        if (codeCheck != null) {
            return codeCheck;
        }
        resetAllowed.add(phone);
        return Routes.ok("验证成功", null);
    }

    // user/findPwd (cellphone, password, confirmPassword; both DES): sets the password of a phone checked in step one.
    private Routes.Reply findPwd(Routes.Request request) {
        String phone = request.field("cellphone");
        JsonObject account = store.accountByLoginName(phone);
        if (account == null || !resetAllowed.contains(phone)) {
            return Routes.fail(Routes.FAILED, "请先验证手机号码");
        }
        String password = Routes.decrypt(request.field("password"));
        String confirm = Routes.decrypt(request.field("confirmPassword"));
        if (password == null || password.isEmpty()) {
            return Routes.fail(Routes.FAILED, "请输入新密码");
        }
        if (!password.equals(confirm)) {
            return Routes.fail(Routes.FAILED, "两次输入的密码不一致");
        }
        account.addProperty("password", password);
        resetAllowed.remove(phone);
        return Routes.ok("密码重置成功", null);
    }

    /** Null when the code is the one issued for the purpose to the phone and still valid (it is then used up), else the failure. */
    private Routes.Reply useSms(String purpose, String phone, String code) {
        String key = purpose + ":" + phone;
        String issued = smsByKey.get(key);
        if (code.isEmpty()) {
            return Routes.fail(Routes.FAILED, "请输入验证码");
        }
        if (issued == null || !issued.equals(code)) {
            return Routes.fail(Routes.FAILED, "验证码错误");
        }
        long validMillis = Long.parseLong(codes("smsValidSeconds")) * 1000L;
        if (System.currentTimeMillis() - smsTimeByKey.get(key) > validMillis) {
            return Routes.fail(Routes.FAILED, "验证码已过期，请重新获取");
        }
        smsByKey.remove(key);
        smsTimeByKey.remove(key);
        return null;
    }

    private String codes(String key) {
        return Routes.text(store.getObject("codes"), key);
    }

    private static boolean isMobile(String phone) {
        return phone.matches("^1\\d{10}$");
    }

    /** The code drawn dark on a light PNG, Base64. */
    private static String drawCaptcha(String code) throws IOException {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(0x333333));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        g.drawString(code, 12, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
