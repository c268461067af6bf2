/*
 * Stand-in for the savings platform's server, which can't be had here: the rules for the discovery tab, H5 pages, sharing.
 * find/icon: the four icons of data.json "discoveryIcons"; the benefit icon's corner mark is the number of unused
 * coupons of the logged-in account, the message icon's the site-wide "notices" plus the account's unread "mails"
 * (status "1"); without a login only the notices count (the app takes off the notices it has read). user/share: the share content of data.json "shares" by
 * shareId; user/sharebyshow: the default share content ("shareDefault") for the page shown; springwind/sharesuccess:
 * records the share on the logged-in account ("shares": channel, url). pageAdvertise/findPageAdvertise: the ad of
 * data.json "pageAdvertise" by pageId (a page without one answers no result).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

class DiscoveryRoutes {

    static final String[] SHARE_ENTITY = {"title", "content", "url", "imgPath", "shareTitle", "shareContent",
            "shareLink", "shareLogo", "smsContent", "companyDesc"};
    /** The share channels the app sends: 1 WeChat, 2 Weibo, 3 QQ, 4 Moments, 5 QZone, 6 SMS. */
    static final List<String> CHANNELS = Arrays.asList("1", "2", "3", "4", "5", "6");
    /** Positions in the icon list (sign, invite, benefit, message). */
    static final int BENEFIT_ICON = 2;
    static final int MESSAGE_ICON = 3;

    private final Store store;

    private DiscoveryRoutes(Store store) {
        this.store = store;
    }

    static void register(Routes routes, Store store) {
        DiscoveryRoutes discovery = new DiscoveryRoutes(store);
        routes.open("find/icon", discovery::icons);
        routes.open("user/share", discovery::share);
        routes.open("user/sharebyshow", discovery::shareByShow);
        routes.open("springwind/sharesuccess", discovery::shareSuccess);
        routes.open("pageAdvertise/findPageAdvertise", discovery::pageAdvertise);
    }

    // find/icon: the icons, mail and notice tips; the corner marks count unused coupons and unread messages.
    private Routes.Reply icons(Routes.Request request) {
        JsonObject icons = store.getObject("discoveryIcons");
        if (icons == null) {
            return Routes.fail(Routes.FAILED, "暂无数据");
        }
        JsonObject result = icons.deepCopy();
        JsonArray iconList = Routes.array(result, "iconList");
        if (iconList.size() > MESSAGE_ICON) {
            JsonElement notices = store.get("notices");
            int unused = 0;
            int unread = notices != null && notices.isJsonArray() ? notices.getAsJsonArray().size() : 0;
            if (request.account != null) {
                unused = count(Routes.array(request.account, "coupons"), "isused", "0");
                unread += count(Routes.array(request.account, "mails"), "status", "1");
            }
            iconList.get(BENEFIT_ICON).getAsJsonObject().addProperty("cornerMark", String.valueOf(unused));
            iconList.get(MESSAGE_ICON).getAsJsonObject().addProperty("cornerMark", String.valueOf(unread));
        }
        return Routes.ok("成功", result);
    }

    private static int count(JsonArray items, String key, String value) {
        int n = 0;
        for (JsonElement e : items) {
            if (value.equals(Routes.text(e.getAsJsonObject(), key))) {
                n++;
            }
        }
        return n;
    }

    // user/share (channel, shareId, key): the share content stored under the shareId.
    private Routes.Reply share(Routes.Request request) {
        if (!CHANNELS.contains(request.field("channel"))) {
            return Routes.fail(Routes.FAILED, "分享渠道错误");
        }
        JsonObject shares = store.getObject("shares");
        String shareId = request.field("shareId");
        if (shares == null || !shares.has(shareId)) {
            return Routes.fail(Routes.FAILED, "分享内容不存在");
        }
        return Routes.ok("成功", Routes.pick(SHARE_ENTITY, shares.getAsJsonObject(shareId)));
    }

    // user/sharebyshow (channel, key, showUrl): the default share content, pointing at the page shown.
    private Routes.Reply shareByShow(Routes.Request request) {
        if (!CHANNELS.contains(request.field("channel"))) {
            return Routes.fail(Routes.FAILED, "分享渠道错误");
        }
        String showUrl = request.field("showUrl");
        if (showUrl.isEmpty()) {
            return Routes.fail(Routes.FAILED, "分享链接为空");
        }
        JsonObject result = Routes.pick(SHARE_ENTITY, store.getObject("shareDefault"));
        result.addProperty("url", showUrl);
        return Routes.ok("成功", result);
    }

    // springwind/sharesuccess (channel, url): a finished share, kept on the logged-in account.
    private Routes.Reply shareSuccess(Routes.Request request) {
        String url = request.field("url");
        if (!CHANNELS.contains(request.field("channel")) || url.isEmpty()) {
            return Routes.fail(Routes.FAILED, "分享信息不完整");
        }
        if (request.account != null) {
            JsonArray shares = Routes.array(request.account, "shares");
            JsonObject share = new JsonObject();
            share.addProperty("channel", request.field("channel"));
            share.addProperty("url", url);
            shares.add(share);
            request.account.add("shares", shares);
        }
        return Routes.ok("分享成功", null);
    }

    // pageAdvertise/findPageAdvertise (pageId): the ad of that page, or no result when it has none.
    private Routes.Reply pageAdvertise(Routes.Request request) {
        JsonObject ads = store.getObject("pageAdvertise");
        String pageId = request.field("pageId");
        if (pageId.isEmpty()) {
            return Routes.fail(Routes.FAILED, "页面参数错误");
        }
        if (ads == null || !ads.has(pageId)) {
            return Routes.ok("成功", null);
        }
        return Routes.ok("成功", ads.get(pageId).deepCopy());
    }
}
