/*
 * Opens RechargeActivity as the logged-in saver and waits until the bank card is loaded. It then
 * checks the card, its icon, the balance and the limit link, along with the amount input's
 * filtering and validation. It also checks that a valid recharge opens the depository page and
 * finishes the screen, and that large recharge passes the open status. balance() asks the backend
 * directly through a newly built signed client and AssetsService, so the balance checks read the
 * server's stored value rather than the screen.
 */
package com.mirito.activity.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.mirito.activity.R;
import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.LargeRechargeActivity;
import com.mirito.activity.business.assets.view.RechargeActivity;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.net.HttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Recharge (RechargeActivity, opened from the assets tab with no extra): the card and its limit, the checks, the
 * depository page, and the balance the home shows next; the way to large recharge.
 */
public class RechargeTest extends AssetsTestCase {

    private RechargeActivity openRecharge() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class)).setup().get();
        // The card details are bound only after the response arrives, so the bank name marks that
        // loading is done.
        waitFor(() -> "工商银行".equals(text(activity, R.id.tv_bank_name)));
        return activity;
    }

    private static String balance() throws Exception {
        // Runs synchronously on the test thread with execute() and returns the usable sum as the
        // server formats it.
        return new HttpClient.Builder().addInterceptor(new SignInterceptor()).build().create(AssetsService.class)
                .getAssetsIndex().execute().body().getResult().getUsableSum();
    }

    @Test
    public void rechargeOpensTheDepositoryPageAndRaisesTheBalance() throws Exception {
        RechargeActivity activity = openRecharge();
        assertEquals("6222 **** **** 0001", text(activity, R.id.tv_bank_card_no));
        // getCreatedFromResId shows which drawable resource the bank icon was built from.
        assertEquals(R.drawable.icon_icbk_white, shadowOf(activity.findViewById(R.id.iv_icon_bank).getBackground()).getCreatedFromResId());
        assertEquals("1000.00", text(activity, R.id.tv_available_balance));
        tap(activity.findViewById(R.id.tv_share));
        assertEquals("https://wap.savings.example/recharge/limit", nextStarted(activity).getStringExtra("heml_url_text"));
        ((EditText) activity.findViewById(R.id.cet_recharge_amount)).setText("100");
        // Submitting 100 starts the depository page asynchronously, so the intent is polled.
        tap(activity.findViewById(R.id.btn_immediately_recharge));
        Intent[] page = new Intent[1];
        waitFor(() -> (page[0] = nextStarted(activity)) != null);
        assertEquals(H5WebActivity.class.getName(), page[0].getComponent().getClassName());
        assertEquals(1, page[0].getIntExtra("skip_webview_field", 0));
        // The page content carries the amount formatted to two decimals, so 100 appears as 100.00.
        assertTrue(page[0].getStringExtra("heml_url_text").contains("充值金额：100.00元"));
        assertTrue(activity.isFinishing());
        // 1000.00 + 100 = 1100.00 confirms that the backend recorded the recharge.
        assertEquals("1100.00", balance());
    }

    @Test
    public void anEmptyAmountOrOneAboveTheCardsLimitIsNotSent() throws Exception {
        RechargeActivity activity = openRecharge();
        tap(activity.findViewById(R.id.btn_immediately_recharge));
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.cet_recharge_amount)).setText("50000.01");
        // An amount over the card's limit is refused with a toast. No screen starts, and the
        // server balance stays at 1000.00, so nothing was sent.
        tap(activity.findViewById(R.id.btn_immediately_recharge));
        assertEquals("单笔充值超过银行卡限额，请分笔充值或使用大额转账充值", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));
        assertEquals("1000.00", balance());
    }

    @Test
    public void theAmountKeepsTwoDecimalsAndDropsALeadingZero() throws Exception {
        RechargeActivity activity = openRecharge();
        EditText amount = (EditText) activity.findViewById(R.id.cet_recharge_amount);
        // The input truncates to two decimals rather than rounding: 12.345 becomes 12.34, not
        // 12.35.
        amount.setText("12.345");
        assertEquals("12.34", amount.getText().toString());
        // A lone "0" is removed, which leaves the field empty.
        amount.setText("0");
        assertEquals("", amount.getText().toString());
    }

    @Test
    public void largeRechargeOpensItsScreenWithTheAccountsOpenStatus() throws Exception {
        RechargeActivity activity = openRecharge();
        tap(activity.findViewById(R.id.btn_large_recharge));
        Intent[] next = new Intent[1];
        // The open status is fetched before the screen starts, so the intent is polled.
        waitFor(() -> (next[0] = nextStarted(activity)) != null);
        assertEquals(LargeRechargeActivity.class.getName(), next[0].getComponent().getClassName());
        // getBooleanExtra defaults to true here, so false proves the extra was set and the saver's
        // large recharge is not open.
        assertFalse(next[0].getBooleanExtra("isOpen", true));
    }
}
