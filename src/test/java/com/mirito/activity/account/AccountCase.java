package com.mirito.activity.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;
import backend.Store;

import com.mirito.activity.AppTestCase;
import com.mirito.activity.custom.permission.ActivityStack;
import com.mirito.activity.session.LoginCache;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.cache.LocalCache;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * What the account tests share: a clean start, opening screens as their callers do, typing, tapping
 * (past the app's double-tap guard), the toast shown and the screen started next.
 */
public abstract class AccountCase extends AppTestCase {

    /** The third account in data.json: depository account open, no bank card. */
    protected static final String NO_CARD_PHONE = "13800000003";
    protected static final String NO_CARD_PASSWORD = "zxcv1234";
    /** data.json codes "sms": the code the stand-in's SMS and mail carry. */
    protected static final String SMS_CODE = "246810";

    @Before
    public void cleanStart() {
        LoginCache.getInstance().clearLogin();
        ActivityStack.getActivities().clear();
        ShadowToast.reset();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app(), screen));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The value a settings row (PreferenceNoIconItem: title, value, arrow) shows. */
    protected static String rowValue(Activity activity, int id) {
        return ((TextView) ((ViewGroup) activity.findViewById(id)).getChildAt(1)).getText().toString();
    }

    /** Taps the view as a user would, some time after the last tap. */
    protected static void tap(View view) throws Exception {
        Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(ClickGuard.getInstance(), 0);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(Activity activity, int id) throws Exception {
        tap(activity.findViewById(id));
    }

    /** Touches the middle of the view where it shows, as a finger would: whatever takes the touch there gets it. */
    protected static void touch(View view) throws Exception {
        Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(ClickGuard.getInstance(), 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next toast and returns its text. */
    protected static String toast() throws Exception {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    protected static void assertToast(String expected) throws Exception {
        assertEquals(expected, toast());
    }

    /** Lets time pass (network callbacks) until the screen starts another one, and returns it. */
    protected static Intent nextStarted(Activity activity) throws Exception {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void assertStarted(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Restarts the backend stand-in on the given state. */
    protected void useStore(Store store) throws Exception {
        backend.stop();
        backend = new Backend(store);
        LocalCache.getInstance().put("server", backend.start());
    }
}
