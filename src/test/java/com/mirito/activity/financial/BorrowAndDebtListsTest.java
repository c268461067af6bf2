/*
 * Robolectric tests that open each product list screen with the type extra it is started with,
 * wait for rows served by the test backend, and drive paging by scrolls, sort taps or a pull up.
 * They rely on the FinancialCase helpers: waitForRows idles the main looper until the adapter
 * count matches, rows lays the list out tall enough for every row, and tap with nextStarted reads
 * the intent a row starts. The screen field holds the activity under test, so started intents and
 * dialog fragments can be read from it. Several tests stop and restart the activity to check that
 * a return reloads from the first page.
 */
package com.mirito.activity.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import backend.Store;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mirito.activity.R;
import com.mirito.activity.business.financial.dtb.view.DtbSureActivity;
import com.mirito.activity.business.financial.jcjhtransfer.view.JcjhTransferActivity;
import com.mirito.activity.business.financial.jcjhtransfer.view.JcjhTransferSureActivity;
import com.mirito.activity.business.financial.xsb.XsbListActivity;
import com.mirito.activity.business.financial.yyz.view.YyzActivity;
import com.mirito.activity.business.financial.yyz.view.YyzSureActivity;
import com.mirito.activity.business.financial.zqxm.view.ZqxmActivity;
import com.mirito.activity.business.financial.zqxm.view.ZqxmSureActivity;
import com.mirito.activity.custom.refresh.RRJCRefreshLayout;
import com.mirito.activity.custom.widgets.SingleButtonDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The paged lists (borrow projects, debts, jutou transfers) and the new-user list: each loads its
 * first page, pages on to the last one and no further, and a row opens its detail.
 */
public class BorrowAndDebtListsTest extends FinancialCase {

    /**
     * Set by open or by a controller test; nextStarted and the dialog lookup read the started
     * intents and fragments of this activity.
     */
    private Activity screen;

    /**
     * Creates, starts and resumes the activity through setup(), then finds its list by the shared
     * recycler_view id; the jutou transfer screen keeps its list inside a refresh layout and is
     * built directly instead.
     */
    private RecyclerView open(Class<? extends Activity> type, Intent intent) {
        screen = Robolectric.buildActivity(type, intent).setup().get();
        return (RecyclerView) screen.findViewById(R.id.recycler_view);
    }

    @Test
    public void borrowListPagesOnToTheLastPageAndARowOpensTheProject() throws Exception {
        RecyclerView list = open(YyzActivity.class, intent(YyzActivity.class).putExtra("type", "2"));
        // Five projects of ten, and the loading-more footer.
        waitForRows(list, 6);
        scrollToEnd(list);
        // Page 2 adds five projects, so 11 is the ten projects plus one more row, and index 6 lies
        // past the five rows of the first page.
        waitForRows(list, 11);
        assertTrue(texts(rows(list).get(6)).contains("个人经营借款 A007"));
        // Page 2 of 2 is the last: scrolling on asks for nothing more.
        scrollToEnd(list);
        // settle lets about a second of app and real time pass, so any further page that had been
        // asked for would have arrived before the count is checked.
        settle();
        assertEquals(11, list.getAdapter().getItemCount());

        // tap waits 550 ms first because the app drops taps that come faster.
        tap(list, 0);
        Intent started = nextStarted(screen);
        assertStarted(YyzSureActivity.class, started);
        // The first row carries borrowId 201, and getProjectType passes on the "2" the list was
        // opened with.
        assertEquals("201", started.getStringExtra("borrowId"));
        assertEquals("2", started.getStringExtra("getProjectType"));
    }

    @Test
    public void backOnTheBorrowListAfterPagingEachProjectShowsOnce() throws Exception {
        // Built through a controller rather than open(), so the test can drive pause, stop,
        // restart and resume on the same activity.
        ActivityController<YyzActivity> controller = Robolectric.buildActivity(YyzActivity.class,
                intent(YyzActivity.class).putExtra("type", "2")).setup();
        screen = controller.get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        waitForRows(list, 6);
        scrollToEnd(list);
        waitForRows(list, 11);
        // Away to another screen and back: the list is loaded again from its first page.
        controller.pause().stop();
        // The list view is the same instance as before, so a count of 6 shows the first page
        // replaced the paged rows; adding page 1 again to them would give 16.
        controller.restart().resume();
        settle();
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void debtListSortsByTheChosenFieldAndARowOpensTheDebt() throws Exception {
        RecyclerView list = open(ZqxmActivity.class, intent(ZqxmActivity.class).putExtra("type", "3"));
        waitForRows(list, 6);
        // In the default order, the first row shows the debt priced 5000.00.
        assertTrue(texts(rows(list).get(0)).contains("5000.00"));
        // The money sort among the debts on sale: the first tap puts the highest price first, the next the lowest.
        CheckBox money = (CheckBox) screen.findViewById(R.id.check_money);
        money.performClick();
        // waitUntil polls in 50 ms steps of app time until the reloaded first row shows the
        // expected price.
        waitUntil(() -> texts(rows(list).get(0)).contains("12000.00"));
        money.performClick();
        waitUntil(() -> texts(rows(list).get(0)).contains("2000.00"));
        scrollToEnd(list);
        // The seven debts of data.json plus one more row make 8 once page 2 has loaded in this
        // sort.
        waitForRows(list, 8);

        tap(list, 0);
        Intent started = nextStarted(screen);
        assertStarted(ZqxmSureActivity.class, started);
        // Ids of the debt the lowest-price-first order puts at the top, the one priced 2000.00.
        assertEquals("304", started.getStringExtra("debtId"));
        assertEquals("201", started.getStringExtra("borrowId"));
        assertEquals("3", started.getStringExtra("getProjectType"));
    }

    @Test
    public void defaultSortAfterPagingShowsTheFirstPageOnceInDefaultOrder() throws Exception {
        RecyclerView list = open(ZqxmActivity.class, intent(ZqxmActivity.class).putExtra("type", "3"));
        waitForRows(list, 6);
        scrollToEnd(list);
        waitForRows(list, 8);
        // tv_default goes back to the default sort; 6 rows, not 8, show that the reload replaced
        // the paged rows rather than adding to them.
        screen.findViewById(R.id.tv_default).performClick();
        waitForRows(list, 6);
        assertTrue(texts(rows(list).get(0)).contains("5000.00"));
    }

    @Test
    public void backOnTheDebtListAfterPagingEachDebtShowsOnce() throws Exception {
        ActivityController<ZqxmActivity> controller = Robolectric.buildActivity(ZqxmActivity.class,
                intent(ZqxmActivity.class).putExtra("type", "3")).setup();
        screen = controller.get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        waitForRows(list, 6);
        scrollToEnd(list);
        waitForRows(list, 8);
        controller.pause().stop();
        controller.restart().resume();
        settle();
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void aSecondScrollToTheEndWhileAPageIsComingLoadsNoFurtherPage() throws Exception {
        // Three pages of debts: the seven of data.json and five more.
        Store store = Store.load();
        // Store.load gives a state this test owns; the debts array is changed in place before
        // serve starts a backend over it.
        JsonArray debts = store.get("debts").getAsJsonArray();
        for (int i = 0; i < 5; i++) {
            // deepCopy keeps each new entry apart from its original, whose debtId would otherwise
            // change with the copy's.
            JsonObject debt = debts.get(i).getAsJsonObject().deepCopy();
            // Ids "390" to "394" keep the five copies distinct from the seven originals.
            debt.addProperty("debtId", "39" + i);
            debts.add(debt);
        }
        // serve stops the running backend, starts one over this store and points the app's
        // "server" cache entry at it.
        serve(store);
        RecyclerView list = open(ZqxmActivity.class, intent(ZqxmActivity.class).putExtra("type", "3"));
        // Twelve debts at five a page make three pages, so a page 3 would exist for a second load
        // to fetch.
        waitForRows(list, 6);
        ((ZqxmActivity) screen).onScrollToBottom();
        ((ZqxmActivity) screen).onScrollToBottom();
        // Both calls run with no idling between them, so the second comes while page 2 is still
        // loading; 11 rows means ten debts and one more row, and a page 3 load as well would give
        // 13.
        settle();
        // Page 2 below page 1, and the footer.
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void jutouTransferListLoadsMoreOnAPullUpAndARowOpensTheDebt() throws Exception {
        // The title extra is sent the way the home row sends it for type 7.
        screen = Robolectric.buildActivity(JcjhTransferActivity.class,
                intent(JcjhTransferActivity.class).putExtra("type", "7").putExtra("title", "聚投债权")).setup().get();
        RRJCRefreshLayout refresh = (RRJCRefreshLayout) screen.findViewById(R.id.sv_refresh);
        // The list is reached through RRJCRefreshLayout.getRecyclerView, since it sits inside the
        // refresh layout rather than under the shared id.
        RecyclerView list = refresh.getRecyclerView();
        waitForRows(list, 5);
        // At the end of the list, a pull up loads the next page.
        list.scrollBy(0, 100000);
        // A negative dy makes drag start 10 px above the bottom of the refresh layout and move up
        // 600 px in ten steps.
        drag(refresh.getRefreshLayout(), -600);
        waitForRows(list, 6);

        tap(list, 0);
        Intent started = nextStarted(screen);
        assertStarted(JcjhTransferSureActivity.class, started);
        assertEquals("7", started.getStringExtra("type"));
        // This screen reads the debt under the extra name debId.
        assertEquals("701", started.getStringExtra("debId"));
    }

    @Test
    public void jutouTransferListShowsEachDebtOnceOnReturnAfterPaging() throws Exception {
        ActivityController<JcjhTransferActivity> controller = Robolectric.buildActivity(JcjhTransferActivity.class,
                intent(JcjhTransferActivity.class).putExtra("type", "7").putExtra("title", "聚投债权")).setup();
        RRJCRefreshLayout refresh = (RRJCRefreshLayout) controller.get().findViewById(R.id.sv_refresh);
        RecyclerView list = refresh.getRecyclerView();
        waitForRows(list, 5);
        list.scrollBy(0, 100000);
        drag(refresh.getRefreshLayout(), -600);
        waitForRows(list, 6);
        // The user opens a debt and comes back: the list reloads from its first page.
        controller.pause().stop().restart().start().resume();
        waitForRows(list, 5);
        // settle after the count is reached lets any late page arrive, so the next check would
        // catch rows added after the reload.
        settle();
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void newUserListGroupsItsPlansAndAPlanOpensItsDetail() throws Exception {
        // Type 10 is the new-user list that the home screen opens.
        RecyclerView list = open(XsbListActivity.class, intent(XsbListActivity.class).putExtra("type", "10"));
        // The type-1 group: its title row and its one plan.
        waitForRows(list, 2);
        assertTrue(texts(rows(list).get(0)).contains("定期计划"));
        tap(list, 1);
        Intent started = nextStarted(screen);
        assertStarted(DtbSureActivity.class, started);
        // planId and templateId come from the plan under the type-1 group title.
        assertEquals("1001", started.getStringExtra("planId"));
        assertEquals("14", started.getStringExtra("templateId"));
    }

    @Test
    public void newUserLockPeriodHelpIconOpensItsDialog() throws Exception {
        RecyclerView list = open(XsbListActivity.class, intent(XsbListActivity.class).putExtra("type", "10"));
        waitForRows(list, 2);
        // The help icon sits on the plan row at index 1, below the group title row.
        rows(list).get(1).findViewById(R.id.tv_lockperiodText).performClick();
        settle();
        // Takes the first fragment of the support manager as the shown dialog.
        SingleButtonDialog dialog = (SingleButtonDialog) ((FragmentActivity) screen)
                .getSupportFragmentManager().getFragments().get(0);
        // The dialog's text is read from its own window decor view, as its content is not under
        // the activity's views.
        assertTrue(texts(dialog.getDialog().getWindow().getDecorView()).contains("锁定期内不可退出"));
    }
}
