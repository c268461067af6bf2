package com.mirito.activity.assets;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import backend.Backend;
import backend.Store;

import com.google.gson.JsonObject;
import com.mirito.activity.AppTestCase;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.cache.LocalCache;

import org.robolectric.util.ReflectionHelpers;

/**
 * Helpers of the assets tests: clicks that pass the app's fast-click guard, texts, the next started screen, and
 * a backend whose saver account was changed before it starts.
 */
public abstract class AssetsTestCase extends AppTestCase {

    /** Taps the view as a user would, after the app's 500 ms double-tap window. */
    protected static void tap(View view) {
        ReflectionHelpers.setField(ClickGuard.getInstance(), "lastClickTime", 0L);
        view.performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Whether a TextView under root shows exactly that text. */
    protected static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Restarts the backend on data.json with the saver account changed as given. */
    protected void restartBackendWithSaver(String key, String value) throws Exception {
        backend.stop();
        Store store = Store.load();
        JsonObject saver = store.accounts().getAsJsonObject(SAVER_PHONE);
        saver.addProperty(key, value);
        backend = new Backend(store);
        LocalCache.getInstance().put("server", backend.start());
    }

    /** The view of the shown dialog fragment the app's screens show with the tag "" (not the home notice). */
    protected static View dialogView(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof android.support.v4.app.DialogFragment && "".equals(fragment.getTag())
                    && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }
}
