/*
 * Covers the saver's asset screens: the holdings list of each kind, the status screens its rows
 * open, matched and exited loans, debt detail, the repayment calendar and filter, transactions,
 * protocols, and the risk result. Every test runs signed in as the saver. Screens are opened from
 * intents that `IntentNavigator` builds through `launch`. Each test waits for a known amount to
 * appear before checking anything else, because every screen loads its data asynchronously. Tests
 * that need different data change the saver's account through `withSaver` before the first screen
 * loads it. Dialogs are handled through `tapInDialog` or found through the shown dialog fragment.
 */
package com.mirito.activity.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mirito.activity.R;
import com.mirito.activity.business.assets.view.DebtTransferActivity;
import com.mirito.activity.business.assets.view.DtbHoldStatusActivity;
import com.mirito.activity.business.assets.view.DtbMatchingActivity;
import com.mirito.activity.business.assets.view.DtbQueueTransferActivity;
import com.mirito.activity.business.assets.view.ExitedRecordsActivity;
import com.mirito.activity.business.assets.view.ExpectedPaymentActivity;
import com.mirito.activity.business.assets.view.ProjectInvestDetailsActivity;
import com.mirito.activity.business.assets.view.ProjectListActivity;
import com.mirito.activity.business.assets.view.ProtocolActivity;
import com.mirito.activity.business.assets.view.ReturnSuccessActivity;
import com.mirito.activity.business.assets.view.RepaymentFilterActivity;
import com.mirito.activity.business.assets.view.RiskAssessmentResultActivity;
import com.mirito.activity.business.assets.view.ScatterListActivity;
import com.mirito.activity.business.assets.view.TransactionDetailsActivity;
import com.mirito.activity.business.assets.view.TransitionRecordsActivity;
import com.mirito.activity.business.mine.api.MineApi;
import com.mirito.activity.business.mine.view.BindMailBoxActivity;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.entity.ProjectListResult;
import com.mirito.activity.session.LoginCache;
import com.mirito.androidlib.net.HttpClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/**
 * The investments of a kind and their status screens, matched loans, scatter detail, repayments,
 * transactions, protocols and the risk result, all read from the saver's state in data.json.
 */
public class AssetsRecordsTest extends RecordsCase {

    /**
     * Runs before every test, so each screen is loaded with a valid token for the saver.
     */
    @Before
    public void login() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
    }


    /**
     * Taps a row of the plan list's own `RecyclerView`, found by its id.
     */
    private static void tapRow(ProjectListActivity list, int position) {
        tapRow(list, (RecyclerView) list.findViewById(R.id.rv_project_list_view), position);
    }

    /** The plan list of the kind, once it shows the amount of one of its plans. */
    private static ProjectListActivity projectList(String type, String title, String amountShown) throws Exception {
        // `launch` captures the intent that `IntentNavigator` would start, so the list opens with
        // the same extras the app passes.
        final ProjectListActivity list = start(ProjectListActivity.class, launch(a -> IntentNavigator.startProjectList(a, type, title)));
        // The list is returned only after the given amount is shown, so callers can read its rows
        // right away.
        waitShows(list, amountShown);
        return list;
    }

    @Test
    public void myPlansOfAKindListTheHoldingsAndAHoldingOpensItsTimeline() throws Exception {
        ProjectListActivity list = projectList("1", "定期计划", "5000.00");
        // Newest first: 5004 queueing, 5001 holding; not the plans of other kinds.
        assertTrue(shows(list, "3000.00"));
        // 1000.00 belongs to a plan of another kind, and the type-1 list leaves it out.
        assertFalse(shows(list, "1000.00"));
        // Row 1 is the holding 5001. Row 0 is the queueing 5004, which opens a different screen.
        tapRow(list, 1);
        Intent hold = next(list);
        assertStarted(DtbHoldStatusActivity.class, hold);

        DtbHoldStatusActivity status = start(DtbHoldStatusActivity.class, hold);
        // The timeline text includes the joined amount, which shows it loaded the 5000.00 holding.
        waitShows(status, "加入计划，出借5000.00元");
        // Its renewal is off: no before/after comparison of renewals.
        assertEquals(View.GONE, status.findViewById(R.id.continue_invest_before_after).getVisibility());
    }

    @Test
    public void aTapOnTheFiguresOfAPlanOpensItsTimeline() throws Exception {
        ProjectListActivity list = projectList("1", "定期计划", "5000.00");
        // The figures under the title are a list of their own, which takes the tap.
        tap(list, "5000.00");
        assertStarted(DtbHoldStatusActivity.class, next(list));
    }

    @Test
    public void aLaterPageThatComesWithNoListLeavesTheRowsShown() throws Exception {
        ProjectListActivity list = projectList("1", "定期计划", "5000.00");
        // The reply to a page-2 request, with no list in it.
        ReflectionHelpers.setField(list, "page", 2);
        list.showProjectList(new ProjectListResult());
        assertTrue(shows(list, "5000.00"));
    }

    @Test
    public void aFailedLoadOfMyInvestmentsOffersARetryThatLoadsThem() throws Exception {
        // The server refuses an ended session: the load fails with its message.
        String token = LoginCache.getInstance().getToken();
        // The real token is saved and later restored, so only this first load fails.
        LoginCache.getInstance().saveToken("ended");
        ProjectListActivity list = start(ProjectListActivity.class, launch(a -> IntentNavigator.startProjectList(a, "1", "定期计划")));
        View failed = list.findViewById(R.id.rl_loading_fail);
        waitFor(() -> failed.getVisibility() == View.VISIBLE);
        // The retry button sits inside the failure view, and the test checks that it is visible
        // before clicking.
        View retry = failed.findViewById(R.id.btn_state_refresh);
        assertTrue(retry.isShown());

        // With the valid token back in place, the retry loads the list.
        LoginCache.getInstance().saveToken(token);
        click(retry);
        waitShows(list, "5000.00");
    }

    @Test
    public void aRowOpensTheScreenOfItsStatus() throws Exception {
        ProjectListActivity plans = projectList("1", "定期计划", "5000.00");
        // Row 0 of the type-1 list is the queueing holding, which opens the queue/transfer screen.
        tapRow(plans, 0);
        assertStarted(DtbQueueTransferActivity.class, next(plans));
        ProjectListActivity pooled = projectList("4", "聚财计划", "1000.00");
        tapRow(pooled, 0);
        Intent matching = next(pooled);
        assertStarted(DtbMatchingActivity.class, matching);
        // A pooled plan's row passes its own investment id to the matching screen.
        assertEquals("5003", matching.getStringExtra("investId"));

        ProjectListActivity debts = projectList("3", "债权转让", "800.00");
        tapRow(debts, 0);
        Intent detail = next(debts);
        assertStarted(ProjectInvestDetailsActivity.class, detail);
        // A debt row opens the invest detail, keyed by the borrow id.
        assertEquals("B301", detail.getStringExtra("borrowId"));
    }

    @Test
    public void anInvestmentAsAPurchaseWritesItShowsInTheRecords() throws Exception {
        // The keys BuyRoutes gives a new investment, and no more.
        withSaver(account -> {
            // Only the fields a purchase writes are set. This checks that the list and the
            // transaction records can show an investment with nothing more.
            JsonObject bought = new JsonObject();
            bought.addProperty("investId", "9001");
            bought.addProperty("projectId", "101");
            bought.addProperty("projectType", "1");
            bought.addProperty("title", "定期计划 90天");
            bought.addProperty("amount", "700.00");
            bought.addProperty("interest", "10.36");
            bought.addProperty("earned", "0.00");
            bought.addProperty("status", "1");
            account.getAsJsonArray("investments").add(bought);
        });
        // The new 700.00 holding has to show in the type-1 list before the records are checked.
        projectList("1", "定期计划", "700.00");
        TransitionRecordsActivity records = start(TransitionRecordsActivity.class, intent(TransitionRecordsActivity.class));
        // The records show the purchase as money going out, with a minus sign.
        waitShows(records, "-700.00");
    }

    @Test
    public void aMatchingPlanIsReturnedToTheBalance() throws Exception {
        DtbMatchingActivity matching = start(DtbMatchingActivity.class,
                launch(a -> IntentNavigator.startDtbMatching(a, "5003", "0", "4", "聚财计划")));
        waitShows(matching, "1000.00");
        // Returning an unmatched plan asks for confirmation first. The success screen starts only
        // after the confirm button in the dialog is tapped.
        click(matching.findViewById(R.id.tv_no_matching_back));
        tapInDialog(matching, "确认退回");
        Intent returned = next(matching);
        assertStarted(ReturnSuccessActivity.class, returned);
        ReturnSuccessActivity done = start(ReturnSuccessActivity.class, returned);
        assertTrue(shows(done, "1000.00元已退回至账户余额"));
    }

    @Test
    public void aPlansMatchedLoansAndItsExitedLoans() throws Exception {
        ScatterListActivity scatter = start(ScatterListActivity.class, launch(a -> IntentNavigator.startScatterList(a, "1", "定期计划", plan("5001", "1"))));
        // B101 is a loan matched to plan 5001 right now. B102 has already exited, so it shows only
        // in the exited list.
        waitShows(scatter, "借款项目 B101");
        assertFalse(shows(scatter, "借款项目 B102"));

        click(scatter.findViewById(R.id.btn_quit_records));
        Intent exitedIntent = next(scatter);
        assertStarted(ExitedRecordsActivity.class, exitedIntent);
        ExitedRecordsActivity exited = start(ExitedRecordsActivity.class, exitedIntent);
        waitShows(exited, "借款项目 B102");
    }

    @Test
    public void theExitedLoansOfTheNextPageAreAddedBelowTheFirst() throws Exception {
        // The plan has 12 exited loans: a page of 10, then 2.
        withSaver(account -> {
            for (com.google.gson.JsonElement e : account.getAsJsonArray("investments")) {
                JsonObject invest = e.getAsJsonObject();
                if ("5001".equals(invest.get("investId").getAsString())) {
                    // Adds C1 to C11 to plan 5001's loans. Together with the B102 it already has,
                    // that makes 12 exited loans: 10 on the first page and 2 on the second.
                    for (int i = 1; i <= 11; i++) {
                        JsonObject loan = new JsonObject();
                        loan.addProperty("borrowId", "C" + i);
                        loan.addProperty("title", "借款项目 C" + i);
                        loan.addProperty("amount", "100.00");
                        loan.addProperty("rate", "6.00%");
                        loan.addProperty("state", "2");
                        invest.getAsJsonArray("loans").add(loan);
                    }
                }
            }
        });
        ExitedRecordsActivity exited = start(ExitedRecordsActivity.class,
                launch(a -> IntentNavigator.startExitedRecords(a, "1", plan("5001", "1"))));
        RecyclerView rows = (RecyclerView) exited.findViewById(R.id.rv_exited_records_list_view);
        // The first page holds exactly 10 rows.
        waitFor(() -> rows(rows) == 10);
        // The list reached its bottom.
        exited.onScrollToBottom();
        waitShows(exited, "借款项目 C11");
        // 10 + 2 = 12. The second page is added below the first rather than replacing it, so B102
        // from the first page is still shown.
        assertEquals(12, rows(rows));
        assertTrue(shows(exited, "借款项目 B102"));
    }

    @Test
    public void aDebtInvestmentShowsItsDetailAndOffersItsTransfer() throws Exception {
        ProjectInvestDetailsActivity detail = start(ProjectInvestDetailsActivity.class, launch(a -> IntentNavigator.startProjectInvestDetails(a, "3", "5005", "B301", "301")));
        TextView title = (TextView) detail.findViewById(R.id.tv_project_title_name);
        // The title is polled until it reads the debt title, since the detail loads
        // asynchronously.
        waitFor(() -> "债权转让 B301".equals(title.getText().toString()));
        // The debt's own rate and period, and the loan it is on in the project tab.
        assertEquals("6.00%", ((TextView) detail.findViewById(R.id.tv_annual_rate)).getText().toString());
        assertEquals("6个月", ((TextView) detail.findViewById(R.id.tv_project_financial_period)).getText().toString());
        waitShows(detail, "借款项目 B301");

        click(detail.findViewById(R.id.btn_tv_transferred));
        Intent transfer = next(detail);
        assertStarted(DebtTransferActivity.class, transfer);
        assertEquals("5005", transfer.getStringExtra("investId"));
    }

    @Test
    public void theRepaymentCalendarSumsTheHoldingsAndAMonthUnfoldsItsRepayments() throws Exception {
        ExpectedPaymentActivity calendar = start(ExpectedPaymentActivity.class, intent(ExpectedPaymentActivity.class));
        TextView principal = (TextView) calendar.findViewById(R.id.tv_assets_received_principal);
        // The received-principal total is polled until it reaches the sum of the holdings.
        waitFor(() -> "11800.00".equals(principal.getText().toString()));

        // The 90-day plans 5001, 5003 and 5004 all end in the first month: 5073.97 + 1014.79 + 3044.38.
        ExpandableListView months = (ExpandableListView) calendar.findViewById(R.id.elv_exp_pay);
        ExpectedPaymentActivity.GroupData first = (ExpectedPaymentActivity.GroupData) months.getExpandableListAdapter().getGroup(0);
        // 5073.97 + 1014.79 = 6088.76, and 6088.76 + 3044.38 = 9133.14.
        assertEquals("9133.14", first.repaymentDesc);
        // A layout pass is needed so that `getChildAt` returns real row views to click.
        layout(calendar);
        // Flat position 0 is the list's header; the first month follows it.
        months.performItemClick(months.getChildAt(1), 1, months.getItemIdAtPosition(1));
        waitShows(calendar, "5073.97");
    }

    @Test
    public void aMonthUnfoldsAgainAfterTheCalendarIsRefreshed() throws Exception {
        ExpectedPaymentActivity calendar = start(ExpectedPaymentActivity.class, intent(ExpectedPaymentActivity.class));
        ExpandableListView months = (ExpandableListView) calendar.findViewById(R.id.elv_exp_pay);
        waitFor(() -> months.getExpandableListAdapter() != null);
        layout(calendar);
        months.performItemClick(months.getChildAt(1), 1, months.getItemIdAtPosition(1));
        waitShows(calendar, "5073.97");

        // Pulled down: the months are loaded anew, all folded.
        Object before = months.getExpandableListAdapter();
        ((com.liaoinstan.springview.widget.SpringView) calendar.findViewById(R.id.sv_refresh)).callFresh();
        waitFor(() -> months.getExpandableListAdapter() != before);
        layout(calendar);
        // Position 1 is again the first month, now folded, so one click unfolds it.
        months.performItemClick(months.getChildAt(1), 1, months.getItemIdAtPosition(1));
        waitShows(calendar, "5073.97");
    }

    @Test
    public void theRepaymentFilterShowsTheRepaymentsBetweenTwoDays() throws Exception {
        RepaymentFilterActivity filter = start(RepaymentFilterActivity.class, intent(RepaymentFilterActivity.class));
        TextView principal = (TextView) filter.findViewById(R.id.tv_assets_received_principal);
        TextView startDate = (TextView) filter.findViewById(R.id.tv_time_start);
        TextView endDate = (TextView) filter.findViewById(R.id.tv_time_end);
        // The end day is picked in the date dialog.
        click(endDate);
        AlertDialog picker = (AlertDialog) shownDialogOf(filter).getDialog();
        Calendar end = Calendar.getInstance();
        // An end date 100 days ahead covers the 90-day plans but not the 6-month or 12-month ones.
        end.add(Calendar.DAY_OF_MONTH, 100);
        datePicker(picker.getWindow().getDecorView()).updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        // Clicking the positive button writes the picked date into the end field in `yyyy-MM-dd`
        // form, which is what `day` builds.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> day(100).equals(endDate.getText().toString()));
        click(filter.findViewById(R.id.btn_filter));
        // The three 90-day plans end inside the range; 5005 (6 months) and 5002 (12 months) don't.
        waitFor(() -> "9000.00".equals(principal.getText().toString()));
        assertTrue(shows(filter, "5073.97"));

        // An empty start date stops the filter with a toast before any request is sent.
        startDate.setText("");
        click(filter.findViewById(R.id.btn_filter));
        assertEquals("请输入筛选时间段", toast());

        // A start 10 days ahead and an end 5 days ahead puts the end before the start, which is
        // refused with its own toast.
        startDate.setText(day(10));
        endDate.setText(day(5));
        click(filter.findViewById(R.id.btn_filter));
        waitToast("结束时间不能早于开始时间");
    }

    private static DialogFragment shownDialogOf(RepaymentFilterActivity filter) throws Exception {
        // The dialog fragment is shown asynchronously, so the helper waits until it is there.
        waitFor(() -> shownDialog(filter) != null);
        return shownDialog(filter);
    }

    /**
     * A depth-first search of the view tree returns the first `DatePicker` found, or null if the
     * tree has none.
     */
    private static DatePicker datePicker(View root) {
        if (root instanceof DatePicker) {
            return (DatePicker) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                DatePicker found = datePicker(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        // `Locale.ENGLISH` keeps the digits in ASCII, so the text matches what the date fields
        // show.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
    }

    @Test
    public void transactionsListTheAccountsMoneyAndARecordOpensItsDetail() throws Exception {
        TransitionRecordsActivity records = start(TransitionRecordsActivity.class, intent(TransitionRecordsActivity.class));
        waitShows(records, "-5000.00");
        // Tapping the amount opens that record's detail, and `recordId` `"I5001"` ties it to
        // investment 5001.
        tap(records, "-5000.00");
        Intent detailIntent = next(records);
        assertStarted(TransactionDetailsActivity.class, detailIntent);
        assertEquals("I5001", detailIntent.getStringExtra("recordId"));

        TransactionDetailsActivity detail = start(TransactionDetailsActivity.class, detailIntent);
        waitShows(detail, "定期计划 90天");
        assertTrue(shows(detail, "-5000.00"));
    }

    @Test
    public void theTransactionFilterKeepsOnlyTheChosenType() throws Exception {
        TransitionRecordsActivity records = start(TransitionRecordsActivity.class, intent(TransitionRecordsActivity.class));
        waitShows(records, "-5000.00");
        // The toolbar's filter opens the dialog; the user taps the type row and the time, then confirms.
        click(records.findViewById(R.id.iv_btn_filter));
        // The taps choose a type row, then a time range, then confirm. After that the 5000.00
        // purchase is gone and a 1000.00 top-up shows.
        tapInDialog(records, "充值");
        tapInDialog(records, "3个月");
        tapInDialog(records, "确定");
        waitFor(() -> !shows(records, "-5000.00"));
        assertTrue(shows(records, "+1000.00"));
    }

    @Test
    public void aProtocolIsSentToTheBoundEmailOrTheEmailIsBoundFirst() throws Exception {
        // The saver has no email bound yet. Tapping a protocol offers to set one rather than send
        // the protocol.
        Intent protocolIntent = launch(a -> IntentNavigator.startProtocol(a, "1", "5001", "", "101"));
        ProtocolActivity protocols = start(ProtocolActivity.class, protocolIntent);
        waitShows(protocols, "风险提示书");
        tap(protocols, "风险提示书");
        tapInDialog(protocols, "设置邮箱");
        Intent bind = next(protocols);
        assertStarted(BindMailBoxActivity.class, bind);

        BindMailBoxActivity form = start(BindMailBoxActivity.class, bind);
        ((EditText) form.findViewById(R.id.et_bind_mailbox_email)).setText("saver@example.com");
        click(form.findViewById(R.id.btn_bind_mailbox_obtain_code));
        waitToast("获取验证码成功");
        ((EditText) form.findViewById(R.id.et_bind_mailbox_code)).setText("246810");
        click(form.findViewById(R.id.btn_bind_mailbox_confirm));
        waitFor(form::isFinishing);
        // The result from the form is handed to the protocol screen by hand, since it does not
        // arrive on its own here. After that the email counts as bound and the send dialog comes
        // up.
        shadowOf(protocols).receiveResult(bind, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        tap(protocols, "风险提示书");
        tapInDialog(protocols, "确定");
        waitToast("协议已发送至saver@example.com");
    }

    @Test
    public void aProtocolThatCannotBeSentSaysWhy() throws Exception {
        // The email is set beforehand, so tapping the protocol goes straight to the send dialog.
        withSaver(saver -> saver.addProperty("email", "saver@example.com"));
        ProtocolActivity protocols = start(ProtocolActivity.class, launch(a -> IntentNavigator.startProtocol(a, "1", "5001", "", "101")));
        waitShows(protocols, "风险提示书");
        // The login ends on the server while the list is open.
        new HttpClient.Builder().addInterceptor(new SignInterceptor()).build().create(MineApi.class).logout().execute();
        tap(protocols, "风险提示书");
        tapInDialog(protocols, "确定");
        waitToast("登录已失效，请重新登录");
    }

    @Test
    public void theRiskResultShowsTheAssessmentItIsOpenedWith() throws Exception {
        RiskAssessmentResultActivity result = start(RiskAssessmentResultActivity.class, launch(a -> IntentNavigator.startRiskAssessmentResult(a, "稳健型", "您的风险承受能力为稳健型",
                "https://wap.savings.example/risk/result", "200000.00")));
        assertEquals("稳健型", ((TextView) result.findViewById(R.id.tv_risk_type)).getText().toString());

        // Opened with no assessment extras, the result screen finishes at once.
        RiskAssessmentResultActivity incomplete = start(RiskAssessmentResultActivity.class, intent(RiskAssessmentResultActivity.class));
        assertTrue(incomplete.isFinishing());
    }
}
