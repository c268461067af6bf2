/*
 * Robolectric tests of the financial tab of MainActivity. openHome builds the main screen, checks
 * that the financial tab is current and waits for the ten product rows from the backend;
 * tapProduct opens a product the way the user does. The tests then read row texts, follow the
 * intent started for each product, or serve a changed store to show a badge's tip.
 */
package com.mirito.activity.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.Store;

import com.google.gson.JsonObject;
import com.mirito.activity.R;
import com.mirito.activity.business.financial.dtb.view.DtbSureActivity;
import com.mirito.activity.business.financial.dtb.view.EaseEarnDtbActivity;
import com.mirito.activity.business.financial.dtb.view.EaseWinDtbActivity;
import com.mirito.activity.business.financial.dtb.view.JcjhDtbActivity;
import com.mirito.activity.business.financial.dtb.view.MonthDtbActivity;
import com.mirito.activity.business.financial.dtb.view.ScbDtbActivity;
import com.mirito.activity.business.financial.jcjhtransfer.view.JcjhTransferActivity;
import com.mirito.activity.business.financial.xsb.XsbListActivity;
import com.mirito.activity.business.financial.yyz.view.YyzActivity;
import com.mirito.activity.business.financial.zqxm.view.ZqxmActivity;
import com.mirito.activity.business.main.view.MainActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The product home (financial tab): it loads finance/index when shown, and a row opens the screen
 * its projectType names.
 */
public class FinancialHomeTest extends FinancialCase {

    /**
     * Set by openHome and read by tapProduct and the tests; list is the product list found in it.
     */
    private MainActivity main;
    private RecyclerView list;

    private void openHome() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, intent(MainActivity.class)).setup().get();
        // Checked first, so the recycler_view found next belongs to the financial page.
        assertEquals(MainActivity.TAB_FINANCIAL, main.getViewPager().getCurrentItem());
        list = (RecyclerView) main.findViewById(R.id.recycler_view);
        // data.json holds ten products: new-user (10), a plan with its id (1), and the lists of 6, 2, 3, 4, 5, 7, 8, 9.
        waitForRows(list, 10);
    }

    /** The first product is the featured one, opened by its button; the others by a tap on the row. */
    private void tapProduct(int position) throws Exception {
        // Row 0 is the featured product, which opens from its btn, not from a tap on the row.
        if (position == 0) {
            rows(list).get(0).findViewById(R.id.btn).performClick();
        } else {
            tap(list, position);
        }
    }

    @Test
    public void homeListsTheProductsWhenItsTabShows() throws Exception {
        openHome();
        // Row 1 is the plan with its own id, product type 1.
        assertTrue(texts(rows(list).get(1)).contains("定期计划 90天"));
        assertTrue(texts(rows(list).get(1)).contains("6.00%"));
        // texts collects only visible views, so the literal hbContent is not among what the row
        // shows when no badge tip is set.
        assertFalse(texts(rows(list).get(1)).contains("hbContent"));
        View home = list;
        // Walks up the parents until one holds rl_net_error; the refresh button under it being
        // hidden shows the load did not end in the error state.
        while (home.findViewById(R.id.rl_net_error) == null) {
            home = (View) home.getParent();
        }
        assertFalse(home.findViewById(R.id.btn_state_refresh).isShown());
    }

    @Test
    public void aRowOpensTheScreenItsTypeNames() throws Exception {
        openHome();
        Map<String, Class<?>> byType = new HashMap<>();
        byType.put("10", XsbListActivity.class);
        byType.put("2", YyzActivity.class);
        byType.put("3", ZqxmActivity.class);
        byType.put("4", JcjhDtbActivity.class);
        byType.put("5", ScbDtbActivity.class);
        byType.put("6", MonthDtbActivity.class);
        byType.put("7", JcjhTransferActivity.class);
        byType.put("8", EaseEarnDtbActivity.class);
        byType.put("9", EaseWinDtbActivity.class);
        int listScreens = 0;
        // Each pass taps product i and takes its started intent, so the next pass sees only the
        // intent of its own tap.
        for (int i = 0; i < 10; i++) {
            tapProduct(i);
            Intent started = nextStarted(main);
            String type = started.getStringExtra("type");
            if ("1".equals(type)) {
                // A plan with its own id opens its detail with the ids the detail loads by.
                assertStarted(DtbSureActivity.class, started);
                assertEquals("101", started.getStringExtra("planId"));
                assertEquals("11", started.getStringExtra("templateId"));
            } else {
                assertStarted(byType.get(type), started);
                listScreens++;
            }
            // Type 7 also carries the title the jutou transfer list shows.
            if ("7".equals(type)) {
                assertEquals("聚投债权", started.getStringExtra("title"));
            }
        }
        // Nine list screens: the ten rows minus the one type-1 plan, which opens its detail.
        assertEquals(9, listScreens);
    }

    @Test
    public void aTapOnTheBadgeShowsItsTipTwoSecondsWithoutHoldingUpTheScreen() throws Exception {
        Store store = Store.load();
        // Product 1 gets a badge with a tip, served before the home is opened.
        JsonObject product = store.get("products").getAsJsonArray().get(1).getAsJsonObject();
        product.addProperty("hbStatus", "1");
        product.addProperty("hbTips", "加息红包");
        serve(store);
        openHome();
        View row = rows(list).get(1);
        View tip = row.findViewById(R.id.tv_hbContent);
        row.findViewById(R.id.iv_hbStatus).performClick();
        // The tip's listener is set from a thread of its own.
        Thread.sleep(200);
        // Half a second of app time lets the click's work run before the tip is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, tip.getVisibility());
        // Two more seconds of app time, and the tip hides again without any further input.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, tip.getVisibility());
    }
}
