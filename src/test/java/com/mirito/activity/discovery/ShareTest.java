/*
 * Opens an H5 page with sharing enabled, taps its share icon and then a channel in the share
 * dialog. It waits until the account store holds a share record, then checks the channel code, the
 * page URL, the success toast and the shareStatus call made through the page's JavaScript bridge.
 * shareFrom is the common path into the dialog, and sharesOf reads the recorded shares back from
 * the store.
 */
package com.mirito.activity.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mirito.activity.R;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.custom.widgets.ShareDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing from the H5 page: the share icon opens the share dialog, a channel fetches the share
 * content (user/share for the page's share id, user/sharebyshow for another page), the share
 * service reports its result and the app reports the success (springwind/sharesuccess).
 */
public class ShareTest extends DiscoveryCase {

    private JsonArray sharesOf(String phone) {
        JsonObject account = store.accounts().getAsJsonObject(phone);
        // An account with no share yet has no "shares" member; returning an empty array lets the
        // waits compare sizes starting from zero.
        return account.has("shares") ? account.getAsJsonArray("shares") : new JsonArray();
    }

    private H5WebActivity shareFrom(Intent intent, int channelIcon) throws Exception {
        // Write-storage permission is granted before the page opens, ahead of the share flow.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final H5WebActivity activity = H5BridgeTest.open(intent);
        activity.findViewById(R.id.iv_share).performClick();
        // The dialog fragment can be found by its "dialog_share" tag only once its transaction has
        // run, so the test waits for it before clicking inside it.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog_share") != null);
        ShareDialog dialog = (ShareDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog_share");
        dialog.getView().findViewById(channelIcon).performClick();
        return activity;
    }

    @Test
    public void aShareOfTheInvitePageReportsSuccess() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        Intent invite = H5BridgeTest.page("https://wap.savings.example/invite")
                .putExtra("isShare", "1").putExtra("share_id", "101");
        H5WebActivity activity = shareFrom(invite, R.id.iv_share_wechat);

        // The share record arrives asynchronously after the channel is chosen, hence the wait
        // rather than an immediate read.
        waitFor(() -> sharesOf(SAVER_PHONE).size() == 1);
        JsonObject share = sharesOf(SAVER_PHONE).get(0).getAsJsonObject();
        // The WeChat icon is recorded as channel "1".
        assertEquals("1", share.get("channel").getAsString());
        assertEquals("https://wap.savings.example/invite", share.get("url").getAsString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("分享成功"));
        assertTrue(H5BridgeTest.web(activity).getLastEvaluatedJavascript()
                .startsWith("WebViewJavascriptBridge._call(\"shareStatus\",\"1\""));
    }

    @Test
    public void aPageWithoutAShareIdSharesThePageShownOnTheChosenChannel() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        Intent news = H5BridgeTest.page("https://wap.savings.example/news/21").putExtra("isShare", "1");
        shareFrom(news, R.id.iv_share_qq);

        waitFor(() -> sharesOf(SAVER_PHONE).size() == 1);
        // The QQ icon is recorded as channel "3", and the URL is the page shown because no
        // share_id was given.
        assertEquals("3", sharesOf(SAVER_PHONE).get(0).getAsJsonObject().get("channel").getAsString());
        assertEquals("https://wap.savings.example/news/21",
                sharesOf(SAVER_PHONE).get(0).getAsJsonObject().get("url").getAsString());
    }

    @Test
    public void aPageThatNeedsALoginAsksForItBeforeSharing() {
        // There is no loginAs here; with "isLogin" set, the share icon starts the login screen
        // instead of opening the dialog.
        H5WebActivity activity = H5BridgeTest.open(H5BridgeTest.page("https://wap.savings.example/sign")
                .putExtra("isShare", "1").putExtra("isLogin", "1"));
        activity.findViewById(R.id.iv_share).performClick();
        assertStarted(LoginActivity.class, shadowOf(activity).getNextStartedActivity());
    }
}
