/*
 * Walks the app's start in Robolectric: a SplashActivity is built, nextStarted idles the main
 * looper until it starts a screen, and the captured intent is used to build that next activity,
 * and so on down the chain. Gesture tests store a pattern with storedGesture, draw patterns on the
 * LockPatternView with draw, and then read the hint text, the stored gesture prefs, the login
 * token and the next started intent. Each test depends on StartCase's @Before having cleared the
 * login, the sticky events and the activity stack, so each starts without a login.
 */
package com.mirito.activity.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.business.main.view.MainActivity;
import com.mirito.activity.business.mine.view.GestureLockActivity;
import com.mirito.activity.business.mine.view.ResetGestureLockActivity;
import com.mirito.activity.business.mine.view.SettingGestureLockActivity;
import com.mirito.activity.business.splash.view.SplashActivity;
import com.mirito.activity.business.splash.view.WelcomeActivity;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.custom.views.LockPatternView;
import com.mirito.activity.session.LoginCache;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start of the program: launcher to main screen, and the gesture lock's set and check.
 */
public class StartJobsTest extends StartCase {

    /**
     * No guide flag is stored here, so the splash has to take the new-install path to the guide.
     */
    @Test
    public void newInstallSeesTheGuideThenTheMainScreenAndNextTimeGoesStraightToMain() throws Exception {
        // The splash waits on network answers before starting anything, so nextStarted idles the
        // looper rather than reading the shadow at once.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guide = nextStarted(splash);
        assertStarted(WelcomeActivity.class, guide);
        assertNull(guide.getStringExtra("imgList"));

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, guide).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.vp_welcome);
        // The guide has four pages; the last one is the only page expected to carry a click
        // listener.
        assertEquals(4, pager.getAdapter().getCount());
        // Moving to index 3 makes the pager create the last page's view among its children, where
        // lastPage looks for it.
        pager.setCurrentItem(3);
        lastPage(pager).performClick();
        // The click starts MainActivity right away, so the shadow is read directly, without
        // idling.
        assertStarted(MainActivity.class, shadowOf(welcome).getNextStartedActivity());

        // find/splash said "0" (no guide): the second launch goes to the main screen.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash still needs looper time for its answers, hence nextStarted again.
        assertStarted(MainActivity.class, nextStarted(again));
    }

    @Test
    public void loggedInUserPassesTheGestureGateToTheMainScreen() throws Exception {
        // Logged in, a stored gesture and guide flag "0": the splash skips the guide and must go
        // to the gesture gate.
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        storedGesture("01258");
        guideFlag("0");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent gate = nextStarted(splash);
        assertStarted(GestureLockActivity.class, gate);
        // The same extra that wrongGestureCountsDownTheTriesThenLogsOut sets by hand when it
        // builds the gate itself.
        assertTrue(gate.getBooleanExtra("MainActivity", false));

        GestureLockActivity lock = Robolectric.buildActivity(GestureLockActivity.class, gate).setup().get();
        // The name shown is the "user" value that storedGesture wrote next to the pattern.
        assertEquals(SAVER_PHONE, ((TextView) lock.findViewById(R.id.tv_name)).getText().toString());
        // In draw's numbering "01258" runs along the top row (cells 0, 1, 2), then down the right
        // column (5 in the middle row, 8 in the bottom row).
        draw((LockPatternView) lock.findViewById(R.id.lock_pattern_view), "01258");
        assertStarted(MainActivity.class, shadowOf(lock).getNextStartedActivity());
        // After a correct gesture the lock screen both starts the main screen and finishes itself.
        assertTrue(lock.isFinishing());
    }

    @Test
    public void settingAGestureNeedsFourPointsAndTheSameDrawingTwice() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        // A plain intent with no gesture_lock_type extra; the register test passes 1 and ends on
        // another screen.
        SettingGestureLockActivity setting = Robolectric.buildActivity(SettingGestureLockActivity.class,
                new Intent(app(), SettingGestureLockActivity.class)).setup().get();
        LockPatternView pattern = (LockPatternView) setting.findViewById(R.id.lock_pattern_view);
        TextView tip = (TextView) setting.findViewById(R.id.tv_hint);

        // Three cells are below the minimum of four, so the drawing is refused and the hint says
        // so.
        draw(pattern, "012");
        assertEquals("至少连接4个点", tip.getText().toString());

        // Four cells are accepted as the first drawing, and the hint asks for the confirming
        // drawing.
        draw(pattern, "0124");
        assertEquals("再次绘图案进行确认", tip.getText().toString());
        // "0124" includes cell 4 and skips cell 3, and the selected marks follow that.
        assertTrue(setting.findViewById(R.id.img4).isSelected());
        assertFalse(setting.findViewById(R.id.img3).isSelected());

        // A second drawing that differs stores nothing and starts nothing.
        draw(pattern, "0125");
        assertEquals("", storedGesture());
        assertNull(shadowOf(setting).getNextStartedActivity());

        // The first drawing survived the mismatch: repeating "0124" now confirms it, stores it and
        // opens the main screen.
        draw(pattern, "0124");
        assertEquals("0124", storedGesture());
        assertStarted(MainActivity.class, shadowOf(setting).getNextStartedActivity());
    }

    @Test
    public void wrongGestureCountsDownTheTriesThenLogsOut() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        storedGesture("01258");
        // The gate is built directly with the "MainActivity" extra, as the splash sends it.
        Intent gate = new Intent(app(), GestureLockActivity.class).putExtra("MainActivity", true);
        GestureLockActivity lock = Robolectric.buildActivity(GestureLockActivity.class, gate).setup().get();
        LockPatternView pattern = (LockPatternView) lock.findViewById(R.id.lock_pattern_view);
        TextView hint = (TextView) lock.findViewById(R.id.tv_hint);

        // One wrong try leaves four, so five tries are allowed in all.
        draw(pattern, "0125");
        assertEquals("输入错误,你还可以输入4次", hint.getText().toString());
        // Three more wrong tries bring the count down to one while the user stays logged in.
        for (int i = 0; i < 3; i++) {
            draw(pattern, "3678");
        }
        assertEquals("输入错误,你还可以输入1次", hint.getText().toString());
        assertNull(shadowOf(lock).getNextStartedActivity());
        assertTrue(LoginCache.getInstance().hasToken());

        // The fifth wrong try starts login marked as coming from a forgotten gesture and clears
        // the token, unlike the reset screen below.
        draw(pattern, "3678");
        Intent login = shadowOf(lock).getNextStartedActivity();
        assertStarted(LoginActivity.class, login);
        assertEquals("forget_gestrue_pwd", login.getStringExtra("where_from"));
        assertFalse(LoginCache.getInstance().hasToken());
    }

    @Test
    public void resettingTheGestureAsksForTheCurrentOneFirst() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        storedGesture("01258");
        ResetGestureLockActivity reset = Robolectric.buildActivity(ResetGestureLockActivity.class,
                new Intent(app(), ResetGestureLockActivity.class)).setup().get();
        LockPatternView pattern = (LockPatternView) reset.findViewById(R.id.lock_pattern_view);

        // The reset screen checks the current gesture first and counts down the same five tries.
        draw(pattern, "0124");
        assertEquals("输入错误,你还可以输入4次", ((TextView) reset.findViewById(R.id.tv_hint)).getText().toString());
        // Only the stored "01258" lets the user on to setting a new gesture.
        draw(pattern, "01258");
        assertStarted(SettingGestureLockActivity.class, shadowOf(reset).getNextStartedActivity());
    }

    @Test
    public void runningOutOfTriesOpensLoginWithoutClearingIt() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        storedGesture("01258");
        ResetGestureLockActivity reset = Robolectric.buildActivity(ResetGestureLockActivity.class,
                new Intent(app(), ResetGestureLockActivity.class)).setup().get();
        LockPatternView pattern = (LockPatternView) reset.findViewById(R.id.lock_pattern_view);
        // Five wrong tries use them all up.
        for (int i = 0; i < 5; i++) {
            draw(pattern, "0124");
        }
        Intent login = shadowOf(reset).getNextStartedActivity();
        assertStarted(LoginActivity.class, login);
        assertEquals("forget_gestrue_pwd", login.getStringExtra(ResetGestureLockActivity.EXTRA_WHERE_FROM));
        // Unlike the gate in wrongGestureCountsDownTheTriesThenLogsOut, running out here leaves
        // the token in place.
        assertTrue(LoginCache.getInstance().hasToken());
    }

    /** The guide page that leaves the guide (the one with a click listener). */
    private static View lastPage(ViewPager pager) {
        // Children come in the pager's own order, not page order, hence the scan for the listener
        // rather than an index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                return pager.getChildAt(i);
            }
        }
        // Reached when the last page was never created, failing the test with a plain message.
        throw new AssertionError("no last page");
    }
}
