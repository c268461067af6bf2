/*
 * Drives the transfer-out screen against the test backend and checks the two ways it can end. A
 * valid amount starts the success screen, whose button starts the main screen on its assets tab.
 * An empty amount, or one above the holding, only raises a toast. open logs the saver in and waits
 * until the holding has loaded, so every later tap acts on a screen that already knows the 3000.00
 * limit.
 */
package com.mirito.activity.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.mirito.activity.R;
import com.mirito.activity.business.assets.view.TransferOutActivity;
import com.mirito.activity.business.assets.view.TransferOutSuccessActivity;
import com.mirito.activity.business.main.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Transfer out of the everyday holding (TransferOutActivity, opened from MakeEverydayActivity) and its success
 * screen, which leads back to the assets tab.
 */
public class TransferOutTest extends AssetsTestCase {

    private TransferOutActivity open() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        TransferOutActivity activity = Robolectric.buildActivity(TransferOutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransferOutActivity.class)).setup().get();
        // The screen loads the holding asynchronously; checking amounts before it shows 3000.00
        // would test against a screen with no limit yet.
        waitFor(() -> "3000.00".equals(text(activity, R.id.tv_holding_amount)));
        return activity;
    }

    @Test
    public void transferOutShowsTheSuccessScreenThatLeadsToTheAssetsTab() throws Exception {
        TransferOutActivity activity = open();
        ((EditText) activity.findViewById(R.id.cet_transferred_amount)).setText("500");
        tap(activity.findViewById(R.id.btn_confirm_transferred));
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, since a lambda may only
        // capture effectively final locals.
        waitFor(() -> (next[0] = nextStarted(activity)) != null);
        assertEquals(TransferOutSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        // The typed "500" comes back with two decimals and the currency suffix, so the extra
        // carries display text rather than the raw input.
        assertEquals("500.00元", next[0].getStringExtra("transferAmount"));

        // The success screen is built from the very intent the transfer screen started, so it
        // shows exactly what that screen passed on.
        TransferOutSuccessActivity success = Robolectric.buildActivity(TransferOutSuccessActivity.class, next[0]).setup().get();
        assertEquals("500.00元", text(success, R.id.tv_transfer_amount));
        tap(success.findViewById(R.id.btn_view_account_balance));
        Intent main = nextStarted(success);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("assets", false));
    }

    @Test
    public void anEmptyAmountOrOneAboveTheHoldingIsRefused() throws Exception {
        TransferOutActivity activity = open();
        tap(activity.findViewById(R.id.btn_confirm_transferred));
        assertEquals("请输入转出金额", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.cet_transferred_amount)).setText("3000.01");
        tap(activity.findViewById(R.id.btn_confirm_transferred));
        waitFor(() -> "转出金额不能大于持有金额".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal may start another screen.
        assertNull(nextStarted(activity));
    }
}
