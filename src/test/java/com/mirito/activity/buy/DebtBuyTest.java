/*
 * Buys a transferred debt and a jutou debt through their confirm screens against the test backend.
 * Each test raises the saver's balance in the backend store before logging in. It then reads the
 * first listed debt with a signed API client, opens the matching screen with that debt's ids and
 * waits for its data. Finally it agrees to the terms, submits through the risk tip and answers the
 * dialog. Both tests end by checking that the result screen was started with title "0".
 */
package com.mirito.activity.buy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.business.financial.dtb.view.InvestSuccessActivity;
import com.mirito.activity.business.financial.jcjhtransfer.api.TransferListApi;
import com.mirito.activity.business.financial.jcjhtransfer.view.JcjhTransferSureActivity;
import com.mirito.activity.business.financial.zqxm.api.ZqxmApi;
import com.mirito.activity.business.financial.zqxm.view.ZqxmSureActivity;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.FindDebtListEntity;
import com.mirito.androidlib.net.HttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Buying a transferred debt (debt/buyDebt) and a jutou debt (debt/buyJuTouDebt) from their detail screens to the
 * result page.
 */
public class DebtBuyTest extends BuyTestCase {

    private static <T> T api(Class<T> type) {
        // Builds a new signed client for each call; the interceptor signs every request as the app
        // does for the logged-in user.
        return new HttpClient.Builder().addInterceptor(new SignInterceptor()).build().create(type);
    }

    /** Taps buy; a first tap opens the risk tip page, which the user reads and comes back from. */
    private static void submit(Activity activity) throws Exception {
        // The risk tip comes up on the first submit of a screen and is started for a result, so it
        // is looked for in that queue.
        tap(activity, R.id.btn_submit);
        ShadowActivity.IntentForResult tip = shadowOf(activity).peekNextStartedActivityForResult();
        if (tip != null && H5WebActivity.class.getName().equals(tip.intent.getComponent().getClassName())) {
            // Removes the tip from the queue so the later check sees only the result screen.
            shadowOf(activity).getNextStartedActivityForResult();
            // Answering RESULT_OK from the tip lets the second tap pass it.
            shadowOf(activity).receiveResult(tip.intent, Activity.RESULT_OK, null);
            settle();
            tap(activity, R.id.btn_submit);
        }
    }

    /** The debts cost more than the saver's 1000: this saver holds more. */
    private void logInWithMoney() throws Exception {
        // Changes the live store the backend serves, so it must happen before logging in and
        // before the screen loads the balance.
        store.accounts().getAsJsonObject(SAVER_PHONE).addProperty("balance", "50000.00");
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
    }

    @Test
    public void debtPurchaseFromDetailToResultPage() throws Exception {
        logInWithMoney();
        // Whatever debt the list call returns first is the one bought.
        FindDebtListEntity.FindDebtListItem debt = api(ZqxmApi.class).findDebtList("", "1", "ASC").execute().body()
                .getResult().getDebtEntityList().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZqxmSureActivity.class);
        // Type "3" and both ids tell this confirm screen which debt to load.
        intent.putExtra("getProjectType", "3");
        intent.putExtra("debtId", debt.getDebtId());
        intent.putExtra("borrowId", debt.getBorrowId());
        final ZqxmSureActivity activity = Robolectric.buildActivity(ZqxmSureActivity.class, intent).setup().get();
        // A debt's buy amount is fixed: once loaded, the screen shows the debt's auction high
        // price, and the test waits for exactly that text.
        waitFor(() -> debt.getAuctionhighprice().equals(((TextView) activity.findViewById(R.id.tv_buyMoney)).getText().toString()));

        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        submit(activity);
        tapInDialog(activity, R.id.tv_operation_dialog_confirm);
        // This screen starts the result screen with a plain start rather than for a result, so
        // that queue is watched.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvestSuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("0", result.getStringExtra("title"));
    }

    @Test
    public void jutouDebtPurchaseFromDetailToResultPage() throws Exception {
        logInWithMoney();
        String debtId = api(TransferListApi.class).findDebtList("0", "1", "0").execute().body().getResult()
                .getJutouAssignmentList().get(0).getDebtId();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JcjhTransferSureActivity.class);
        // "debId" is the key this screen reads; type "7" selects the jutou flow.
        intent.putExtra("type", "7");
        intent.putExtra("debId", debtId);
        final JcjhTransferSureActivity activity = Robolectric.buildActivity(JcjhTransferSureActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_usableSum)).getText().toString().endsWith("元"));

        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        submit(activity);
        // Asked about coupons or to confirm: lend on.
        tapInDialog(activity, R.id.tv_operation_dialog_cancel);
        // The wait accepts either kind of start, so it ends as soon as the screen has started
        // anything.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvestSuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("0", result.getStringExtra("title"));
    }
}
