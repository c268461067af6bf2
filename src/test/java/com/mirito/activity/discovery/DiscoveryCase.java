package com.mirito.activity.discovery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import backend.Backend;
import backend.Store;

import com.mirito.activity.AppTestCase;
import com.mirito.activity.custom.permission.ActivityStack;
import com.mirito.activity.session.LoginCache;
import com.mirito.androidlib.utils.cache.LocalCache;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * What the discovery, H5 and share tests share: no login at the start, the backend on a state the
 * test can read back, and a few waits.
 */
public abstract class DiscoveryCase extends AppTestCase {

    protected Store store;

    @Before
    public void cleanStart() throws Exception {
        LoginCache.getInstance().clearLogin();
        ActivityStack.getActivities().clear();
        EventBus.getDefault().removeAllStickyEvents();
        store = Store.load();
        backend.stop();
        backend = new Backend(store);
        LocalCache.getInstance().put("server", backend.start());
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper and its clock run a little (network callbacks, frames, posts). */
    protected static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Measures and lays the view out at the given size, as a frame would. */
    protected static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    protected static void assertStarted(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
    }
}
