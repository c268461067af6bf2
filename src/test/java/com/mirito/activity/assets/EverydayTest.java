/*
 * Follows the everyday holding through three screens, each built from the intent the screen before
 * it queued, so extras arrive as the app passes them. MakeEverydayActivity shows the holding, rate
 * and yesterday's gains, and links to transfer-out and to the loan list. ProjectListForTTZActivity
 * lists two loans, and its first row opens ProjectInvestDetailsForTtzActivity with that loan's
 * borrowId. The detail screen then shows the title, the period and two investment rows.
 */
package com.mirito.activity.assets;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.mirito.activity.R;
import com.mirito.activity.business.assets.view.MakeEverydayActivity;
import com.mirito.activity.business.assets.view.ProjectInvestDetailsForTtzActivity;
import com.mirito.activity.business.assets.view.ProjectListForTTZActivity;
import com.mirito.activity.business.assets.view.TransferOutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Everyday (MakeEverydayActivity, opened from the assets tab's link): the holding, its loans and a loan's detail.
 */
public class EverydayTest extends AssetsTestCase {

    private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs the lifecycle through resume but does not wait for data, so callers poll
        // for the fields they need.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void theHoldingItsLoansAndALoansDetail() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        MakeEverydayActivity home = open(MakeEverydayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MakeEverydayActivity.class));
        // The holding amount is bound asynchronously, and once it shows the other header fields
        // can be read directly.
        waitFor(() -> "3000.00".equals(text(home, R.id.tv_everyday_hold_amount)));
        assertEquals("4.50%", text(home, R.id.tv_everyday_rate));
        assertEquals("0.37", text(home, R.id.tv_everyday_yesterday_gains));
        tap(home.findViewById(R.id.btn_everyday_transfer_out));
        // nextStarted removes the intent it returns, so the next call sees only the list screen's
        // intent.
        assertEquals(TransferOutActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        tap(home.findViewById(R.id.tv_everyday_project_list));
        Intent listIntent = nextStarted(home);
        assertEquals(ProjectListForTTZActivity.class.getName(), listIntent.getComponent().getClassName());

        ProjectListForTTZActivity list = open(ProjectListForTTZActivity.class, listIntent);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.refresh_layout).findViewById(R.id.recycle_view);
        // Both conditions are needed: getChildAt(0) below needs laid-out child views, and these
        // can lag behind the adapter's count.
        waitFor(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() > 0);
        tap(rows.getChildAt(0));
        Intent detailIntent = nextStarted(list);
        assertEquals(ProjectInvestDetailsForTtzActivity.class.getName(), detailIntent.getComponent().getClassName());
        // The first row passes its loan id to the detail screen, which loads that loan.
        assertEquals("8001", detailIntent.getStringExtra("borrowId"));

        ProjectInvestDetailsForTtzActivity detail = open(ProjectInvestDetailsForTtzActivity.class, detailIntent);
        waitFor(() -> "个人消费借款 C001".equals(text(detail, R.id.tv_project_title_name)));
        assertEquals("3个月", text(detail, R.id.tv_project_financial_period));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_invest_content)).getAdapter().getItemCount());
    }
}
