package com.mirito.activity.buy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import backend.Backend;
import backend.Store;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mirito.activity.AppTestCase;
import com.mirito.androidlib.utils.cache.LocalCache;

import java.time.Duration;

import org.junit.Before;

/**
 * What the purchase tests share: letting the screen settle and tapping the buttons of the dialog on top.
 */
public abstract class BuyTestCase extends AppTestCase {

    /** The backend's state, for a test to change what the server holds while a screen is open. */
    protected Store store;

    @Before
    public void holdStore() throws Exception {
        backend.stop();
        store = Store.load();
        backend = new Backend(store);
        LocalCache.getInstance().put("server", backend.start());
    }

    /** The plan with the id in the backend's data (the live entry). */
    protected JsonObject plan(String planId) {
        for (JsonElement item : store.get("plans").getAsJsonArray()) {
            if (planId.equals(item.getAsJsonObject().get("planId").getAsString())) {
                return item.getAsJsonObject();
            }
        }
        throw new AssertionError("no plan " + planId);
    }

    /** Runs the main looper (frames, posted work and network replies) for a while. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    /** The dialog fragment shown last, or null. */
    protected static DialogFragment topDialog(FragmentActivity activity) {
        DialogFragment top = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                top = (DialogFragment) f;
            }
        }
        return top;
    }

    /** Taps the view with the id in the dialog shown last. */
    protected static void tapInDialog(FragmentActivity activity, int id) throws Exception {
        DialogFragment dialog = topDialog(activity);
        if (dialog == null) {
            throw new AssertionError("no dialog shown");
        }
        View view = dialog.getDialog().findViewById(id);
        view.performClick();
        settle();
    }

    /** Taps a view of the screen; waits first, since the screens drop a tap within 500 ms of the last (ClickGuard). */
    protected static void tap(Activity activity, int id) throws Exception {
        Thread.sleep(510);
        activity.findViewById(id).performClick();
        settle();
    }
}
