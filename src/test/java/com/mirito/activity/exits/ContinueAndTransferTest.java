/*
 * Exercises the renewal and transfer screens for a logged-in saver. It covers the batch renewal
 * pager with its renewal-off and renewal-on lists, the template chooser whose result feeds back
 * into the batch screen, the priority-transfer combo list with an optional coupon chosen on a
 * separate screen, and manual transfer from the queue screen. Screens are started with intents
 * built by the navigator or recorded from the previous screen, and results are passed between
 * screens by hand with receiveResult. Most checks wait for asynchronous loads, then look at row
 * counts, toasts, started intents and which screen a plan's row opens afterwards, because a
 * transfer changes that routing.
 */
package com.mirito.activity.exits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.business.assets.view.ChooseYzzActivity;
import com.mirito.activity.business.assets.view.ContinuedInvestListActivity;
import com.mirito.activity.business.assets.view.ContinuedInvestmentActivity;
import com.mirito.activity.business.assets.view.ContinuedPriorListActivity;
import com.mirito.activity.business.assets.view.DtbExitingActivity;
import com.mirito.activity.business.assets.view.DtbQueueTransferActivity;
import com.mirito.activity.business.assets.view.ManualTransferActivity;
import com.mirito.activity.business.assets.view.ProjectListActivity;
import com.mirito.activity.business.main.view.MainActivity;
import com.mirito.activity.custom.refresh.RRJCRefreshLayout;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.records.RecordsCase;
import com.mirito.activity.session.SwitchCache;

import org.junit.Before;
import org.junit.Test;

/**
 * Renewing plans in a batch and choosing the renewal template, the priority transfer of a queueing
 * plan (with or without a priority-transfer coupon) and its manual transfer.
 */
public class ContinueAndTransferTest extends RecordsCase {

    @Before
    public void login() throws Exception {
        // Every test acts as the saver account, so each one starts logged in.
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
    }

    private static RecyclerView list(Activity screen, View page) {
        // Row views live in the RecyclerView inside the page's refresh layout, not directly in the
        // page.
        return ((RRJCRefreshLayout) page.findViewById(R.id.refresh_layout)).getRecyclerView();
    }

    /** The renewal-off (0) or renewal-on (1) page of the pager. */
    private static View page(ContinuedInvestmentActivity batch, int index) {
        // Lays the screen out first so the pager's pages exist as views before they are searched.
        layout(batch);
        View pager = batch.findViewById(R.id.continued_invest_viewpager);
        // Refresh layouts are collected in view order under the pager: index 0 is the renewal-off
        // page and index 1 is the renewal-on page.
        View page = all(pager, R.id.refresh_layout).get(index);
        // Climbs from the nested refresh layout to the pager's direct child, the page itself, so
        // later lookups stay within that one page.
        while (page.getParent() != pager) {
            page = (View) page.getParent();
        }
        return page;
    }

    @Test
    public void plansAreRenewedInABatchWithTheChosenTemplate() throws Exception {
        ContinuedInvestmentActivity batch = start(ContinuedInvestmentActivity.class, intent(ContinuedInvestmentActivity.class));
        View off = page(batch, 0);
        View on = page(batch, 1);
        // The off list holds the single plan, and the on list stays empty until renewal.
        waitFor(() -> rows(list(batch, off)) == 1);
        assertEquals(0, rows(list(batch, on)));

        click(off.findViewById(R.id.btn_open_continued));
        // Asking to renew with nothing checked only shows the not-chosen toast and starts nothing.
        assertEquals(batch.getString(R.string.assets_not_choose_yet), toast());

        click(off.findViewById(R.id.check_all));
        click(off.findViewById(R.id.btn_open_continued));
        tapInDialog(batch, batch.getString(R.string.assets_confirm));
        // After the confirm dialog, the template chooser is started for a result, and the test
        // reads that launch from the shadow.
        Intent templates = shadowOf(batch).getNextStartedActivityForResult().intent;
        assertStarted(ContinuedInvestListActivity.class, templates);

        // Hands back the chooser's answer directly, with template id "11", as if the chooser had
        // finished.
        shadowOf(batch).receiveResult(templates, Activity.RESULT_OK, new Intent().putExtra("templeId", "11"));
        // The plan moved from the renewal-off list to the renewal-on list.
        waitFor(() -> {
            layout(batch);
            return texts(on).contains("5000.00") && !texts(off).contains("5000.00");
        });
    }

    @Test
    public void theRenewalSwitchShowsBatchRenewalOnThePlanList() throws Exception {
        // The main screen loads the service switches from the stand-in (ZDXT = "1").
        start(MainActivity.class, intent(MainActivity.class));
        // The plan list reads the switch from the cache, so the test waits until the main screen
        // has filled ZDXT.
        waitFor(() -> "1".equals(SwitchCache.getInstance().getSwitchValue("ZDXT")));
        ProjectListActivity list = start(ProjectListActivity.class, launch(a -> IntentNavigator.startProjectList(a, "1", "定期计划")));
        // The right-hand text of the title bar.
        TextView batch = (TextView) list.findViewById(R.id.tv_share);
        assertEquals(View.VISIBLE, batch.getVisibility());
        assertEquals("批量续投", batch.getText().toString());
        click(batch);
        assertStarted(ContinuedInvestmentActivity.class, next(list));
    }

    @Test
    public void aTemplateMustBeChosenFromTheOpenOnesAndTheAgreementTicked() throws Exception {
        ContinuedInvestListActivity templates = start(ContinuedInvestListActivity.class, intent(ContinuedInvestListActivity.class));
        RecyclerView rows = ((RRJCRefreshLayout) templates.findViewById(R.id.refresh_layout)).getRecyclerView();
        // Two templates load: row 0 is open and row 1 is full.
        waitFor(() -> rows(rows) == 2);
        View confirm = templates.findViewById(R.id.btn_confirm);

        click(confirm);
        assertEquals("您还未选择续期产品", toast());
        // The second template is full: it can't be chosen.
        tapRow(templates, rows, 1);
        click(confirm);
        assertEquals("您还未选择续期产品", toast());

        tapRow(templates, rows, 0);
        ((CheckBox) templates.findViewById(R.id.cb_agree)).setChecked(false);
        click(confirm);
        // With a template chosen but the agreement unticked, confirming is refused with the
        // agreement tip.
        assertEquals(templates.getString(R.string.invest_agree_tips), toast());

        ((CheckBox) templates.findViewById(R.id.cb_agree)).setChecked(true);
        click(confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(templates).getResultCode());
        // The result carries the chosen template's id under "templeId", the same key the batch
        // screen receives.
        assertEquals("11", shadowOf(templates).getResultIntent().getStringExtra("templeId"));
    }

    private static ContinuedPriorListActivity priorityTransfer() throws Exception {
        // Opens the combo list for the queueing plan 5004 and returns only after both combos have
        // loaded.
        ContinuedPriorListActivity prior = start(ContinuedPriorListActivity.class,
                intent(ContinuedPriorListActivity.class).putExtra("investId", "5004"));
        RecyclerView combos = ((RRJCRefreshLayout) prior.findViewById(R.id.refresh_layout)).getRecyclerView();
        waitFor(() -> rows(combos) == 2);
        return prior;
    }

    private static void chooseCombo(ContinuedPriorListActivity prior, int position) {
        RecyclerView combos = ((RRJCRefreshLayout) prior.findViewById(R.id.refresh_layout)).getRecyclerView();
        // Lays the list out so the view holder at the position exists; before layout the lookup
        // finds none.
        layout(prior);
        click(combos.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_to_continue_prior));
    }

    /** The screen the queueing plan 5004 (the first row of the plan list) now opens. */
    private static Intent queueingPlanOpens() throws Exception {
        ProjectListActivity list = start(ProjectListActivity.class, launch(a -> IntentNavigator.startProjectList(a, "1", "定期计划")));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_project_list_view);
        // Waits for the plan amount 3000.00 so the rows are bound before row 0 is tapped.
        waitShows(list, "3000.00");
        tapRow(list, rows, 0);
        return next(list);
    }

    @Test
    public void aQueueingPlanTransfersFirstIntoAnOpenCombo() throws Exception {
        ContinuedPriorListActivity prior = priorityTransfer();
        // The full combo can't be chosen.
        chooseCombo(prior, 1);
        // Tapping the full combo opens no confirm dialog.
        assertNull(shownDialog(prior));

        chooseCombo(prior, 0);
        tapInDialog(prior, prior.getString(R.string.assets_confirm));
        // The screen finishes once the transfer is accepted, and the plan's row then routes to the
        // exiting screen.
        waitFor(prior::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(prior).getResultCode());
        assertStarted(DtbExitingActivity.class, queueingPlanOpens());
    }

    @Test
    public void aPriorityTransferCouponGoesWithTheTransferAndIsSpent() throws Exception {
        ContinuedPriorListActivity prior = priorityTransfer();
        RecyclerView combos = ((RRJCRefreshLayout) prior.findViewById(R.id.refresh_layout)).getRecyclerView();
        layout(prior);
        // Tapping the coupon count on the first combo starts the coupon chooser for a result.
        click(combos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.yzz_available_quantity));
        Intent choose = shadowOf(prior).getNextStartedActivityForResult().intent;
        assertStarted(ChooseYzzActivity.class, choose);

        ChooseYzzActivity coupons = start(ChooseYzzActivity.class, choose);
        RecyclerView couponRows = ((RRJCRefreshLayout) coupons.findViewById(R.id.refresh_layout)).getRecyclerView();
        waitFor(() -> rows(couponRows) == 1);
        layout(coupons);
        // Using the only coupon finishes the chooser with RESULT_OK, and its result intent is
        // handed to the combo screen as the chosen coupon.
        click(couponRows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_went_use));
        assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
        shadowOf(prior).receiveResult(choose, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());

        chooseCombo(prior, 0);
        tapInDialog(prior, prior.getString(R.string.assets_confirm));
        waitFor(prior::isFinishing);

        // The coupon is spent: the coupon list is empty now.
        ChooseYzzActivity none = start(ChooseYzzActivity.class, choose);
        RRJCRefreshLayout noneList = (RRJCRefreshLayout) none.findViewById(R.id.refresh_layout);
        // The empty list hides its refresh view once loaded, which marks the end of the load
        // before the row count is checked.
        waitFor(() -> noneList.getRefreshLayout().getVisibility() == View.GONE);
        assertEquals(0, rows(noneList.getRecyclerView()));
    }

    @Test
    public void aQueueingPlanIsTransferredByHandAtTheChosenDiscount() throws Exception {
        // The main screen keeps the site's switches (find/switchIndex), which offer manual transfer.
        start(MainActivity.class, intent(MainActivity.class));
        // Manual transfer is offered only when the SDZR switch is cached as "1".
        waitFor(() -> "1".equals(SwitchCache.getInstance().getSwitchValue("SDZR")));
        DtbQueueTransferActivity queue = start(DtbQueueTransferActivity.class,
                launch(a -> IntentNavigator.startDtbQueueTransfer(a, "1", "定期计划", plan("5004", "5"))));
        View manual = queue.findViewById(R.id.btn_manual_transfer);
        // The manual button becomes visible only after the queue screen's data has loaded.
        waitFor(() -> manual.getVisibility() == View.VISIBLE);
        // The site offers renewal combos, so the plan in queue may also transfer first into one.
        assertEquals(View.VISIBLE, queue.findViewById(R.id.ll_prior_transfer).getVisibility());
        click(manual);
        Intent manualIntent = next(queue);
        assertStarted(ManualTransferActivity.class, manualIntent);

        ManualTransferActivity transfer = start(ManualTransferActivity.class, manualIntent);
        assertTrue(shows(transfer, "定期计划 90天"));
        click(transfer.findViewById(R.id.btn_early_exit_sure));
        // Submitting checks the reason before the discount.
        assertEquals("请选择转让原因", toast());
        click(transfer.findViewById(R.id.rl_item_cause));
        tapInDialog(transfer, "其他");
        click(transfer.findViewById(R.id.btn_early_exit_sure));
        assertEquals("请选择转让折扣", toast());
        ((EditText) transfer.findViewById(R.id.cet_transfer_discount)).setText("9.9");
        click(transfer.findViewById(R.id.btn_early_exit_sure));
        waitFor(() -> shownDialog(transfer) != null);
        // Confirming in the dialog starts a page whose URL names plan 5004.
        click(shownDialog(transfer).getDialog().findViewById(R.id.btn_confirm_transferred));
        assertTrue(next(transfer).getStringExtra("heml_url_text").contains("investId=5004"));
        assertStarted(DtbExitingActivity.class, queueingPlanOpens());
    }
}
