/*
 * Checks the plan list screens for each plan type, opened from an intent that carries the type.
 * Each test goes through `open`, which sets the shared `screen` and `list` fields, so `open` must
 * run before any row helper is used. The refresh tests keep the `Store` they pass to `serve` and
 * edit its `"plans"` array before pulling down. This is how they change what the reload returns.
 * The countdown tests move the main looper's clock ahead to run a row past its start time.
 */
package com.mirito.activity.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.Store;

import com.mirito.activity.R;
import com.mirito.activity.business.financial.dtb.view.DtbActivity;
import com.mirito.activity.business.financial.dtb.view.DtbSureActivity;
import com.mirito.activity.business.financial.dtb.view.EaseEarnDtbActivity;
import com.mirito.activity.business.financial.dtb.view.EaseWinDtbActivity;
import com.mirito.activity.business.financial.dtb.view.JcjhDtbActivity;
import com.mirito.activity.business.financial.dtb.view.MonthDtbActivity;
import com.mirito.activity.business.financial.dtb.view.ScbDtbActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The plan lists (types 1, 4, 5, 6, 8, 9): each loads its plans, refreshes on a pull, and a row
 * opens the plan's detail with the ids the detail loads by.
 */
public class PlanListsTest extends FinancialCase {

    /**
     * Set by each call to `open` and read by `assertRowOpens`, so they always refer to the screen
     * opened last.
     */
    private Activity screen;
    private RecyclerView list;

    /**
     * Builds the activity through its full lifecycle with the given intent and then blocks until
     * the list holds exactly `rows` rows. Without that wait, rows read right after setup could
     * still be empty.
     */
    private void open(Class<? extends Activity> type, Intent intent, int rows) throws Exception {
        screen = Robolectric.buildActivity(type, intent).setup().get();
        list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        waitForRows(list, rows);
    }

    /** Taps the row and checks the detail it opens. */
    private void assertRowOpens(int row, String type, String planId, String templateId) throws Exception {
        // The row is tapped through the `RecyclerView`, and `nextStarted` takes the intent that
        // tap launched. The three extras checked are the ones the detail screen uses to load the
        // plan.
        tap(list, row);
        Intent started = nextStarted(screen);
        assertStarted(DtbSureActivity.class, started);
        assertEquals(type, started.getStringExtra("type"));
        assertEquals(planId, started.getStringExtra("planId"));
        assertEquals(templateId, started.getStringExtra("templateId"));
    }

    @Test
    public void planListShowsItsPlansAndARowOpensThePlan() throws Exception {
        // The three type-1 plans; the new-user one is left to the new-user list.
        open(DtbActivity.class, intent(DtbActivity.class).putExtra("type", "1"), 3);
        // Row 0 is the first of the three type-1 plans, so its text is the 90-day plan's title.
        assertTrue(texts(rows(list).get(0)).contains("定期计划 90天"));
        assertRowOpens(1, "1", "102", "12");
    }

    @Test
    public void aPullReloadsThePlanList() throws Exception {
        // This test keeps its own loaded `Store` and serves it. That way, taking a plan out of the
        // `"plans"` array afterwards changes the reply to the next reload.
        Store store = Store.load();
        serve(store);
        open(DtbActivity.class, intent(DtbActivity.class).putExtra("type", "1"), 3);
        // Taking out the first plan means a reload that works drops the list from 3 rows to 2.
        store.get("plans").getAsJsonArray().remove(0);
        View refresh = screen.findViewById(R.id.sv_refresh);
        // A 600-pixel drag on the refresh view stands in for the user's pull-down and starts the
        // reload.
        drag(refresh, 600);
        waitForRows(list, 2);
        // With the 90-day plan gone, the 180-day plan moves up to row 0.
        assertTrue(texts(rows(list).get(0)).contains("定期计划 180天"));
    }

    @Test
    public void aPullThatFindsNoPlansLeavesRowsThatStillOpenTheirPlans() throws Exception {
        Store store = Store.load();
        serve(store);
        open(DtbActivity.class, intent(DtbActivity.class).putExtra("type", "1"), 3);
        // Every plan is gone from sale: the reload answers an empty list and the rows stay.
        while (store.get("plans").getAsJsonArray().size() > 0) {
            store.get("plans").getAsJsonArray().remove(0);
        }
        drag(screen.findViewById(R.id.sv_refresh), 600);
        // The row count is not expected to change, so there is nothing to wait for. `settle` lets
        // the empty reply be handled before the count is checked.
        settle();
        // An empty reply leaves the 3 earlier rows in place, and row 1 still opens plan 102 with
        // template 12.
        assertEquals(3, list.getAdapter().getItemCount());
        assertRowOpens(1, "1", "102", "12");
    }

    @Test
    public void aRowRebindingAPlanAfterACountdownKeepsItsOwnTexts() throws Exception {
        Store store = Store.load();
        serve(store);
        open(DtbActivity.class, intent(DtbActivity.class).putExtra("type", "1"), 3);
        // Row 1 starts out as the plan that is counting down to its start.
        assertTrue(texts(rows(list).get(1)).contains("即将开抢"));
        // The plan counting down is gone: the full plan 103 moves up into its row.
        store.get("plans").getAsJsonArray().remove(1);
        drag(screen.findViewById(R.id.sv_refresh), 600);
        waitForRows(list, 2);
        assertTrue(texts(rows(list).get(1)).contains("已满额"));
        // Moving the clock 5 minutes ahead passes the start time of the removed plan. The row must
        // still show the full-plan text and not text from the old countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        List<String> full = texts(rows(list).get(1));
        assertTrue(full.toString(), full.contains("已满额"));
    }

    @Test
    public void countdownRowsCountToTheirStart() throws Exception {
        open(DtbActivity.class, intent(DtbActivity.class).putExtra("type", "1"), 3);
        List<String> selling = texts(rows(list).get(0));
        assertTrue(selling.toString(), selling.contains("45.50%"));
        // Plan 102 starts in four minutes: under five, the row shows the countdown and "即将开抢".
        List<String> soon = texts(rows(list).get(1));
        assertTrue(soon.toString(), soon.contains("即将开抢"));
        // The pattern matches `03:00` through `04:59`. That covers a four-minute countdown read
        // just as it starts or after a few seconds have run.
        assertTrue(soon.toString(), soon.stream().anyMatch(t -> t.matches("0[34]:[0-5]\\d")));
        // Five minutes is more than the four-minute countdown, so plan 102 has started and its row
        // shows a 0% progress in place of the countdown text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        List<String> started = texts(rows(list).get(1));
        assertTrue(started.toString(), started.contains("0%"));
        assertFalse(started.toString(), started.contains("即将开抢"));
    }

    @Test
    public void jucaiPlanListOpensItsPlan() throws Exception {
        open(JcjhDtbActivity.class, intent(JcjhDtbActivity.class).putExtra("type", "4"), 1);
        assertRowOpens(0, "4", "401", "41");
    }

    @Test
    public void raisePlanListOpensItsPlan() throws Exception {
        open(ScbDtbActivity.class, intent(ScbDtbActivity.class).putExtra("type", "5"), 1);
        assertRowOpens(0, "5", "501", "51");
    }

    @Test
    public void monthSalaryListShowsThePlansOfItsPlanType() throws Exception {
        // The extra `planType` `"2"` picks the month-salary plans of that kind, so the single row
        // is the 24-month plan.
        open(MonthDtbActivity.class, intent(MonthDtbActivity.class).putExtra("type", "6").putExtra("planType", "2"), 1);
        assertTrue(texts(rows(list).get(0)).contains("月薪计划 24个月"));
        assertRowOpens(0, "6", "602", "62");
    }

    @Test
    public void anxinEarnListOpensItsPlan() throws Exception {
        open(EaseEarnDtbActivity.class, intent(EaseEarnDtbActivity.class).putExtra("type", "8"), 1);
        assertRowOpens(0, "8", "801", "81");
    }

    @Test
    public void jucaiProListOpensItsPlan() throws Exception {
        open(EaseWinDtbActivity.class, intent(EaseWinDtbActivity.class).putExtra("type", "9"), 1);
        assertRowOpens(0, "9", "901", "91");
    }
}
