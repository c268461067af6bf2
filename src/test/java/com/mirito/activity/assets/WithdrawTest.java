/*
 * Exercises the withdraw screen with the saver logged in: the loaded balance, the help link, and
 * the fee and net amount as the amount and withdraw kind change. It also covers the local checks
 * before sending and the quick-withdrawal limits the backend reports. openWithdraw logs in, builds
 * a fresh screen into the shared activity field and waits for the balance, so amount and apply
 * always act on the screen opened last. Tests that need other backend data restart it with one
 * saver value changed before opening the screen.
 */
package com.mirito.activity.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.mirito.activity.R;
import com.mirito.activity.business.assets.view.WithdrawActivity;
import com.mirito.activity.business.h5web.H5WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Withdraw (WithdrawActivity, opened from the assets tab with no extra): normal or quick, the fee, the checks and
 * the depository page. The saver has 2 free normal withdrawals and no free quick one (rate 0.002, at least 2.00).
 */
public class WithdrawTest extends AssetsTestCase {

    /**
     * Set by openWithdraw; amount and apply read it, so they must not run before it.
     */
    private WithdrawActivity activity;

    private void openWithdraw() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        activity = Robolectric.buildActivity(WithdrawActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)).setup().get();
        // Waiting for any balance text keeps the checks from racing the first network reply.
        waitFor(() -> text(activity, R.id.tv_available_balance).length() > 0);
    }

    private void amount(String amount) {
        ((EditText) activity.findViewById(R.id.cet_withdraw_amount)).setText(amount);
    }

    private void apply() {
        tap(activity.findViewById(R.id.btn_apply_withdraw));
    }

    @Test
    public void aNormalWithdrawalOpensTheDepositoryPage() throws Exception {
        openWithdraw();
        assertEquals("1000.00", text(activity, R.id.tv_available_balance));
        tap(activity.findViewById(R.id.tv_share));
        // The help link opens with no amount entered; the extra key is spelled as the screen uses
        // it.
        assertEquals("https://wap.savings.example/withdraw/explain", nextStarted(activity).getStringExtra("heml_url_text"));
        amount("100");
        apply();
        Intent[] page = new Intent[1];
        waitFor(() -> (page[0] = nextStarted(activity)) != null);
        assertEquals(H5WebActivity.class.getName(), page[0].getComponent().getClassName());
        // The depository page address carries the net amount; normal withdrawal is free for this
        // saver, so all 100 arrives. The withdraw screen finishes once that page is started.
        assertTrue(page[0].getStringExtra("heml_url_text").contains("实际到账：100.00元"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFeeIsFreeWhileFreeWithdrawalsAreLeftElseTheRateWithAMinimumOf2() throws Exception {
        openWithdraw();
        amount("100");
        assertEquals("0.00", text(activity, R.id.tv_expected_fee));
        assertEquals("100.00", text(activity, R.id.tv_actual_account));

        // Switches to quick withdrawal, which has no free uses: 100 x 0.002 = 0.20 is under the
        // 2.00 minimum, so the fee is 2.00 and 98.00 arrives.
        tap(activity.findViewById(R.id.rl_fast_withdraw_selector));
        assertEquals("2.00", text(activity, R.id.tv_expected_fee));
        assertEquals("98.00", text(activity, R.id.tv_actual_account));
        // At 1.5 the 2.00 fee exceeds the amount, and the net shows 0.00 instead of going
        // negative.
        amount("1.5");
        assertEquals("0.00", text(activity, R.id.tv_actual_account));
        // 5000 x 0.002 = 10.00 is above the minimum, so the rate applies and 4990.00 arrives.
        amount("5000");
        assertEquals("10.00", text(activity, R.id.tv_expected_fee));
        assertEquals("4990.00", text(activity, R.id.tv_actual_account));
    }

    @Test
    public void anAmountLeftAt0PointIsClearedAndChargesNoFee() throws Exception {
        openWithdraw();
        tap(activity.findViewById(R.id.rl_fast_withdraw_selector));
        // "0." on its own is not kept as an amount: the field is emptied and the fee drops to
        // 0.00, even on quick withdrawal.
        amount("0.");
        assertEquals("", text(activity, R.id.cet_withdraw_amount));
        assertEquals("0.00", text(activity, R.id.tv_expected_fee));
    }

    @Test
    public void anEmptyAmountOrOneAboveTheUsableSumIsNotSent() throws Exception {
        openWithdraw();
        apply();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // One cent above the 1000.00 usable balance.
        amount("1000.01");
        apply();
        assertEquals("您可提现的金额不足", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));
    }

    @Test
    public void quickWithdrawalsKeepToTheSingleLimit() throws Exception {
        // The balance is raised so that only the 50000.00 single limit, not the balance, stops
        // 50000.01.
        restartBackendWithSaver("balance", "200000.00");
        openWithdraw();
        tap(activity.findViewById(R.id.rl_fast_withdraw_selector));
        amount("50000.01");
        apply();
        assertEquals("单笔限额为:50000.00元", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));
    }

    @Test
    public void quickWithdrawalsStopWhenTheDailyQuotaIsUsed() throws Exception {
        // With 99500.00 already withdrawn quickly today, the screen shows 500.00 left, so the
        // daily quota here is 100000.00; 600 exceeds what is left.
        restartBackendWithSaver("quickWithdrawnToday", "99500.00");
        openWithdraw();
        tap(activity.findViewById(R.id.rl_fast_withdraw_selector));
        assertEquals("500.00", text(activity, R.id.tv_fast_withdraw_quota));
        amount("600");
        apply();
        assertEquals("您今天剩余快捷提现额度为500.00元", ShadowToast.getTextOfLatestToast());

        // With the whole 100000.00 used, even 1 is refused, and the message points to normal
        // withdrawal.
        restartBackendWithSaver("quickWithdrawnToday", "100000.00");
        openWithdraw();
        tap(activity.findViewById(R.id.rl_fast_withdraw_selector));
        amount("1");
        apply();
        assertEquals("您今天的快捷提现额度已用完，请选择普通提现", ShadowToast.getTextOfLatestToast());
    }
}
