package com.mirito.activity.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import backend.Backend;
import backend.Store;

import com.mirito.activity.AppTestCase;
import com.mirito.activity.app.AppApplication;
import com.mirito.activity.custom.permission.ActivityStack;
import com.mirito.activity.custom.views.LockPatternView;
import com.mirito.activity.receiver.RRJCMessageReceiver;
import com.mirito.activity.session.LoginCache;
import com.mirito.androidlib.utils.cache.LocalCache;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * What the start tests share: a clean start (no login, no pending push, no sticky version), the
 * prefs an earlier launch leaves, drawing on the pattern view, and following the started screens.
 */
public abstract class StartCase extends AppTestCase {

    @Before
    public void cleanStart() {
        LoginCache.getInstance().clearLogin();
        // Screens left over from earlier tests would still take the events (e.g. the sticky version).
        for (Activity activity : ActivityStack.getActivities()) {
            if (EventBus.getDefault().isRegistered(activity)) {
                EventBus.getDefault().unregister(activity);
            }
        }
        ActivityStack.getActivities().clear();
        RRJCMessageReceiver.messageType = "";
        AppApplication.setBackgroundTimedOut(false);
        EventBus.getDefault().removeAllStickyEvents();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The guide switch an earlier launch stored from find/splash ("0" = no guide). */
    protected static void guideFlag(String isUpdate) {
        app().getSharedPreferences("splash_ui", Context.MODE_PRIVATE).edit()
                .putString("splash_ui_guide_pages", isUpdate).commit();
    }

    /** A gesture set earlier (SettingGestureLockActivity's prefs). */
    protected static void storedGesture(String pattern) {
        app().getSharedPreferences("gestrue_pwd", Context.MODE_PRIVATE).edit()
                .putString("gestrue_pwd", pattern).putString("user", SAVER_PHONE).commit();
    }

    protected static String storedGesture() {
        return app().getSharedPreferences("gestrue_pwd", Context.MODE_PRIVATE).getString("gestrue_pwd", "");
    }

    /** Restarts the backend stand-in on the given state. */
    protected void useStore(Store store) throws Exception {
        backend.stop();
        backend = new Backend(store);
        LocalCache.getInstance().put("server", backend.start());
    }

    /** Lets time pass (network callbacks, delays) until the screen starts another one, and returns it. */
    protected static Intent nextStarted(final Activity activity) throws Exception {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper for about a second of real time, so pending answers arrive. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    protected static void assertStarted(Class<?> screen, Intent intent) {
        assertTrue("started " + intent, intent != null && intent.getComponent() != null
                && screen.getName().equals(intent.getComponent().getClassName()));
    }

    /** Draws the pattern ("0".."8" per cell, row by row) with the finger, as a user does. */
    protected static void draw(LockPatternView view, String pattern) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("pattern view laid out", view.getWidth() > 0 && view.getHeight() > 0);
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        float left = (view.getWidth() - cell * 3) / 2;
        float top = (view.getHeight() - cell * 3) / 2;
        long time = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < pattern.length(); i++) {
            int index = pattern.charAt(i) - '0';
            x = left + cell * (index % 3 + 0.5f);
            y = top + cell * (index / 3 + 0.5f);
            touch(view, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
        }
        touch(view, time, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(LockPatternView view, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
