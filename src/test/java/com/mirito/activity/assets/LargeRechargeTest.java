/*
 * Builds LargeRechargeActivity twice as the logged-in saver, first with "isOpen" false and then
 * true. Closed, it shows two questions and an open button. That button starts H5WebActivity, and
 * the page content in its extra is checked for the opened notice. Open, it shows the transfer
 * account's card number and holder name along with three tips.
 */
package com.mirito.activity.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mirito.activity.R;
import com.mirito.activity.business.assets.view.LargeRechargeActivity;
import com.mirito.activity.business.h5web.H5WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Large recharge (LargeRechargeActivity with "isOpen" as the recharge screen passes it): not open, the questions
 * and the opening through the depository page; open, the account to transfer to.
 */
public class LargeRechargeTest extends AssetsTestCase {

    private LargeRechargeActivity open(boolean isOpen) {
        // setup() runs the lifecycle through resume, and the boolean extra is set exactly as the
        // recharge screen passes it.
        return Robolectric.buildActivity(LargeRechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LargeRechargeActivity.class).putExtra("isOpen", isOpen))
                .setup().get();
    }

    @Test
    public void openingLargeRechargeThenShowsWhereToTransfer() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        LargeRechargeActivity closed = open(false);
        // The closed layout is polled for visibility before its question list is read.
        waitFor(() -> closed.findViewById(R.id.ll_large_recharge_close).getVisibility() == View.VISIBLE);
        RecyclerView questions = (RecyclerView) closed.findViewById(R.id.rv_large_recharge_questions);
        assertEquals(2, questions.getAdapter().getItemCount());
        tap(closed.findViewById(R.id.btn_open_large_recharge));
        // A one-element array lets the polling lambda store the intent it pulls.
        Intent[] page = new Intent[1];
        waitFor(() -> (page[0] = nextStarted(closed)) != null);
        assertEquals(H5WebActivity.class.getName(), page[0].getComponent().getClassName());
        assertTrue(page[0].getStringExtra("heml_url_text").contains("大额充值已开通"));

        // A separate instance under the same login, this time with "isOpen" true.
        LargeRechargeActivity opened = open(true);
        waitFor(() -> opened.findViewById(R.id.ll_large_recharge_open).getVisibility() == View.VISIBLE);
        assertEquals("1100 2233 4455 6677", text(opened, R.id.tv_large_recharge_company_card_no));
        assertEquals("张三", text(opened, R.id.tv_large_recharge_user_name));
        assertEquals(3, ((RecyclerView) opened.findViewById(R.id.rv_large_recharge_tips)).getAdapter().getItemCount());
    }
}
