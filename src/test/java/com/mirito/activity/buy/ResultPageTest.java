/*
 * Robolectric tests of the success screen shown after a buy. Each test builds
 * InvestSuccessActivity through open, which varies only the project type and investId, then drives
 * it with taps and fed-back activity results. It checks visibility, started intents, toasts and
 * result codes. The renewal test prepares what the screen reads before open runs: a login, a
 * cached switch list and the static continueOpened flag, which outlives any one activity and so is
 * reset first.
 */
package com.mirito.activity.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.business.assets.view.ContinuedInvestListActivity;
import com.mirito.activity.business.financial.dtb.view.InvestSuccessActivity;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.entity.ContinueToInvestSwitchEntity;
import com.mirito.activity.session.SwitchCache;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The result page after a buy: renewal of a jucai plan (ContinuedInvestListActivity, invest/changePlanStatus), the
 * ad of types 8 and 9, and "again".
 */
public class ResultPageTest extends BuyTestCase {

    /**
     * Fixed extras for a successful lending of 1000. setup() takes the activity through create,
     * start and resume, so its views exist and its first loads have started before the test acts.
     */
    private static InvestSuccessActivity open(String type, String investId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvestSuccessActivity.class);
        intent.putExtra("title", "0");
        intent.putExtra("content", "出借成功");
        intent.putExtra("money", "1000");
        intent.putExtra("shouyi", "14.79元");
        intent.putExtra("getProjectType", type);
        intent.putExtra("templateId", "41");
        intent.putExtra("investId", investId);
        return Robolectric.buildActivity(InvestSuccessActivity.class, intent).setup().get();
    }

    @Test
    public void renewalChosenOnTheResultPageIsTurnedOn() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        ContinueToInvestSwitchEntity switches = new ContinueToInvestSwitchEntity(new ArrayList<ContinueToInvestSwitchEntity.SwitchItem>());
        // One cached switch, ZDXT set to "1", saved before open so it is in place when the screen
        // is set up.
        switches.getSwitchParams().add(switches.new SwitchItem("ZDXT", "1"));
        SwitchCache.getInstance().save(switches);
        // The flag is static, so a true value left by an earlier test would let the wait below
        // pass before this test's renewal happens.
        InvestSuccessActivity.continueOpened = false;

        final InvestSuccessActivity activity = open("4", "5001");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_service_continue).getVisibility());
        tap(activity, R.id.btn_service_continue);
        // Pops the intent that was started for a result, which receiveResult needs in order to
        // route the answer back to this activity.
        ShadowActivity.IntentForResult list = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ContinuedInvestListActivity.class.getName(), list.intent.getComponent().getClassName());
        // Acts as the list screen returning RESULT_OK with a template id. Renewal is turned on
        // only after this, so the flag is polled rather than read at once.
        shadowOf(activity).receiveResult(list.intent, Activity.RESULT_OK, new Intent().putExtra("templeId", "11"));
        waitFor(() -> InvestSuccessActivity.continueOpened);

        // With renewal already on, the same button answers with a toast instead of opening the
        // list again.
        tap(activity, R.id.btn_service_continue);
        assertEquals("您已开启续期", ShadowToast.getTextOfLatestToast());

        tap(activity, R.id.btn_invest);
        // The invest button hands result code 2 back to the caller and finishes the screen.
        assertEquals(2, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void debtResultShowsNoRenewalOrAd() throws Exception {
        InvestSuccessActivity activity = open("3", "");
        // Lets the screen's asynchronous work finish, so the hidden views are checked in their
        // loaded state. isShown is false when the view or any ancestor is not visible.
        settle();
        for (int id : new int[] {R.id.btn_invest_continue, R.id.tv_invest_continue_tips, R.id.btn_service_continue, R.id.text_ad_content}) {
            assertFalse(activity.findViewById(id).isShown());
        }
        assertEquals("查看资产", ((TextView) activity.findViewById(R.id.btn_look)).getText().toString());
    }

    @Test
    public void anxinEarnResultShowsItsAd() throws Exception {
        final InvestSuccessActivity activity = open("8", "");
        // For type 8 the ad block becomes visible only once its content has loaded, so the test
        // polls for it.
        waitFor(() -> activity.findViewById(R.id.ll_invest_ad).getVisibility() == View.VISIBLE);
        assertEquals("邀请好友出借，领取现金奖励", ((TextView) activity.findViewById(R.id.text_ad_content)).getText().toString());
        tap(activity, R.id.ll_invest_ad);
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("https://wap.savings.example/invite", ad.getStringExtra("heml_url_text"));
    }
}
