/*
 * Robolectric tests of H5WebActivity and of the home notice dialog's web view. open builds the
 * screen from an intent made by page, and web reaches the shadow of the bridge's inner WebView.
 * pageCalls plays the part of a page: it calls send on the registered JavaScript interface, then
 * idles the main looper so the handler and its reply have run. Replies are checked as the last
 * JavaScript evaluated, in the form WebViewJavascriptBridge._reply(id, answer). The notice test
 * calls its bridge by reflection, because it holds the interface only as an Object.
 */
package com.mirito.activity.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.mirito.activity.R;
import com.mirito.activity.business.assets.view.RechargeActivity;
import com.mirito.activity.business.financial.dtb.view.DtbSureActivity;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.business.jsbridge.BridgeWebView;
import com.mirito.activity.business.main.view.MainActivity;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.custom.views.webview.ProgressBarBridgeWebView;
import com.mirito.activity.session.LoginCache;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/**
 * The H5 page: it loads the URL or HTML it is given, and a page's call of a handler name reaches
 * the registered handler with its answer going back. Under Robolectric the web view runs no
 * JavaScript, so the tests call the Java interface the page's bridge script calls.
 */
public class H5BridgeTest extends DiscoveryCase {

    static H5WebActivity open(Intent intent) {
        return Robolectric.buildActivity(H5WebActivity.class, intent).setup().get();
    }

    /**
     * One extra, EXTRA_HTML_URL, carries either a URL or raw HTML; the tests below expect the
     * first to be loaded as a URL and the second as data.
     */
    static Intent page(String urlOrHtml) {
        return new Intent(app(), H5WebActivity.class).putExtra(H5WebActivity.EXTRA_HTML_URL, urlOrHtml);
    }

    /**
     * Unwraps the bridge's inner WebView so that its shadow can report loaded URLs, loaded data
     * and evaluated JavaScript.
     */
    static ShadowWebView web(H5WebActivity activity) {
        BridgeWebView webView = (BridgeWebView) activity.findViewById(R.id.pb_brg_webView);
        return shadowOf((android.webkit.WebView) webView.getView());
    }

    /** What the page's WebViewJavascriptBridge.callHandler(name, data, callback) sends. */
    static void pageCalls(H5WebActivity activity, String name, String data, String callbackId) {
        BridgeWebView.JsBridge bridge = (BridgeWebView.JsBridge) web(activity).getJavascriptInterface(BridgeWebView.JS_INTERFACE);
        bridge.send(name, data, callbackId);
        // Idles the main looper so that the handler and any reply posted there have run before the
        // test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPageCallsGetTokenAndGetsTheAnswer() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        H5WebActivity activity = open(page("https://wap.savings.example/activity/novice"));
        assertEquals("https://wap.savings.example/activity/novice", web(activity).getLastLoadedUrl());

        pageCalls(activity, "getToken", "", "js_1");
        // The reply for js_1 must carry the token of the login made above, quoted as a string.
        assertEquals("WebViewJavascriptBridge._reply(\"js_1\",\"" + LoginCache.getInstance().getToken() + "\")",
                web(activity).getLastEvaluatedJavascript());

        pageCalls(activity, "getMessageId", "", "js_2");
        // Only the callback id is checked, since the message id answer is not fixed by this test.
        assertTrue(web(activity).getLastEvaluatedJavascript().startsWith("WebViewJavascriptBridge._reply(\"js_2\""));
    }

    @Test
    public void htmlIsLoadedAsAPageAndAnUnknownHandlerGetsNoAnswer() {
        H5WebActivity activity = open(page("<p>协议内容</p>"));
        // Given HTML, the screen loads it as data with a base URL rather than as a URL.
        assertEquals("<p>协议内容</p>", web(activity).getLastLoadDataWithBaseURL().data);

        pageCalls(activity, "noSuchHandler", "", "js_1");
        // No handler has that name, so nothing is evaluated and the last evaluated JavaScript
        // stays null.
        assertNull(web(activity).getLastEvaluatedJavascript());
    }

    @Test
    public void handlersOpenTheirScreens() {
        H5WebActivity login = open(page("https://wap.savings.example/activity/novice"));
        pageCalls(login, "gotoLogin", "", "js_1");
        assertStarted(LoginActivity.class, shadowOf(login).getNextStartedActivity());

        H5WebActivity recharge = open(page("https://wap.savings.example/recharge/help"));
        pageCalls(recharge, "gotoRechargePage", "", "js_1");
        assertStarted(RechargeActivity.class, shadowOf(recharge).getNextStartedActivity());
        // After starting recharge, the recharge handler also closes the H5 screen.
        assertTrue(recharge.isFinishing());

        H5WebActivity assets = open(page("https://wap.savings.example/activity/novice"));
        // The callback id is empty; this handler is checked only by the screen it starts, not by a
        // reply.
        pageCalls(assets, "gotoAssets", "", "");
        Intent main = shadowOf(assets).getNextStartedActivity();
        assertStarted(MainActivity.class, main);
        // MainActivity is started with the boolean extra assets set to true; the default given
        // here is false.
        assertTrue(main.getBooleanExtra("assets", false));

        H5WebActivity plan = open(page("https://wap.savings.example/activity/novice"));
        // The data argument is a JSON string, and its planId 101 is passed on to the plan confirm
        // screen.
        pageCalls(plan, "gotoDtbSure", "{\"planId\":\"101\",\"templateId\":\"11\",\"type\":\"1\"}", "js_1");
        Intent sure = shadowOf(plan).getNextStartedActivity();
        assertStarted(DtbSureActivity.class, sure);
        assertEquals("101", sure.getStringExtra("planId"));
    }

    @Test
    public void theRiskPageOfABuyReturnsWhetherTheRiskWasAccepted() {
        // fromClass names the buying screen, and the tests below expect the page to return its
        // result to that caller.
        Intent intent = page("https://wap.savings.example/risk").putExtra("fromClass", DtbSureActivity.class.getName());
        H5WebActivity declined = open(intent);
        declined.findViewById(R.id.btn_risk_confirm).performClick();
        // Confirming with the risk box unchecked gives RESULT_CANCELED; checking it first gives
        // RESULT_OK and closes the page.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(declined).getResultCode());

        H5WebActivity accepted = open(intent);
        ((CheckBox) accepted.findViewById(R.id.check_risk)).setChecked(true);
        accepted.findViewById(R.id.btn_risk_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(accepted).getResultCode());
        assertTrue(accepted.isFinishing());
    }

    @Test
    public void theHomeNoticePageGetsItsMessageIdAndItsCloseButtonClosesIt() throws Exception {
        // Puts a fixed index/notice answer with message id 7 into the backend state before
        // MainActivity opens, and the test then waits for the notice dialog.
        JsonObject notice = new JsonObject();
        notice.addProperty("noticeUrl", "https://wap.savings.example/notice/7");
        notice.addProperty("messageId", "7");
        store.getObject("fixed").add("index/notice", notice);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class))
                .setup().get();
        // The dialog fragment may be found before it has a view, so the wait checks both.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("dialog_notice") != null
                && main.getSupportFragmentManager().findFragmentByTag("dialog_notice").getView() != null);
        ProgressBarBridgeWebView noticeView = (ProgressBarBridgeWebView) main.getSupportFragmentManager()
                .findFragmentByTag("dialog_notice").getView().findViewById(R.id.wb_home_notice);
        ShadowWebView web = shadowOf(noticeView.getWebView());
        assertEquals("https://wap.savings.example/notice/7", web.getLastLoadedUrl());

        // BridgeNative is the interface name this web view is expected to register; its send
        // method is found and called by reflection.
        Object bridge = web.getJavascriptInterface("BridgeNative");
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge, "getMessageId", "", "js_1");
        shadowOf(Looper.getMainLooper()).idle();
        // The notice page asks for its message id and receives "7", the id given in the stored
        // notice.
        assertEquals("WebViewJavascriptBridge._reply(\"js_1\",\"7\")", web.getLastEvaluatedJavascript());

        main.getSupportFragmentManager().findFragmentByTag("dialog_notice").getView()
                .findViewById(R.id.iv_notice_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the close button and an idle, the dialog fragment is no longer in the manager.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialog_notice"));
    }
}
