package com.mirito.activity.financial;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;
import backend.Store;

import com.mirito.activity.AppTestCase;
import com.mirito.activity.session.LoginCache;
import com.mirito.androidlib.utils.cache.LocalCache;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * What the financial tests share: no login, and the rows, taps, drags and started screens of a list.
 */
public abstract class FinancialCase extends AppTestCase {

    @Before
    public void noLogin() {
        LoginCache.getInstance().clearLogin();
    }

    protected static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Lays the list out tall enough to hold every row, and returns the row views. */
    protected static List<View> rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            assertNotNull("row " + i, holder);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** Taps the row at the position, half a second after any earlier tap (the app drops faster taps). */
    protected static void tap(RecyclerView list, int position) throws Exception {
        Thread.sleep(550);
        rows(list).get(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets app time pass (delays such as the first auto-refresh, answers) until the condition holds. */
    protected static void waitUntil(final Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** Waits until the list holds the number of rows. */
    protected static void waitForRows(final RecyclerView list, final int count) throws Exception {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /** Flings the list to its end, as a finger does, and lets it come to rest. */
    protected static void scrollToEnd(RecyclerView list) {
        // Back to the size its screen gives it (rows() lays it out taller).
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        list.smoothScrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Lets about a second of app time and of real time pass, so that any answer due has arrived. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Serves the given state (held by the test, so it can change it between requests). */
    protected void serve(Store store) throws Exception {
        backend.stop();
        backend = new Backend(store);
        LocalCache.getInstance().put("server", backend.start());
    }

    /** The texts shown under the view, with every list in it laid out to hold all its rows. */
    protected static List<String> shownTexts(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            List<String> out = new ArrayList<>();
            for (View row : rows((RecyclerView) view)) {
                out.addAll(texts(row));
            }
            return out;
        }
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The texts shown by a row (or any view group), depth first. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Lets time pass until the screen starts another one, and returns it. */
    protected static Intent nextStarted(final Activity activity) throws Exception {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void assertStarted(Class<?> screen, Intent intent) {
        assertTrue("started " + intent, intent != null && intent.getComponent() != null
                && screen.getName().equals(intent.getComponent().getClassName()));
    }

    /** Drags a finger down over the view (a pull to refresh), or up when dy is negative. */
    protected static void drag(View view, float dy) {
        float x = view.getWidth() / 2f;
        float y = dy > 0 ? 10 : view.getHeight() - 10;
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            touch(view, down, MotionEvent.ACTION_MOVE, x, y + dy * i / 10);
        }
        touch(view, down, MotionEvent.ACTION_UP, x, y + dy);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
