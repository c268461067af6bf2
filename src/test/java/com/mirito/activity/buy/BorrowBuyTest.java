/*
 * Walks a voucher-backed loan to a borrow project through the real screens against the test
 * backend. It first reads the first listed project and its invest page straight from the API with
 * a signed client. It then opens the detail screen for that project, picks the voucher on the
 * voucher screen and hands its result back by hand. Finally it enters the page's lowest amount,
 * submits, checks the result screen that was started, and asks the server for the unused voucher
 * value.
 */
package com.mirito.activity.buy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.business.financial.dtb.view.InvestSuccessActivity;
import com.mirito.activity.business.financial.yyz.api.BorrowApi;
import com.mirito.activity.business.financial.yyz.view.YyzFavourableActivity;
import com.mirito.activity.business.financial.yyz.view.YyzSureActivity;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.BorrowInvestPageEntity;
import com.mirito.androidlib.net.HttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Lending to a borrow project with the voucher: detail screen, voucher choice, borrow/borrowBuy and its status
 * query, the result page.
 */
public class BorrowBuyTest extends BuyTestCase {

    @Test
    public void borrowPurchaseWithVoucherFromDetailToResultPage() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        // Uses the same signing interceptor as the app, so the calls go through as the logged-in
        // saver.
        BorrowApi api = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build().create(BorrowApi.class);
        String borrowId = api.listBorrows("1").execute().body().getResult().getBorrowList().get(0).getBorrowId();
        // The lowest amount is read here, before the screen opens, and typed in later so the buy
        // stays within the project's bounds.
        BorrowInvestPageEntity page = api.getBorrowInvestPage(borrowId).execute().body().getResult();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YyzSureActivity.class);
        intent.putExtra("borrowId", borrowId);
        // Project type "2" selects the borrow flow on this detail screen.
        intent.putExtra("getProjectType", "2");
        final YyzSureActivity activity = Robolectric.buildActivity(YyzSureActivity.class, intent).setup().get();
        // The usable sum ending in the currency suffix marks that the screen's data has arrived.
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_usableSum)).getText().toString().endsWith("元"));
        assertEquals("1个可用", ((TextView) activity.findViewById(R.id.tv_favourable)).getText().toString());
        // Equal monthly instalments on 100 at 9.00% for 12 months pay 4.94 interest.
        ((EditText) activity.findViewById(R.id.et_buy)).setText("100");
        assertEquals("4.94元", ((TextView) activity.findViewById(R.id.tv_shouyi)).getText().toString());

        // The voucher page hands back the account's voucher.
        tap(activity, R.id.layout_favourable);
        // The voucher screen is started for a result; taking it off the queue keeps it out of the
        // later check for the result page.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(YyzFavourableActivity.class.getName(), pick.intent.getComponent().getClassName());
        YyzFavourableActivity voucher = Robolectric.buildActivity(YyzFavourableActivity.class, pick.intent).setup().get();
        final CheckBox use = (CheckBox) voucher.findViewById(R.id.check_voucher);
        // The voucher's row appears only after its list loads, so the check box is clicked once
        // its amount shows.
        waitFor(() -> ((TextView) voucher.findViewById(R.id.tv_amount)).getText().toString().equals("30.00"));
        use.performClick();
        // Robolectric does not pass results between separately built activities, so the voucher
        // screen's result intent is delivered to the detail screen by hand, with result code 1.
        shadowOf(activity).receiveResult(pick.intent, 1, shadowOf(voucher).getResultIntent());
        settle();

        ((EditText) activity.findViewById(R.id.et_buy)).setText(page.getLowestIvstAmount());
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        tap(activity, R.id.btn_submit);
        ShadowActivity.IntentForResult tip = shadowOf(activity).peekNextStartedActivityForResult();
        // Only the first submit opens the risk tip page. Returning RESULT_OK from it and tapping
        // again moves on to the confirm dialog; when no tip is started, this step is skipped.
        if (tip != null && H5WebActivity.class.getName().equals(tip.intent.getComponent().getClassName())) {
            shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).receiveResult(tip.intent, Activity.RESULT_OK, null);
            settle();
            tap(activity, R.id.btn_submit);
        }
        // Confirm the amount and the voucher.
        tapInDialog(activity, R.id.tv_operation_dialog_confirm);
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        Intent result = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(InvestSuccessActivity.class.getName(), result.getComponent().getClassName());
        // Title "0" is what the result screen receives after a successful buy, as in the other buy
        // tests.
        assertEquals("0", result.getStringExtra("title"));
        // The voucher was spent on the buy.
        assertEquals("29.00", api.listCoupons("1", "1").execute().body().getResult().getDjqUnusedValue());
    }
}
