/*
 * Drives the plan detail screen, which checks the entered amount, offers coupons, buys through the
 * backend and routes the server's statuses. openPlan first reads the invest details of template 11
 * through a signed API client into the plan field. The expected minimum, maximum, unit and texts
 * therefore come from the same data the screen loads, and only then is a fresh screen built. Tests
 * type through enter, press buy through submit to pass the risk tip, answer dialogs with
 * tapInDialog and check where the screen went. Some tests change the backend plan before opening,
 * or while the screen is open, to make the server answer with status 42 or 43.
 */
package com.mirito.activity.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.RechargeActivity;
import com.mirito.activity.business.financial.dtb.api.PlanApi;
import com.mirito.activity.business.financial.dtb.view.DtbSureActivity;
import com.mirito.activity.business.financial.dtb.view.FavourableActivity;
import com.mirito.activity.business.financial.dtb.view.InvestSuccessActivity;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.business.main.view.MainActivity;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.custom.widgets.SingleButtonDialog;
import com.mirito.activity.entity.PlanInvestDetailEntity;
import com.mirito.activity.session.LoginCache;
import com.mirito.androidlib.net.HttpClient;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying a plan on its detail screen: the checks in the order the screen makes them, the buy and its status
 * query, the result page, and the statuses the screen routes (42 recharge, 43 the remainder).
 */
public class PlanBuyTest extends BuyTestCase {

    /**
     * The template every test opens, except the monthly-paid one.
     */
    static final String TEMPLATE_ID = "11";

    /** The plan as the detail screen loads it. */
    private PlanInvestDetailEntity plan;

    private static <T> T api(Class<T> type) {
        return new HttpClient.Builder().addInterceptor(new SignInterceptor()).build().create(type);
    }

    private DtbSureActivity openPlan() throws Exception {
        // Fetched anew on each openPlan, so a change made to the backend plan before the call is
        // seen both here and on the screen.
        plan = api(PlanApi.class).getPlanInvestInfo(TEMPLATE_ID).execute().body().getResult();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DtbSureActivity.class);
        intent.putExtra("title", plan.getTitle());
        intent.putExtra("planId", plan.getPlanId());
        intent.putExtra("templateId", TEMPLATE_ID);
        intent.putExtra("type", "1");
        final DtbSureActivity activity = Robolectric.buildActivity(DtbSureActivity.class, intent).setup().get();
        // The usable sum gets its currency suffix only once the screen's data has loaded.
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_usableSum)).getText().toString().endsWith("元"));
        return activity;
    }

    /**
     * Sets both inputs the buy checks read; the agreement box decides the last check.
     */
    private static void enter(DtbSureActivity activity, String amount, boolean agree) {
        ((EditText) activity.findViewById(R.id.et_buy)).setText(amount);
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(agree);
    }

    /** Taps buy; a first tap opens the risk tip page, which the user reads and comes back from. */
    private static void submit(DtbSureActivity activity) throws Exception {
        tap(activity, R.id.btn_submit);
        // Only the first submit on a screen starts the risk tip page. Later taps on the same
        // screen go straight to the checks, which is why the tests use plain tap after one submit.
        ShadowActivity.IntentForResult tip = shadowOf(activity).peekNextStartedActivityForResult();
        if (tip != null && H5WebActivity.class.getName().equals(tip.intent.getComponent().getClassName())) {
            shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).receiveResult(tip.intent, Activity.RESULT_OK, null);
            settle();
            tap(activity, R.id.btn_submit);
        }
    }

    private static String balance() throws Exception {
        // The usable sum as the server holds it, read fresh on each call.
        return api(AssetsService.class).getAssetsIndex().execute().body().getResult().getUsableSum();
    }

    private static BigDecimal dec(String s) {
        return new BigDecimal(s);
    }

    @Test
    public void planPurchaseFromDetailToResultPage() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        DtbSureActivity activity = openPlan();
        // The coupon row counts the saver's red packet, add-rate coupon and voucher.
        assertEquals("3个可用", ((TextView) activity.findViewById(R.id.tv_favourable)).getText().toString());
        assertEquals("50000.00元", ((TextView) activity.findViewById(R.id.tv_remainAmount)).getText().toString());
        String before = balance();
        // Buying the minimum keeps the amount within the bounds and unit checks.
        String amount = plan.getMinAmount();
        enter(activity, amount, true);
        submit(activity);
        // The saver holds usable coupons: asked to choose one, the user lends on without.
        tapInDialog(activity, R.id.tv_operation_dialog_cancel);
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        ShadowActivity.IntentForResult result = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(InvestSuccessActivity.class.getName(), result.intent.getComponent().getClassName());
        assertEquals("0", result.intent.getStringExtra("title"));
        // Checks that the server took exactly the amount. For example, a 1000.00 balance less a
        // minimum of 100 must leave 900.00; compareTo ignores scale, so "900" equals "900.00".
        assertEquals(0, dec(before).subtract(dec(amount)).compareTo(dec(balance())));

        InvestSuccessActivity success = Robolectric.buildActivity(InvestSuccessActivity.class, result.intent).setup().get();
        assertEquals(amount + "元", ((TextView) success.findViewById(R.id.tv_money)).getText().toString());
        // The result screen's button starts the main screen with the assets flag set.
        tap(success, R.id.btn_look);
        Intent main = shadowOf(success).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("assets", false));
    }

    @Test
    public void theLockPeriodHelpIconOpensItsExplanation() throws Exception {
        // No login here: the lock-period help does not need one.
        DtbSureActivity activity = openPlan();
        assertEquals("立即出借", ((TextView) activity.findViewById(R.id.btn_submit)).getText().toString());
        tap(activity, R.id.tv_deadline);
        // The dialog's message is the plan's first copywriting text, from the same API data the
        // screen loads.
        assertTrue(topDialog(activity) instanceof SingleButtonDialog);
        assertEquals(plan.getCopywritingOne(),
                ((TextView) topDialog(activity).getDialog().findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void aMonthlyPaidPlanShowsItsIncome() throws Exception {
        // Plan 601 on template 61 with type "6" is the monthly-paid plan; no login is needed for
        // the income preview.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DtbSureActivity.class)
                .putExtra("planId", "601").putExtra("templateId", "61").putExtra("type", "6");
        final DtbSureActivity activity = Robolectric.buildActivity(DtbSureActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_usableSum)).getText().toString().endsWith("元"));
        // Each month's 5.83 is rounded before it is multiplied by 12, so the total is 69.96, not
        // the 70.00 that 1000 x 7.00% would give.
        enter(activity, "1000", true);
        // Interest paid monthly: 1000 x 7.00% / 12 = 5.83 a month, for 12 months.
        assertEquals("69.96元", ((TextView) activity.findViewById(R.id.tv_shouyi)).getText().toString());
    }

    @Test
    public void checksRunInTheScreensOrder() throws Exception {
        // While logged out, the first tap starts the login screen before any amount check runs.
        LoginCache.getInstance().clearLogin();
        DtbSureActivity activity = openPlan();
        enter(activity, plan.getMinAmount(), true);
        tap(activity, R.id.btn_submit);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A user not yet assessed is offered the assessment after the risk tip.
        loginAs(NEW_USER_PHONE, NEW_USER_PASSWORD);
        activity = openPlan();
        enter(activity, plan.getMinAmount(), true);
        submit(activity);
        // The assessment dialog comes only after the tip page, so submit is used here, not tap.
        assertEquals("风险测评", ((TextView) topDialog(activity).getDialog()
                .findViewById(R.id.tv_single_operation_dialog_title)).getText().toString());

        // From here on one screen runs through all checks, and each amount passes every check
        // before the one it targets. With, say, a minimum of 100 and a unit of 100: "" fails the
        // empty check, 0 falls below the minimum, and the maximum plus 100 exceeds the maximum.
        // Then 150 is not a multiple of the unit, and 100 with the box unticked fails the
        // agreement.
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        activity = openPlan();
        BigDecimal unit = dec(plan.getUnit());
        BigDecimal min = dec(plan.getMinAmount());

        enter(activity, "", true);
        submit(activity);
        assertEquals(activity.getString(R.string.financial_dtb_touzi_money), ShadowToast.getTextOfLatestToast());

        enter(activity, min.subtract(unit).toPlainString(), true);
        // tap, not submit, since the risk tip was already passed on this screen.
        tap(activity, R.id.btn_submit);
        assertEquals("本项目" + plan.getMinAmount() + "元起投", ShadowToast.getTextOfLatestToast());

        enter(activity, dec(plan.getMaxAmount()).add(unit).toPlainString(), true);
        tap(activity, R.id.btn_submit);
        assertEquals("本项目最多可投" + plan.getMaxAmount() + "元", ShadowToast.getTextOfLatestToast());

        // Half a unit above the minimum is within bounds but not a whole multiple; dividing a
        // BigDecimal by 2 always terminates, so the call cannot throw.
        enter(activity, min.add(unit.divide(new BigDecimal(2))).toPlainString(), true);
        tap(activity, R.id.btn_submit);
        assertEquals("请输入" + plan.getUnit() + "的整数倍金额", ShadowToast.getTextOfLatestToast());

        enter(activity, plan.getMinAmount(), false);
        tap(activity, R.id.btn_submit);
        assertEquals(activity.getString(R.string.invest_agree_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAmountWithAFractionOfTheUnitIsRefused() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        DtbSureActivity activity = openPlan();
        // 0.5 above the minimum fails the multiple check before the agreement is looked at, so the
        // unticked box never matters here.
        enter(activity, dec(plan.getMinAmount()).add(dec("0.5")).toPlainString(), false);
        submit(activity);
        assertEquals("请输入" + plan.getUnit() + "的整数倍金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void amountIsSetToWhatRemains() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        // The test relies on plan 101 being the plan template 11 loads; shrinking its remainder
        // before openPlan makes the screen see 300 left.
        plan("101").addProperty("remainAmount", "300");
        DtbSureActivity activity = openPlan();
        enter(activity, "400", true);
        submit(activity);
        // 400 is above the 300 left, so the screen sets the amount to the remainder and stops with
        // a toast instead of buying.
        assertEquals("本项目仅剩300元，已为您调整出借金额", ShadowToast.getTextOfLatestToast());
        assertEquals("300", ((EditText) activity.findViewById(R.id.et_buy)).getText().toString());

        // Less than the minimum remains: any smaller amount becomes the whole remainder.
        plan("101").addProperty("remainAmount", "50");
        activity = openPlan();
        enter(activity, "30", true);
        submit(activity);
        assertEquals(activity.getString(R.string.financial_dtb_touzi_tiaozheng), ShadowToast.getTextOfLatestToast());
        assertEquals("50", ((EditText) activity.findViewById(R.id.et_buy)).getText().toString());
    }

    @Test
    public void amountAboveTheBalanceLeadsToRecharge() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        DtbSureActivity activity = openPlan();
        // Rounds one unit above the balance down to a multiple of the unit. With a 1050.00 balance
        // and a unit of 100, 1150.00 minus its remainder of 50.00 gives 1100.00, still above the
        // balance and a valid amount.
        BigDecimal over = dec(balance()).add(dec(plan.getUnit()));
        over = over.subtract(over.remainder(dec(plan.getUnit())));
        enter(activity, over.toPlainString(), true);
        submit(activity);
        // The saver holds usable coupons, so the coupon question comes first and is declined.
        tapInDialog(activity, R.id.tv_operation_dialog_cancel);
        // Status 42: the server's message; confirming asks for the recharge page with the missing money.
        tapInDialog(activity, R.id.tv_operation_dialog_confirm);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent recharge = shadowOf(activity).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // The recharge amount is the shortfall against the saver's 1000.00, for example 1100.00 -
        // 1000.00 = 100.00.
        assertEquals(0, over.subtract(dec("1000.00")).compareTo(dec(recharge.getStringExtra("money"))));
    }

    @Test
    public void remainderSoldMeanwhileIsOfferedAndBought() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        DtbSureActivity activity = openPlan();
        // Others buy all but the minimum while the screen is open.
        BigDecimal keep = dec(plan.getMinAmount());
        // Changed after the screen has loaded, so the screen still allows the minimum plus one
        // unit and only the server sees the shortfall.
        plan(plan.getPlanId()).addProperty("remainAmount", keep.toPlainString());
        enter(activity, keep.add(dec(plan.getUnit())).toPlainString(), true);
        submit(activity);
        tapInDialog(activity, R.id.tv_operation_dialog_cancel);
        // Status 43: confirming buys the remainder.
        tapInDialog(activity, R.id.tv_operation_dialog_confirm);
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent result = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("0", result.getStringExtra("title"));
        // The buy goes through for the remainder, so the result carries the minimum as its amount.
        assertEquals(0, keep.compareTo(dec(result.getStringExtra("money"))));
    }

    @Test
    public void chosenRedPacketGoesWithTheBuyAndIsDroppedBelowItsThreshold() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        DtbSureActivity activity = openPlan();
        enter(activity, "600", true);
        // The amount is entered first so the chosen packet is checked against 600.
        tap(activity, R.id.layout_favourable);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FavourableActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Built with the extras the coupon chooser returns for this red packet, so the chooser
        // screen itself does not have to run.
        Intent redPacket = new Intent().putExtra("ticketFlag", "2").putExtra("id", "7101")
                .putExtra("hb", "50.00").putExtra("hbAmount", "500");
        shadowOf(activity).receiveResult(pick.intent, 1, redPacket);
        // The coupon row now shows the packet's threshold and its cash back.
        assertEquals("满500返现50.00元", ((TextView) activity.findViewById(R.id.tv_favourable)).getText().toString());

        // Below the packet's threshold the choice is dropped, with a notice.
        enter(activity, "400", true);
        settle();
        assertTrue(topDialog(activity) instanceof SingleButtonDialog);
        // Dismissing leaves no dialog that a later tapInDialog could hit by mistake.
        topDialog(activity).dismiss();

        // The dropped packet is delivered again so that the buy at 600 carries it.
        shadowOf(activity).receiveResult(pick.intent, 1, redPacket);
        enter(activity, "600", true);
        submit(activity);
        // With a coupon chosen, the dialog is confirmed, whereas the tests without a chosen coupon
        // cancel it.
        tapInDialog(activity, R.id.tv_operation_dialog_confirm);
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals("0", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("title"));
        // The packet was spent on this buy.
        assertTrue(api(PlanApi.class).getCouponList("2", "1", TEMPLATE_ID).execute().body().getResult()
                .getRedpackListEntity().isEmpty());
    }
}
