/*
 * Robolectric tests of product sharing. openDebtAndTapShare logs in, opens the debt confirm
 * screen, lets its loads finish and taps the floating share button with raw touch events. It
 * returns the screen only once a share dialog is on top. The debt tests then tap a choice inside
 * that dialog, and the QR test follows the started intent into ShareEwmActivity to check its text
 * and QR bitmap.
 */
package com.mirito.activity.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.business.financial.dtb.view.ShareEwmActivity;
import com.mirito.activity.business.financial.yyz.view.YyzSureActivity;
import com.mirito.activity.business.financial.zqxm.view.ZqxmSureActivity;
import com.mirito.activity.custom.widgets.ShareImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing a product: the share button asks index/projectShare, the share dialog offers the platforms, and the QR
 * choice opens the QR page of the share link.
 */
public class ShareTest extends BuyTestCase {

    /**
     * Shared setup for the debt tests. It fails at once if no dialog opens, so the tests below
     * never tap into a missing dialog.
     */
    private ZqxmSureActivity openDebtAndTapShare() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZqxmSureActivity.class);
        intent.putExtra("getProjectType", "3");
        intent.putExtra("debtId", "301");
        intent.putExtra("borrowId", "201");
        ZqxmSureActivity activity = Robolectric.buildActivity(ZqxmSureActivity.class, intent).setup().get();
        settle();
        // The floating share button: a short press (no drag) counts as a tap.
        ShareImageView share = (ShareImageView) activity.findViewById(R.id.iv_share_enter);
        // Down at (10,10), then up at (12,12) 50 ms later: a two-pixel move, kept small so the
        // gesture stays a tap.
        long now = SystemClock.uptimeMillis();
        share.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        share.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 12, 12, 0));
        settle();
        assertNotNull("share dialog shown", topDialog(activity));
        return activity;
    }

    @Test
    public void qrChoiceOpensTheQrPageOfTheShareLink() throws Exception {
        ZqxmSureActivity activity = openDebtAndTapShare();
        tapInDialog(activity, R.id.iv_share_ewm);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareEwmActivity.class.getName(), next.getComponent().getClassName());
        // The extra itself is the assertion message, so a failure prints the link that lacked
        // project id 301, which is the debtId passed in.
        assertTrue(next.getStringExtra("ewm"), next.getStringExtra("ewm").contains("projectId=301"));
        assertEquals("扫码查看项目详情", next.getStringExtra("content"));

        // Builds the QR screen from the very intent that was captured, so it receives the extras
        // the debt screen sent.
        ShareEwmActivity ewm = Robolectric.buildActivity(ShareEwmActivity.class, next).setup().get();
        assertEquals("扫码查看项目详情", ((TextView) ewm.findViewById(R.id.tv_share_ewm_content)).getText().toString());
        // A BitmapDrawable with a non-null bitmap shows that a QR image was drawn from the link.
        BitmapDrawable qr = (BitmapDrawable) ((ImageView) ewm.findViewById(R.id.iv_share_ewm_ewm)).getDrawable();
        assertNotNull("QR image", qr.getBitmap());
    }

    @Test
    public void platformChoiceSharesAndClosesTheDialog() throws Exception {
        ZqxmSureActivity activity = openDebtAndTapShare();
        tapInDialog(activity, R.id.iv_share_wechat);
        // The success toast comes after the share completes, so the test polls until any toast
        // exists before reading it.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());
        settle();
        // Once sharing succeeds the dialog is gone, so no dialog remains on top.
        assertEquals(null, topDialog(activity));
    }

    @Test
    public void borrowDetailShareIconOpensTheShareDialog() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YyzSureActivity.class);
        intent.putExtra("borrowId", "201");
        intent.putExtra("getProjectType", "2");
        YyzSureActivity activity = Robolectric.buildActivity(YyzSureActivity.class, intent).setup().get();
        settle();
        // The borrow screen shares through a plain clickable icon, so an ordinary tap opens the
        // dialog without touch events.
        tap(activity, R.id.iv_share);
        assertNotNull("share dialog shown", topDialog(activity));
    }
}
