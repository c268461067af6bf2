/*
 * Walks a logged-in saver through each way out of an investment: early exit from the hold-status
 * screen, quick quit and appointment quit from the quit screen, cancelling the appointment from
 * its records, and debt transfer. Each flow checks the order in which the form refuses a missing
 * reason or discount. It then follows the submitted form to an H5 page whose URL starts with the
 * depository address and names the operation. Afterwards the test reopens the plan list or the
 * same screen to see the changed state: the plan's row now opens the exiting screen, a second
 * booking shows the status page, or the transferred debt is refused.
 */
package com.mirito.activity.exits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.business.assets.view.DebtTransferActivity;
import com.mirito.activity.business.assets.view.DebtTransferNextActivity;
import com.mirito.activity.business.assets.view.DtbExitingActivity;
import com.mirito.activity.business.assets.view.DtbHoldStatusActivity;
import com.mirito.activity.business.assets.view.EarlyExitActivity;
import com.mirito.activity.business.assets.view.ProjectListActivity;
import com.mirito.activity.business.assets.view.QuitEarlyActivity;
import com.mirito.activity.business.assets.view.ReserveAbortFragment;
import com.mirito.activity.business.assets.view.ReserveAbortRecordsActivity;
import com.mirito.activity.business.assets.view.ReserveAbortStatusActivity;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.records.RecordsCase;

import org.junit.Before;
import org.junit.Test;

/**
 * Early exit, quick quit, appointment quit and its cancel, and debt transfer, each changing the
 * investment's state so the plan status screens show it.
 */
public class ExitsTest extends RecordsCase {

    /**
     * Every depository page URL starts with this prefix followed by the operation name: transfer,
     * quickQuit, appointmentQuit or assignmentDebt.
     */
    private static final String DEPOSITORY = "https://wap.savings.example/cgt/";

    @Before
    public void login() throws Exception {
        // Every flow acts as the saver account.
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
    }


    /** Opens the reason picker of the screen and picks the reason. */
    private static void pickReason(android.support.v7.app.AppCompatActivity screen, android.view.View causeRow, String reason)
            throws Exception {
        // The cause row opens a dialog of reasons, and the reason is then tapped there by its
        // text.
        click(causeRow);
        tapInDialog(screen, reason);
    }

    /** The status the plan list now routes 5001 by: the screen the plan's row opens. */
    private static Intent planRowOpens(String type, int row) throws Exception {
        ProjectListActivity list = start(ProjectListActivity.class, launch(a -> IntentNavigator.startProjectList(a, type, "定期计划")));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_project_list_view);
        // Waits until the amount 5000.00 shows so the rows are bound before one is tapped.
        waitShows(list, "5000.00");
        tapRow(list, rows, row);
        // Returns the intent the tap started, so callers can compare its target class.
        return next(list);
    }

    @Test
    public void earlyExitNeedsAReasonAndADiscountThenGoesToTheDepositoryAndThePlanIsExiting() throws Exception {
        // Opens the hold-status screen for plan 5001 of type "1".
        DtbHoldStatusActivity hold = start(DtbHoldStatusActivity.class, launch(a -> IntentNavigator.startDtbHoldStatus(a, "1", "定期计划", plan("5001", "1"))));
        waitShows(hold, "加入计划，出借5000.00元");
        click(hold.findViewById(R.id.btn_quit_early_for_jtplus));
        Intent exitIntent = next(hold);
        assertEquals(EarlyExitActivity.class.getName(), exitIntent.getComponent().getClassName());

        EarlyExitActivity exit = start(EarlyExitActivity.class, exitIntent);
        EditText discount = (EditText) exit.findViewById(R.id.cet_transfer_discount);
        click(exit.findViewById(R.id.btn_early_exit_sure));
        // The early-exit form checks the reason before the discount.
        assertEquals("请选择转让原因", toast());

        pickReason(exit, exit.findViewById(R.id.rl_item_cause), "个人原因");
        assertEquals("个人原因", ((TextView) exit.findViewById(R.id.tv_transfer_cause)).getText().toString());
        click(exit.findViewById(R.id.btn_early_exit_sure));
        assertEquals("请选择转让折扣", toast());

        discount.setText(new String(new char[150]).replace('\0', '9'));
        // 150 nines are typed but the field keeps only 100, so the input is capped at 100
        // characters.
        assertEquals(100, discount.getText().length());

        discount.setText("9.5");
        click(exit.findViewById(R.id.btn_early_exit_sure));
        waitFor(() -> shownDialog(exit) != null);
        // The confirm dialog repeats the discount as "9.5折".
        assertTrue(texts(shownDialog(exit).getDialog().getWindow().getDecorView()).contains("9.5折"));
        click(shownDialog(exit).getDialog().findViewById(R.id.btn_confirm_transferred));
        Intent depository = next(exit);
        assertEquals(H5WebActivity.class.getName(), depository.getComponent().getClassName());
        // "heml_url_text" is the extra that carries the page address to the H5 screen.
        assertTrue(depository.getStringExtra("heml_url_text").startsWith(DEPOSITORY + "transfer"));

        // 5001 is the second row (newest first): it now opens the exiting screen.
        assertEquals(DtbExitingActivity.class.getName(), planRowOpens("1", 1).getComponent().getClassName());
    }

    @Test
    public void anEarlyExitShowsItIsLoadingUntilTheDiscountIsThere() throws Exception {
        DtbHoldStatusActivity hold = start(DtbHoldStatusActivity.class, launch(a -> IntentNavigator.startDtbHoldStatus(a, "1", "定期计划", plan("5001", "1"))));
        waitShows(hold, "加入计划，出借5000.00元");
        click(hold.findViewById(R.id.btn_quit_early_for_jtplus));
        EarlyExitActivity exit = start(EarlyExitActivity.class, next(hold));
        pickReason(exit, exit.findViewById(R.id.rl_item_cause), "个人原因");
        ((EditText) exit.findViewById(R.id.cet_transfer_discount)).setText("9.5");
        click(exit.findViewById(R.id.btn_early_exit_sure));
        // Runs the committed fragment transactions at once, so the progress dialog can be found
        // while the request is still unanswered.
        exit.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(exit.getSupportFragmentManager().findFragmentByTag("dialog_progress"));
    }

    @Test
    public void aDiscountOutsideTheRangeIsRefused() throws Exception {
        QuitEarlyActivity quit = start(QuitEarlyActivity.class, launch(a -> IntentNavigator.startQuitEarly(a, "1", "5001", "1")));
        waitShows(quit, "定期计划 90天");
        ((EditText) quit.findViewById(R.id.cet_transfer_discount)).setText("8");
        pickReason(quit, quit.findViewById(R.id.rl_item_cause), "资金周转");
        click(quit.findViewById(R.id.btn_transferred_next));
        // A discount of 8 is below the 9.0 to 10.0 range, and the refusal is awaited as a toast.
        waitToast("转让折扣须在9.0-10.0折之间");
    }

    @Test
    public void quickQuitAsksForTheDiscountFirstThenTheReasonThenConfirmsTheFigures() throws Exception {
        QuitEarlyActivity quit = start(QuitEarlyActivity.class, launch(a -> IntentNavigator.startQuitEarly(a, "1", "5001", "1")));
        waitShows(quit, "定期计划 90天");
        click(quit.findViewById(R.id.btn_transferred_next));
        // Quick quit checks the discount first and then the reason, the reverse of early exit.
        assertEquals("请输入转让折扣", toast());
        ((EditText) quit.findViewById(R.id.cet_transfer_discount)).setText("9.8");
        click(quit.findViewById(R.id.btn_transferred_next));
        assertEquals("请选择转让原因", toast());

        pickReason(quit, quit.findViewById(R.id.rl_item_cause), "资金周转");
        click(quit.findViewById(R.id.btn_transferred_next));
        Intent nextIntent = next(quit);
        assertEquals(DebtTransferNextActivity.class.getName(), nextIntent.getComponent().getClassName());

        DebtTransferNextActivity confirm = start(DebtTransferNextActivity.class, nextIntent);
        // The confirmation screen shows the figure 4900.00 before the transfer is sent.
        assertTrue(shows(confirm, "4900.00"));
        click(confirm.findViewById(R.id.btn_sure_transfer));
        Intent depository = next(confirm);
        assertTrue(depository.getStringExtra("heml_url_text").startsWith(DEPOSITORY + "quickQuit"));
        assertEquals(DtbExitingActivity.class.getName(), planRowOpens("1", 1).getComponent().getClassName());
    }

    private static ReserveAbortFragment appointmentPage(QuitEarlyActivity quit) throws Exception {
        // The appointment page is the ReserveAbortFragment hosted inside the quit screen.
        return fragment(quit, ReserveAbortFragment.class);
    }

    @Test
    public void anAppointmentQuitIsBookedOnceAndCancellingItLeavesThePlanHolding() throws Exception {
        // Type "6" and investment 5002; the same intent is reused for the second booking attempt.
        Intent quitIntent = launch(a -> IntentNavigator.startQuitEarly(a, "6", "5002", "2"));
        QuitEarlyActivity quit = start(QuitEarlyActivity.class, quitIntent);
        ReserveAbortFragment page = appointmentPage(quit);
        // The reason row gets its click listener only after the page has loaded, so the listener
        // marks the page as ready.
        waitFor(() -> page.getView() != null && page.getView().findViewById(R.id.rl_item_cause).hasOnClickListeners());
        click(page.getView().findViewById(R.id.btn_reserve_abort));
        assertEquals("请选择转让原因", toast());
        pickReason(quit, page.getView().findViewById(R.id.rl_item_cause), "个人原因");
        click(page.getView().findViewById(R.id.btn_reserve_abort));
        // Booking asks for confirmation before leaving for the depository.
        tapInDialog(quit, "确认");
        Intent depository = next(quit);
        assertTrue(depository.getStringExtra("heml_url_text").startsWith(DEPOSITORY + "appointmentQuit"));

        // A second booking is refused: the app shows the appointment's status page.
        QuitEarlyActivity again = start(QuitEarlyActivity.class, quitIntent);
        ReserveAbortFragment againPage = appointmentPage(again);
        waitFor(() -> againPage.getView() != null && againPage.getView().findViewById(R.id.rl_item_cause).hasOnClickListeners());
        pickReason(again, againPage.getView().findViewById(R.id.rl_item_cause), "个人原因");
        click(againPage.getView().findViewById(R.id.btn_reserve_abort));
        tapInDialog(again, "确认");
        // The second booking no longer reaches the depository and opens the status screen instead.
        assertEquals(ReserveAbortStatusActivity.class.getName(), next(again).getComponent().getClassName());

        // The records show the booking; cancelling it returns to the plan list.
        Intent recordsIntent = launch(a -> IntentNavigator.startReserveAbortRecords(a, "6", "月薪计划", "5002", "2"));
        ReserveAbortRecordsActivity records = start(ReserveAbortRecordsActivity.class, recordsIntent);
        waitShows(records, "预约退出中");
        click(records.findViewById(R.id.btn_reserve_cancel));
        tapInDialog(records, "确定");
        // Cancelling the booking returns to the plan list.
        assertEquals(ProjectListActivity.class.getName(), next(records).getComponent().getClassName());

        start(ReserveAbortRecordsActivity.class, recordsIntent);
        // Reopened after the cancel, the records screen has no booking left and says so in a
        // toast.
        waitToast("暂无预约退出记录");
    }

    @Test
    public void aDebtIsTransferredAtADiscountWithAReason() throws Exception {
        DebtTransferActivity transfer = start(DebtTransferActivity.class, launch(a -> IntentNavigator.startDebtTransfer(a, "5005", "债权转让 B301", "3")));
        // Waits for the principal 800.00, which marks the debt's data as loaded.
        waitFor(() -> ((TextView) transfer.findViewById(R.id.tv_principal)).getText().toString().equals("800.00"));
        click(transfer.findViewById(R.id.btn_transferred_next));
        // Debt transfer asks for the discount first and then the reason.
        assertEquals("请输入折扣", toast());
        ((EditText) transfer.findViewById(R.id.cet_transfer_discount)).setText("10");
        click(transfer.findViewById(R.id.btn_transferred_next));
        assertEquals("请选择转让原因", toast());

        pickReason(transfer, transfer.findViewById(R.id.rl_item_cause), "投资其他产品");
        click(transfer.findViewById(R.id.btn_transferred_next));
        Intent nextIntent = next(transfer);
        // The confirm screen is started with pageSourceType "1" for this debt flow.
        assertEquals("1", nextIntent.getStringExtra("pageSourceType"));
        DebtTransferNextActivity confirm = start(DebtTransferNextActivity.class, nextIntent);
        click(confirm.findViewById(R.id.btn_sure_transfer));
        assertTrue(next(confirm).getStringExtra("heml_url_text").startsWith(DEPOSITORY + "assignmentDebt"));

        // The transferred debt can't be transferred again.
        start(DebtTransferActivity.class, transfer.getIntent());
        // Reusing the first screen's own intent reopens the same debt, 5005.
        waitToast("当前状态不可退出");
    }
}
