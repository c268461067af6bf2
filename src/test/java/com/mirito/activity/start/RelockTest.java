/*
 * Puts a logged-in saver with a stored gesture on the main screen, then simulates leaving the app
 * and checks whether a GestureLockActivity start is queued. In the Home case, the system's
 * close-dialogs broadcast is sent with reason "homekey". The activity is then stopped, the main
 * looper's clock moved forward, and the activity resumed. In the screen-on cases, the activities
 * are stopped and ActivityManager reports the app's process as cached, so the app is in the
 * background, before ACTION_SCREEN_ON is sent. Login and the gesture are stored before
 * MainActivity is built.
 */
package com.mirito.activity.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mirito.activity.business.main.view.MainActivity;
import com.mirito.activity.business.mine.view.GestureLockActivity;
import com.mirito.activity.business.mine.view.SettingActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The gesture lock comes back after three minutes in the background (left with Home) and when
 * the screen comes on while the app is in the background.
 */
public class RelockTest extends StartCase {

    /**
     * Controller of the main screen built before each test; the tests drive its lifecycle
     * directly.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void loggedInOnTheMainScreen() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        // Stores a gesture for the saver, so there is a lock to ask for.
        storedGesture("01258");
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)).setup();
    }

    private void leaveWithHomeFor(Duration away) {
        // The Home key arrives as this broadcast with reason "homekey"; idling the looper lets
        // receivers run before the activity stops.
        app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        main.pause().stop();
        // idleFor moves the main looper's clock forward by the duration, so the time away passes
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(away);
        main.restart().resume();
    }

    @Test
    public void threeMinutesAwayAfterHomeAsksForTheGestureAgain() {
        // Two minutes away is under the limit and starts nothing; the next 181 seconds, just over
        // three minutes, must start the lock.
        leaveWithHomeFor(Duration.ofMinutes(2));
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        leaveWithHomeFor(Duration.ofSeconds(181));
        assertStarted(GestureLockActivity.class, shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void screenOnWithTwoScreensOpenAsksForTheGestureOnce() {
        main.pause().stop();
        // A second screen is opened and stopped too, so two activities are in the background when
        // the screen comes on.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app(), SettingActivity.class).putExtra("wechatNo", "savings_service")).setup();
        settings.pause().stop();
        // The shadow ActivityManager reports the app's process as cached, which places the app in
        // the background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app().getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager manager = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Collections.singletonList(process));

        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        int locks = 0;
        // Drains every start queued on the application and counts those of GestureLockActivity;
        // exactly one must appear even with two screens open.
        for (Intent started; (started = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if (GestureLockActivity.class.getName().equals(started.getComponent().getClassName())) {
                locks++;
            }
        }
        assertEquals(1, locks);
    }

    @Test
    public void screenOnWhileInTheBackgroundAsksForTheGesture() {
        main.pause().stop();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app().getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager manager = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Collections.singletonList(process));

        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = shadowOf(main.get()).getNextStartedActivity();
        assertStarted(GestureLockActivity.class, lock);
        // The lock must carry the "MainActivity" extra as false; the default of true makes a
        // missing extra fail the check.
        assertFalse(lock.getBooleanExtra("MainActivity", true));
    }
}
