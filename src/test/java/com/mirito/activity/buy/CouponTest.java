/*
 * Checks the coupon chooser a buy screen opens. Each of its three tabs lists the saver's coupons
 * from the backend. Tapping a row either refuses the coupon with a toast when the amount passed in
 * is below its threshold, or finishes the screen with result code 1 and the coupon's fields as
 * extras. openCoupons logs in and starts the chooser with an amount; firstRow switches the pager
 * and waits for that tab's list, using pageView to find the tab's fragment, and the tests read
 * each result from the activity's shadow.
 */
package com.mirito.activity.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.business.financial.dtb.view.AddRateFragment;
import com.mirito.activity.business.financial.dtb.view.FavourableActivity;
import com.mirito.activity.business.financial.dtb.view.RedPacketFragment;
import com.mirito.activity.business.financial.dtb.view.VoucherFragment;
import com.mirito.androidlib.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Choosing a coupon for a purchase (assets/assetsCouponListNew): what each tab hands back, and a coupon whose
 * threshold is above the amount refused.
 */
public class CouponTest extends BuyTestCase {

    private FavourableActivity openCoupons(String money) throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        // No choice yet, as the buy screens set it when they open.
        Constants.STATE_FIRST = Constants.STATE_SECOND = Constants.STATE_THIRD = -1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavourableActivity.class);
        // Template "11" and the three "1" flags are passed as a buy screen would; the money extra
        // is the amount each coupon's threshold is checked against.
        intent.putExtra("tempId", "11");
        intent.putExtra("money", money);
        intent.putExtra("tzhbRed", "1");
        intent.putExtra("zzqRed", "1");
        intent.putExtra("djqRed", "1");
        FavourableActivity activity = Robolectric.buildActivity(FavourableActivity.class, intent).setup().get();
        // Gives the fragments and their first list requests time to run before a tab is switched.
        settle();
        return activity;
    }

    /** The first row of the list on the pager's current page, once loaded. */
    private static View firstRow(FavourableActivity activity, int page) throws Exception {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // The tab is selected before waiting for rows, so its fragment is shown and its list can
        // fill.
        pager.setCurrentItem(page);
        settle();
        View pageView = pageView(activity, page);
        final RecyclerView list = (RecyclerView) pageView.findViewById(R.id.recycler_view);
        // Waits for the network reply; taking the first child any earlier would return null.
        waitFor(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    /** The view of the tab's fragment: 0 red packets, 1 add-rate coupons, 2 voucher. */
    private static View pageView(FavourableActivity activity, int page) {
        // Indexes above 1 all map to the voucher fragment.
        Class<?> type = page == 0 ? RedPacketFragment.class : page == 1 ? AddRateFragment.class : VoucherFragment.class;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // Reached when the tab's fragment is not attached to the activity.
        throw new AssertionError("no page " + page);
    }

    /**
     * settle runs the click's handling, toast or finish, before the test checks either.
     */
    private static void tapRow(View row, int id) throws Exception {
        row.findViewById(id).performClick();
        settle();
    }

    @Test
    public void couponAboveTheAmountIsRefusedAndOneWithinIsHandedBack() throws Exception {
        FavourableActivity activity = openCoupons("300");

        // The red packet needs 500: refused with a message, the screen stays.
        tapRow(firstRow(activity, 0), R.id.rl_selector_red);
        // 300 is under the 500 the red packet asks for, so it is refused and the chooser stays
        // open for another pick.
        assertEquals("当前返现红包不满足使用条件，请重新选择。", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The add-rate coupon needs 100: handed back.
        tapRow(firstRow(activity, 1), R.id.rl_selector);
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        // Result code 1 is the code the chooser finishes with; ticketFlag "3" marks an add-rate
        // coupon, and "jx" carries its rate as shown.
        assertEquals(1, shadow.getResultCode());
        assertEquals("3", shadow.getResultIntent().getStringExtra("ticketFlag"));
        assertEquals("7102", shadow.getResultIntent().getStringExtra("id"));
        assertEquals("0.5%", shadow.getResultIntent().getStringExtra("jx"));

        // Below the add-rate coupon's 100 it is refused too.
        activity = openCoupons("50");
        tapRow(firstRow(activity, 1), R.id.rl_selector);
        assertEquals("当前增益券不满足使用条件，请重新选择。", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void redPacketWithinTheAmountAndVoucherAreHandedBack() throws Exception {
        FavourableActivity activity = openCoupons("600");
        tapRow(firstRow(activity, 0), R.id.rl_selector_red);
        Intent result = shadowOf(activity).getResultIntent();
        // At 600 the 500 threshold is met: ticketFlag "2" marks a red packet, "hb" is its cash
        // back and "hbAmount" its threshold.
        assertEquals("2", result.getStringExtra("ticketFlag"));
        assertEquals("7101", result.getStringExtra("id"));
        assertEquals("50.00", result.getStringExtra("hb"));
        assertEquals("500", result.getStringExtra("hbAmount"));

        activity = openCoupons("600");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        settle();
        View voucher = pageView(activity, 2);
        // The voucher tab is read directly rather than through firstRow, waiting on its amount
        // text instead of on list rows.
        waitFor(() -> "30.00".equals(((TextView) voucher.findViewById(R.id.tv_amount)).getText().toString()));
        voucher.findViewById(R.id.rl_favorable).performClick();
        result = shadowOf(activity).getResultIntent();
        // ticketFlag "1" marks the voucher, with its value in "djqAmount".
        assertEquals("1", result.getStringExtra("ticketFlag"));
        assertEquals("30.00", result.getStringExtra("djqAmount"));
        assertEquals("100", result.getStringExtra("djq"));
    }
}
