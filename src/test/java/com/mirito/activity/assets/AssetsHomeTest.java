/*
 * Drives the assets tab of MainActivity under Robolectric against the test backend. Each test logs
 * in or stays logged out, builds MainActivity, and waits for the tab's views to fill from the
 * server. It then taps views and checks the screens they start by reading the shadow activity's
 * queue of started intents. Every view lookup goes through home(), which finds the
 * AssetsHomeFragment among the activity's fragments, so openAssetsTab must run first to set
 * `main`. One test points the app at its own HttpServer that answers every request with success
 * and no result, and counts the answers. This lets it wait for each response before checking that
 * no loading dialog is left.
 */
package com.mirito.activity.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.business.assets.view.AssetDistributionActivity;
import com.mirito.activity.business.assets.view.MakeEverydayActivity;
import com.mirito.activity.business.assets.view.RechargeActivity;
import com.mirito.activity.business.assets.view.WithdrawActivity;
import com.mirito.activity.business.main.presenter.AssetsPresenter;
import com.mirito.activity.business.main.view.AssetsHomeFragment;
import com.mirito.activity.business.main.view.MainActivity;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.cache.LocalCache;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The assets tab (AssetsHomeFragment in MainActivity, opened with "assets" = true as the app's screens do).
 */
public class AssetsHomeTest extends AssetsTestCase {

    /**
     * The activity under test. It is null until openAssetsTab runs, and every helper that reads it
     * depends on that call.
     */
    private MainActivity main;

    /**
     * Scans the attached fragments on each call instead of caching, so it always returns the
     * current fragment view. If the tab fragment is absent, the AssertionError fails the test with
     * a clear reason.
     */
    private View home() {
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AssetsHomeFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no assets tab");
    }

    private TextView homeText(int id) {
        return (TextView) home().findViewById(id);
    }

    /**
     * setup() runs the lifecycle through resume, so the fragment's view exists when this returns.
     * The "assets" extra set to true selects the assets tab.
     */
    private void openAssetsTab() {
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("assets", true))
                .setup().get();
    }

    /**
     * The login must come before the activity is built so the tab loads logged-in data. A
     * non-empty total shows that the assets response has arrived and been bound.
     */
    private void openLoadedHome() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        openAssetsTab();
        waitFor(() -> homeText(R.id.tv_assets_total).getText().length() > 0);
    }

    @Test
    public void loggedOutShowsTheLoginButton() {
        // With no login, the status layout is visible and the refreshable scroll view is gone.
        // Tapping the status button then starts the login screen.
        openAssetsTab();
        assertEquals(View.VISIBLE, home().findViewById(R.id.rl_assets_status).getVisibility());
        assertEquals(View.GONE, home().findViewById(R.id.sv_refresh).getVisibility());
        tap(home().findViewById(R.id.btn_assets_status));
        assertEquals("com.mirito.activity.business.user.view.LoginActivity", nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void loggedInShowsTheTotalsAndTheMaskHidesThem() throws Exception {
        // The backend is restarted before the tab opens so that the fetched data already carries
        // the frozen amount included in the total below.
        restartBackendWithSaver("frozenAmount", "200.00");
        openLoadedHome();
        // 1000.00 balance + 200.00 frozen + 11800.00 principal of the investments not yet ended + 157.14 interest to come
        assertEquals("13157.14", homeText(R.id.tv_assets_total).getText().toString());
        assertEquals("1000.00元", homeText(R.id.tv_balance).getText().toString());
        assertEquals("11800.00", homeText(R.id.tv_received_principal).getText().toString());
        assertEquals(View.VISIBLE, home().findViewById(R.id.tv_make_everyday).getVisibility());

        // One tap masks the header amounts at once. The kind rows update through their adapter, so
        // the first row's tip is polled with waitFor rather than asserted straight away.
        tap(home().findViewById(R.id.cb_show_amount));
        assertEquals("****", homeText(R.id.tv_assets_total).getText().toString());
        assertEquals("****", homeText(R.id.tv_balance).getText().toString());
        assertEquals("****", homeText(R.id.tv_received_interest).getText().toString());
        RecyclerView kinds = (RecyclerView) home().findViewById(R.id.rv_assets_project_list_view);
        waitFor(() -> "****".equals(((TextView) kinds.getChildAt(0).findViewById(R.id.tv_assets_project_type_tips)).getText().toString()));

        // A second guarded tap unmasks the amounts and brings back the same total as before.
        tap(home().findViewById(R.id.cb_show_amount));
        assertEquals("13157.14", homeText(R.id.tv_assets_total).getText().toString());
    }

    @Test
    public void aQuickSecondTapOnTheMaskLeavesTheBoxAndTheAmountsAgreeing() throws Exception {
        openLoadedHome();
        CheckBox box = (CheckBox) home().findViewById(R.id.cb_show_amount);
        // Resets the guard so the first click passes. The second click, made at once, falls inside
        // the guard's window and is dropped.
        ReflectionHelpers.setField(ClickGuard.getInstance(), "lastClickTime", 0L);
        // A finger taps twice within half a second: the second tap is dropped.
        box.setPressed(true);
        box.performClick();
        box.performClick();
        // The box ends where a single click leaves it, unchecked, and the total shows the mask, so
        // the checkbox state and the amounts agree.
        assertFalse(box.isChecked());
        assertEquals("****", homeText(R.id.tv_assets_total).getText().toString());
    }

    @Test
    public void aKindOpensMyInvestmentsOfThatKindAndTheLinksTheirScreens() throws Exception {
        openLoadedHome();
        RecyclerView kinds = (RecyclerView) home().findViewById(R.id.rv_assets_project_list_view);
        // Plans held (1), in queue (1), matching (4) and held debts (3): every kind with an investment not yet ended.
        assertEquals(4, kinds.getAdapter().getItemCount());
        // The first row is the plan kind. Its intent carries the type code and title that
        // ProjectListActivity receives.
        tap(kinds.getChildAt(0));
        Intent list = nextStarted(main);
        assertEquals("com.mirito.activity.business.assets.view.ProjectListActivity", list.getComponent().getClassName());
        assertEquals("1", list.getStringExtra("projectType"));
        assertEquals("定期计划", list.getStringExtra("projectTitle"));

        // nextStarted removes the intent it returns, so each assertion below sees only the screen
        // started by the tap just before it.
        tap(home().findViewById(R.id.tv_transition_records));
        assertEquals("com.mirito.activity.business.assets.view.TransitionRecordsActivity", nextStarted(main).getComponent().getClassName());
        tap(home().findViewById(R.id.ll_expected_payment));
        assertEquals("com.mirito.activity.business.assets.view.ExpectedPaymentActivity", nextStarted(main).getComponent().getClassName());
        tap(home().findViewById(R.id.ll_mine_offers));
        assertEquals("com.mirito.activity.business.assets.view.MineOffersActivity", nextStarted(main).getComponent().getClassName());
        tap(home().findViewById(R.id.rl_assets_risk_assessment));
        Intent risk = nextStarted(main);
        assertEquals("com.mirito.activity.business.assets.view.RiskAssessmentResultActivity", risk.getComponent().getClassName());
        // The risk screen receives the account's assessed type as an extra.
        assertEquals("稳健型", risk.getStringExtra("riskAssessmentType"));
        tap(home().findViewById(R.id.tv_make_everyday));
        assertEquals(MakeEverydayActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        tap(home().findViewById(R.id.tv_assets_total));
        assertEquals(AssetDistributionActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void rechargeAndWithdrawOpenTheirScreensWhenTheAccountMayMoveMoney() throws Exception {
        openLoadedHome();
        tap(home().findViewById(R.id.btn_recharge));
        // These screens start only after an asynchronous account check, so the intent is polled
        // with awaitStarted instead of being read at once.
        assertEquals(RechargeActivity.class.getName(), awaitStarted().getComponent().getClassName());
        tap(home().findViewById(R.id.btn_withdraw));
        assertEquals(WithdrawActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    /**
     * Holds the intent pulled inside the polling lambda, which cannot assign a local variable.
     */
    private Intent started;

    private Intent awaitStarted() throws Exception {
        // Cleared first so an intent from an earlier call is never returned. nextStarted gives
        // null until a new intent is queued.
        started = null;
        waitFor(() -> (started = nextStarted(main)) != null);
        return started;
    }

    @Test
    public void withoutABankCardRechargeAsksToBindOne() throws Exception {
        // A saver whose bankCardStatus is "0" gets a dialog from recharge, and confirming it
        // starts the UnBindBankCardActivity screen.
        restartBackendWithSaver("bankCardStatus", "0");
        openLoadedHome();
        tap(home().findViewById(R.id.btn_recharge));
        waitFor(() -> dialogView(main) != null);
        assertTrue(shows(dialogView(main), "您尚未绑定银行卡，请先绑卡"));
        tap(dialogView(main).findViewById(R.id.tv_operation_dialog_confirm));
        assertEquals("com.mirito.activity.business.mine.view.UnBindBankCardActivity", nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void withoutADepositoryAccountTheHomeOffersToOpenOne() throws Exception {
        // This user has no depository account. The status button's label changes only after the
        // data loads, so its text is polled, and the refresh view stays hidden.
        loginAs(NEW_USER_PHONE, NEW_USER_PASSWORD);
        openAssetsTab();
        TextView button = (TextView) home().findViewById(R.id.btn_assets_status);
        waitFor(() -> "立即开户".equals(button.getText().toString()));
        assertEquals(View.GONE, home().findViewById(R.id.sv_refresh).getVisibility());
        tap(button);
        assertEquals("com.mirito.activity.business.mine.view.AccountInfoActivity", nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void confirmingRightsHidesTheButton() throws Exception {
        openLoadedHome();
        View confirm = home().findViewById(R.id.btn_assets_project_query_right);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        // Tapping opens a confirm dialog. The success toast shows that the server accepted the
        // request, and only after that is the button checked as hidden.
        tap(confirm);
        waitFor(() -> dialogView(main) != null);
        tap(dialogView(main).findViewById(R.id.tv_operation_dialog_confirm));
        waitFor(() -> "确认权益成功。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, confirm.getVisibility());
    }

    @Test
    public void aCheckAnsweredWithSuccessAndNoResultClosesTheLoadingDialog() throws Exception {
        openLoadedHome();
        // From here on a server that answers every request with success and no result, and counts them.
        final AtomicInteger answered = new AtomicInteger();
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Status 0 with no result field, the case in which callbacks must still close the
            // loading dialog.
            byte[] body = "{\"status\":0,\"msg\":\"成功\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            // Counted after the exchange is closed, so a rise in the count means the whole
            // response was sent.
            answered.incrementAndGet();
        });
        server.start();
        try {
            // Points the app at this server through the cached "server" key.
            LocalCache.getInstance().put("server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            // Replaces the presenter's client with a newly built one carrying SignInterceptor, so
            // the requests below go through a client created after the address changed.
            AssetsHomeFragment fragment = (AssetsHomeFragment) main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof AssetsHomeFragment).findFirst().get();
            ((AssetsPresenter) ReflectionHelpers.getField(fragment, "presenter"))
                    .setHttpClient(new HttpClient.Builder().addInterceptor(new SignInterceptor()).build());
            // Confirming rights, withdraw and recharge each send one request. Each is followed by
            // a wait for its answer and a check that no loading dialog is left.
            tap(home().findViewById(R.id.btn_assets_project_query_right));
            waitFor(() -> dialogView(main) != null);
            tap(dialogView(main).findViewById(R.id.tv_operation_dialog_confirm));
            awaitNoLoadingAfterAnswer(answered);
            tap(home().findViewById(R.id.btn_withdraw));
            awaitNoLoadingAfterAnswer(answered);
            tap(home().findViewById(R.id.btn_recharge));
            awaitNoLoadingAfterAnswer(answered);
        } finally {
            // Stopped in finally with no delay, so the port is released even when an assertion
            // fails.
            server.stop(0);
        }
    }

    /** Waits for the next answer, lets its callback run, and checks that no loading dialog is left. */
    private void awaitNoLoadingAfterAnswer(AtomicInteger answered) throws Exception {
        // The count is read before waiting so that only a new answer ends the wait.
        int before = answered.get();
        waitFor(() -> answered.get() > before);
        // Callbacks from the network thread can be posted after a single idle. Twenty rounds of
        // idling the main looper with 20 ms sleeps, about 400 ms in all, give them time to run.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The loading dialog is the fragment tagged "dialog_progress". Its absence means the
        // answer's callback dismissed it.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialog_progress"));
    }
}
