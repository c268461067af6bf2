/*
 * Drives the offers screen of a logged-in saver under Robolectric against the stub backend, using
 * the helpers inherited from RecordsCase. Each test opens MineOffersActivity on a tab through the
 * "tab" extra. It finds that tab's CouponListFragment by sorting the pager's fragments by card
 * type, and lays the screen out so the RecyclerView binds its rows. It then taps a row's use
 * button and follows the intent the tap queued into the next screen, started with that same
 * intent. The login in @Before runs ahead of every test, so each request goes out with the saver's
 * session.
 */
package com.mirito.activity.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mirito.activity.R;
import com.mirito.activity.business.assets.view.CouponListFragment;
import com.mirito.activity.business.assets.view.MineOffersActivity;
import com.mirito.activity.business.assets.view.ProjectListForYzzActivity;
import com.mirito.activity.business.assets.view.UseCouponActivity;
import com.mirito.activity.custom.refresh.RRJCRefreshLayout;
import com.mirito.activity.custom.refresh.RrjcRecyclerView;

import org.junit.Before;
import org.junit.Test;

/**
 * The offers tabs (red packets, add-rate coupons, vouchers, deduction coupons), using a deduction
 * coupon on an investment, and the investments a project coupon applies to.
 */
public class CouponsTest extends RecordsCase {

    /**
     * Pager index of the deduction-coupon tab; order() puts the page made for card type "4" at
     * index 3, so this index and that page agree.
     */
    private static final int DEDUCTION_TAB = 3;

    /**
     * Runs before each test so the offers requests are made as the saver; withSaver logs in again
     * itself after swapping the backend.
     */
    @Before
    public void login() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
    }

    private static MineOffersActivity offersOn(int tab) {
        // Builds the screen through setup(), so it is created, started and resumed, and passes the
        // wanted index as the "tab" extra.
        MineOffersActivity offers = start(MineOffersActivity.class, intent(MineOffersActivity.class).putExtra("tab", tab));
        return offers;
    }

    /** The page of the pager for the tab (the pager made its fragments in tab order). */
    private static CouponListFragment tabPage(MineOffersActivity offers, int tab) throws Exception {
        // Pages can be added after setup returns, so this waits until the pager holds more pages
        // than the index before reading it; tab 3 needs four pages.
        waitFor(() -> pages(offers).size() > tab);
        return pages(offers).get(tab);
    }

    /**
     * Keeps only the CouponListFragment instances, since the fragment manager can also hold others
     * such as dialogs, and sorts them into tab order rather than relying on the manager's list
     * order.
     */
    private static java.util.List<CouponListFragment> pages(MineOffersActivity offers) {
        java.util.List<CouponListFragment> pages = new java.util.ArrayList<>();
        for (android.support.v4.app.Fragment f : offers.getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponListFragment) {
                pages.add((CouponListFragment) f);
            }
        }
        // Sort key from order(); a card type missing from its lookup string gets -1 and sorts
        // first.
        pages.sort((a, b) -> Integer.compare(order(a), order(b)));
        return pages;
    }

    /** The tab of a page, from the card type it was made for (tabs: 2, 3, 1, 4). */
    private static int order(CouponListFragment page) {
        // Position of the card type in the lookup string: "2" gives 0, "3" gives 1, "1" gives 2
        // and "4" gives 3, which is why DEDUCTION_TAB is 3.
        return "2314".indexOf(page.getArguments().getString("cardType"));
    }

    private static RecyclerView tabList(MineOffersActivity offers, int tab) throws Exception {
        // Reaches the RecyclerView inside the page's RRJCRefreshLayout, found by id in the
        // fragment's view.
        return ((RRJCRefreshLayout) tabPage(offers, tab).getView().findViewById(R.id.mine_offers_refresh_layout)).getRecyclerView();
    }

    @Test
    public void eachTabShowsADotWhenItHoldsUsableCoupons() throws Exception {
        // The saver's red packets are all used.
        withSaver(account -> {
            // Marks every coupon of card type "2" in the stored account as used before withSaver
            // restarts the backend on it, so the red-packet tab has nothing usable.
            for (com.google.gson.JsonElement coupon : account.getAsJsonArray("coupons")) {
                if ("2".equals(coupon.getAsJsonObject().get("cardtype").getAsString())) {
                    coupon.getAsJsonObject().addProperty("isused", "1");
                }
            }
        });
        // Opens on tab 0, the card type "2" page, so its empty-list text can be checked.
        MineOffersActivity offers = offersOn(0);
        View voucherDot = offers.findViewById(R.id.vouchers);
        View redPacketDot = offers.findViewById(R.id.redpacket_red);
        // The dots appear only after the coupon data loads, so the test waits for the voucher dot
        // before asserting that the red-packet dot stays gone.
        waitFor(() -> voucherDot.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, redPacketDot.getVisibility());
        assertEquals(View.VISIBLE, offers.findViewById(R.id.voucher_added).getVisibility());
        assertTrue(shows(offers, "暂无可用的返现红包"));
    }

    @Test
    public void aDeductionCouponIsUsedOnAHoldingInvestment() throws Exception {
        MineOffersActivity offers = offersOn(DEDUCTION_TAB);
        // Waits for the list to load; its first row is the coupon whose id "7003" the use screen
        // receives.
        waitShows(offers, "增值券");
        RecyclerView coupons = tabList(offers, DEDUCTION_TAB);
        // Without a measure and layout the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null.
        layout(offers);
        click(coupons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_went_use));
        // next() waits for the tap to queue a start, then takes that intent off the queue, so a
        // later call only sees newer starts.
        Intent use = next(offers);
        assertStarted(UseCouponActivity.class, use);
        assertEquals("7003", use.getStringExtra("vId"));

        UseCouponActivity projects = start(UseCouponActivity.class, use);
        waitShows(projects, "2000.00");
        RecyclerView rows = ((RrjcRecyclerView) projects.findViewById(R.id.mine_invest_list)).getRecyclerView();
        layout(projects);
        // Uses the coupon on the investment in row 1 of the use screen's list.
        click(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_use_coupon));
        // The result dialog comes without a title: none shows.
        waitFor(() -> shownDialog(projects) != null);
        assertEquals(View.GONE, shownDialog(projects).getDialog().findViewById(R.id.tv_single_dialog_title).getVisibility());
        // Confirming the result dialog must close the use screen.
        tapInDialog(projects, "确定");
        assertTrue(projects.isFinishing());

        // The coupon is spent: the deduction tab no longer lists it.
        MineOffersActivity again = offersOn(DEDUCTION_TAB);
        // A fresh offers screen reloads the list: the project coupon still shows while the spent
        // coupon no longer does.
        waitShows(again, "项目增值券");
        assertFalse(shows(again, "增值券"));
    }

    @Test
    public void aProjectCouponListsTheInvestmentsItAppliesTo() throws Exception {
        MineOffersActivity offers = offersOn(DEDUCTION_TAB);
        waitShows(offers, "项目增值券");
        RecyclerView coupons = tabList(offers, DEDUCTION_TAB);
        layout(offers);
        // Row 1 of the deduction list is the project coupon; its use button opens the list of
        // investments it applies to, not UseCouponActivity.
        click(coupons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_went_use));
        Intent projects = next(offers);
        assertStarted(ProjectListForYzzActivity.class, projects);

        ProjectListForYzzActivity list = start(ProjectListForYzzActivity.class, projects);
        // The list screen stays open with the intent it was given, and its rows include the
        // transfer named in the stub data.
        assertFalse(list.isFinishing());
        waitShows(list, "债权转让 B301");
    }

    @Test
    public void aCouponTappedWhileTheTabRefreshesIsIgnored() throws Exception {
        MineOffersActivity offers = offersOn(DEDUCTION_TAB);
        waitShows(offers, "增值券");
        RecyclerView coupons = tabList(offers, DEDUCTION_TAB);
        layout(offers);
        View use = coupons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_went_use);
        // Pulled down, and the coupon tapped before the reply arrives.
        tabPage(offers, DEDUCTION_TAB).onRefresh();
        // The tap lands while the refresh started by onRefresh is still waiting for its reply, so
        // no activity start may be queued; the list then reloads and shows its rows again.
        click(use);
        assertEquals(null, shadowOf(offers).getNextStartedActivity());
        waitShows(offers, "项目增值券");
    }

    @Test
    public void loadingMoreAfterTheLastPageSaysThereIsNoMore() throws Exception {
        MineOffersActivity offers = offersOn(DEDUCTION_TAB);
        waitShows(offers, "增值券");
        // Asks for the page after the last one; the stub has no more rows, so the fragment shows
        // the no-more toast and keeps the rows it already lists.
        tabPage(offers, DEDUCTION_TAB).onLoadMore();
        waitToast("没有更多的数据了...");
        assertTrue(shows(offers, "项目增值券"));
    }
}
