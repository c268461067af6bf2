/*
 * Stand-in for the savings platform's server, which can't be had here: the rules for password, phone, user name, mailbox, address, contact, settings, feedback, messages.
 * State: the account's "password", phone (its key in "accounts"), "userName", "email"/"emailStatus" ("1" = bound),
 * "address" {pName, cName, address}, "relation" {directedName, directedRelation, directedTel}, "feedback" (texts),
 * "mails" [{mailId, title, time, status "1" unread / "3" read, url}]; the site-wide "notices". The codes of
 * sms/modifyPhone, sms/newPhone and sms/email are data.json codes "sms", valid "smsValidSeconds", one per purpose.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class SettingsRoutes {

    static final int PAGE_SIZE = 10;
    static final String OLD_PHONE = "oldPhone";
    static final String NEW_PHONE = "newPhone";
    static final String EMAIL = "email";

    private final Store store;
    /** The code last issued for "purpose:phone:target", and when. */
    private final Map<String, String> smsByKey = new HashMap<>();
    private final Map<String, Long> smsTimeByKey = new HashMap<>();
    /** Phones whose owner passed the old-phone check (user/modifyCellphoneOne) and may set a new phone. */
    private final Set<String> oldPhoneChecked = new HashSet<>();

    private SettingsRoutes(Store store) {
        this.store = store;
    }

    static void register(Routes routes, Store store) {
        SettingsRoutes settings = new SettingsRoutes(store);
        routes.login("user/modifyLoginPassword", settings::modifyLoginPassword);
        routes.login("sms/modifyPhone", settings::sendOldPhoneSms);
        routes.login("user/modifyCellphoneOne", settings::checkOldPhone);
        routes.login("sms/newPhone", settings::sendNewPhoneSms);
        routes.login("user/modifyCellphone", settings::modifyCellphone);
        routes.login("user/modifyUsername", settings::modifyUsername);
        routes.login("sms/email", settings::sendEmailSms);
        routes.login("user/bindEmail", settings::bindEmail);
        routes.login("user/toAddress", settings::address);
        routes.login("user/bindingAddress", settings::bindAddress);
        routes.login("user/toRelation", settings::relation);
        routes.login("user/bindingRelation", settings::bindRelation);
        routes.login("user/addFeedback", settings::addFeedback);
        routes.open("index/noticeList", settings::noticeList);
        routes.login("index/noticeReadAll", settings::noticeReadAll);
        routes.login("index/mailList", settings::mailList);
        routes.login("index/mailReadAll", settings::mailReadAll);
    }

    // user/modifyLoginPassword (newPassword, oldPassword; both DES+Base64): the old one must be the account's.
    private Routes.Reply modifyLoginPassword(Routes.Request request) {
        String oldPassword = Routes.decrypt(request.field("oldPassword"));
        String newPassword = Routes.decrypt(request.field("newPassword"));
        if (oldPassword == null || newPassword == null || oldPassword.isEmpty() || newPassword.isEmpty()) {
            return Routes.fail(Routes.FAILED, "请输入原密码和新密码");
        }
        if (!oldPassword.equals(Routes.text(request.account, "password"))) {
            return Routes.fail(Routes.FAILED, "原密码错误");
        }
        request.account.addProperty("password", newPassword);
        return Routes.ok("登录密码修改成功", null);
    }

    // sms/modifyPhone (type 1 SMS / 2 voice): a code to the account's present phone.
    private Routes.Reply sendOldPhoneSms(Routes.Request request) {
        issue(OLD_PHONE, request, "");
        return Routes.ok(sentText(request), null);
    }

    // user/modifyCellphoneOne (code): the present phone's code; the owner may then set a new phone.
    private Routes.Reply checkOldPhone(Routes.Request request) {
        Routes.Reply check = use(OLD_PHONE, request, "", request.field("code"));
        if (check != null) {
            return check;
        }
        oldPhoneChecked.add(store.phoneOf(request.account));
        return Routes.ok("验证成功", null);
    }

    // sms/newPhone (cellphone, type): a code to the new phone, once the present one was checked.
    private Routes.Reply sendNewPhoneSms(Routes.Request request) {
        String cellphone = request.field("cellphone");
        if (!oldPhoneChecked.contains(store.phoneOf(request.account))) {
            return Routes.fail(Routes.FAILED, "请先验证原手机号");
        }
        if (!cellphone.matches("^1\\d{10}$")) {
            return Routes.fail(Routes.FAILED, "手机号格式不正确");
        }
        if (store.accounts().has(cellphone)) {
            return Routes.fail(Routes.FAILED, "该手机号已注册");
        }
        issue(NEW_PHONE, request, cellphone);
        return Routes.ok(sentText(request), null);
    }

    // user/modifyCellphone (code, newCellphone): the new phone's code; the account moves to the new phone.
    private Routes.Reply modifyCellphone(Routes.Request request) {
        String newCellphone = request.field("newCellphone");
        Routes.Reply check = use(NEW_PHONE, request, newCellphone, request.field("code"));
        if (check != null) {
            return check;
        }
        String oldPhone = store.phoneOf(request.account);
        oldPhoneChecked.remove(oldPhone);
        request.account.addProperty("cellphoneText", AccountRoutes.mask(newCellphone));
        store.changePhone(oldPhone, newCellphone);
        return Routes.ok("手机号变更成功", null);
    }

    // user/modifyUsername (username): a user name no other account holds; the result is the new name.
    private Routes.Reply modifyUsername(Routes.Request request) {
        String username = request.field("username");
        if (username.isEmpty()) {
            return Routes.fail(Routes.FAILED, "请输入用户名");
        }
        if (!"1".equals(Routes.text(request.account, "nameStatus"))) {
            return Routes.fail(Routes.FAILED, "用户名不可修改");
        }
        JsonObject holder = store.accountByLoginName(username);
        if (holder != null && holder != request.account) {
            return Routes.fail(Routes.FAILED, "该用户名已存在");
        }
        request.account.addProperty("userName", username);
        return Routes.ok("用户名设置成功", new JsonPrimitive(username));
    }

    // sms/email (email): a code to the mailbox.
    private Routes.Reply sendEmailSms(Routes.Request request) {
        String email = request.field("email");
        if (!email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$")) {
            return Routes.fail(Routes.FAILED, "邮箱格式不正确");
        }
        issue(EMAIL, request, email);
        return Routes.ok("验证码已发送至邮箱", null);
    }

    // user/bindEmail (code, email): the mailbox's code; the mailbox is bound.
    private Routes.Reply bindEmail(Routes.Request request) {
        String email = request.field("email");
        Routes.Reply check = use(EMAIL, request, email, request.field("code"));
        if (check != null) {
            return check;
        }
        request.account.addProperty("email", email);
        request.account.addProperty("emailStatus", "1");
        return Routes.ok("邮箱绑定成功", null);
    }

    // user/toAddress: the contact address (empty fields when none).
    private Routes.Reply address(Routes.Request request) {
        return Routes.ok("成功", Routes.pick(new String[]{"pName", "cName", "address"}, object(request.account, "address"),
                empty("pName", "cName", "address")));
    }

    // user/bindingAddress (address, cregionName, pregionName): all required.
    private Routes.Reply bindAddress(Routes.Request request) {
        if (request.field("pregionName").isEmpty() || request.field("cregionName").isEmpty()) {
            return Routes.fail(Routes.FAILED, "请选择所在地区");
        }
        if (request.field("address").isEmpty()) {
            return Routes.fail(Routes.FAILED, "请填写详细地址");
        }
        JsonObject address = new JsonObject();
        address.addProperty("pName", request.field("pregionName"));
        address.addProperty("cName", request.field("cregionName"));
        address.addProperty("address", request.field("address"));
        request.account.add("address", address);
        return Routes.ok("联系地址保存成功", null);
    }

    // user/toRelation: the emergency contact (empty fields when none).
    private Routes.Reply relation(Routes.Request request) {
        String[] keys = {"directedName", "directedRelation", "directedTel"};
        return Routes.ok("成功", Routes.pick(keys, object(request.account, "relation"), empty(keys)));
    }

    // user/bindingRelation (directedName, directedRelation, directedTel): all required.
    private Routes.Reply bindRelation(Routes.Request request) {
        String[] keys = {"directedName", "directedRelation", "directedTel"};
        JsonObject relation = new JsonObject();
        for (String key : keys) {
            if (request.field(key).isEmpty()) {
                return Routes.fail(Routes.FAILED, "请填写完整的紧急联系人信息");
            }
            relation.addProperty(key, request.field(key));
        }
        request.account.add("relation", relation);
        return Routes.ok("紧急联系人保存成功", null);
    }

    // user/addFeedback (content): kept with the account.
    private Routes.Reply addFeedback(Routes.Request request) {
        if (request.field("content").isEmpty()) {
            return Routes.fail(Routes.FAILED, "请输入反馈内容");
        }
        JsonArray feedback = Routes.array(request.account, "feedback");
        feedback.add(request.field("content"));
        request.account.add("feedback", feedback);
        return Routes.ok("感谢您的反馈", null);
    }

    // index/noticeList (pageNum): the site's notices, ten a page.
    private Routes.Reply noticeList(Routes.Request request) {
        JsonElement notices = store.get("notices");
        JsonObject result = page(notices != null && notices.isJsonArray() ? notices.getAsJsonArray() : new JsonArray(),
                request.field("pageNum"), "mobileNoticeList");
        return Routes.ok("成功", result);
    }

    // index/noticeReadAll: the ids of all notices (the app keeps notice reads itself).
    private Routes.Reply noticeReadAll(Routes.Request request) {
        JsonArray ids = new JsonArray();
        JsonElement notices = store.get("notices");
        if (notices != null && notices.isJsonArray()) {
            for (JsonElement notice : notices.getAsJsonArray()) {
                ids.add(Integer.parseInt(Routes.text(notice.getAsJsonObject(), "noticeId")));
            }
        }
        return Routes.ok("成功", ids);
    }

    // index/mailList (pageNum): the account's mails, ten a page.
    private Routes.Reply mailList(Routes.Request request) {
        return Routes.ok("成功", page(Routes.array(request.account, "mails"), request.field("pageNum"), "mailListEntities"));
    }

    // index/mailReadAll: every mail becomes read; the result is how many were unread.
    private Routes.Reply mailReadAll(Routes.Request request) {
        int marked = 0;
        for (JsonElement mail : Routes.array(request.account, "mails")) {
            if (!"3".equals(Routes.text(mail.getAsJsonObject(), "status"))) {
                mail.getAsJsonObject().addProperty("status", "3");
                marked++;
            }
        }
        return Routes.ok("已全部标为已读", new JsonPrimitive(marked));
    }

    // ---- helpers ----

    private void issue(String purpose, Routes.Request request, String target) {
        String key = purpose + ":" + store.phoneOf(request.account) + ":" + target;
        smsByKey.put(key, Routes.text(store.getObject("codes"), "sms"));
        smsTimeByKey.put(key, System.currentTimeMillis());
    }

    /** Null when the code is the one issued for the purpose and target and still valid (it is then used up). */
    private Routes.Reply use(String purpose, Routes.Request request, String target, String code) {
        String key = purpose + ":" + store.phoneOf(request.account) + ":" + target;
        String issued = smsByKey.get(key);
        if (code.isEmpty()) {
            return Routes.fail(Routes.FAILED, "请输入验证码");
        }
        if (issued == null || !issued.equals(code)) {
            return Routes.fail(Routes.FAILED, "验证码错误");
        }
        long validMillis = Long.parseLong(Routes.text(store.getObject("codes"), "smsValidSeconds")) * 1000L;
        if (System.currentTimeMillis() - smsTimeByKey.get(key) > validMillis) {
            return Routes.fail(Routes.FAILED, "验证码已过期，请重新获取");
        }
        smsByKey.remove(key);
        smsTimeByKey.remove(key);
        return null;
    }

    private static String sentText(Routes.Request request) {
        return "2".equals(request.field("type")) ? "语音验证码已发送，请留意接听电话" : "验证码已发送";
    }

    /** Page pageNum (from 1) of the list, ten items, with pageEntity {totalCount, totalPage}. */
    private static JsonObject page(JsonArray all, String pageNum, String listKey) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(pageNum));
        } catch (NumberFormatException e) {
            // no page given: the first
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            items.add(all.get(i).deepCopy());
        }
        JsonObject pageEntity = new JsonObject();
        pageEntity.addProperty("totalCount", String.valueOf(all.size()));
        pageEntity.addProperty("totalPage", String.valueOf(Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE)));
        JsonObject result = new JsonObject();
        result.add(listKey, items);
        result.add("pageEntity", pageEntity);
        return result;
    }

    private static JsonObject object(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    private static JsonObject empty(String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            o.addProperty(key, "");
        }
        return o;
    }
}
