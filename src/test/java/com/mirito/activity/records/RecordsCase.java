package com.mirito.activity.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;
import backend.Store;

import com.google.gson.JsonObject;
import com.mirito.activity.AppTestCase;
import com.mirito.activity.entity.ProjectListResult;
import com.mirito.androidlib.utils.cache.LocalCache;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Helpers for the assets records and exits tests: start a screen with the intent its caller built, read what it
 * shows, tap a row by its text.
 */
public abstract class RecordsCase extends AppTestCase {

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent a caller builds through IntentNavigator (it starts screens from an activity). */
    protected static Intent launch(Consumer<Activity> caller) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        caller.accept(host);
        return shadowOf(host).getNextStartedActivity();
    }

    protected static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.application, type);
    }

    /** The list item of ProjectListActivity for an investment, as the list hands it to the status screens. */
    protected static ProjectListResult.ListBean plan(String investId, String status) {
        ProjectListResult.ListBean bean = new ProjectListResult.ListBean();
        bean.setProjectId(investId);
        bean.setStatus(status);
        bean.setTitle("定期计划 90天");
        return bean;
    }

    /** Lays the screen out, so lists create their rows. */
    protected static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
    }

    /** The texts of the visible TextViews under the view. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out, new ArrayList<TextView>());
        return out;
    }

    private static void collect(View view, List<String> out, List<TextView> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
            views.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out, views);
            }
        }
    }

    protected static boolean shows(Activity activity, String text) {
        layout(activity);
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** Waits until the screen shows the text. */
    protected static void waitShows(final Activity activity, final String text) throws Exception {
        waitFor(() -> shows(activity, text));
    }

    /** Taps the nearest clickable view around the visible text (a list row, a button). */
    protected static void tap(Activity activity, String text) {
        layout(activity);
        tap(activity.getWindow().getDecorView(), text);
    }

    protected static void tap(View root, String text) {
        List<TextView> views = new ArrayList<>();
        collect(root, new ArrayList<String>(), views);
        for (TextView view : views) {
            if (text.equals(view.getText().toString())) {
                View target = view;
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                click(target);
                return;
            }
        }
        throw new AssertionError("not shown: " + text);
    }

    /** Taps the text in the dialog the screen shows. */
    protected static void tapInDialog(AppCompatActivity activity, String text) throws Exception {
        waitFor(() -> shownDialog(activity) != null);
        View root = shownDialog(activity).getDialog().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        tap(root, text);
    }

    protected static DialogFragment shownDialog(AppCompatActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    /** Restarts the backend on data.json with the saver's account changed, and logs the saver in again. */
    protected void withSaver(Consumer<JsonObject> change) throws Exception {
        Store store = Store.load();
        change.accept(store.accounts().getAsJsonObject(SAVER_PHONE));
        backend.stop();
        backend = new Backend(store);
        LocalCache.getInstance().put("server", backend.start());
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
    }

    /** Taps the view; waits out the app's guard against taps closer than 500 ms first. */
    protected static void click(View view) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** Taps a row of the list. */
    protected static void tapRow(Activity activity, RecyclerView list, int position) {
        layout(activity);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    protected static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    protected static Intent next(Activity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void assertStarted(Class<?> type, Intent intent) {
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /** The views under the root with the id, in layout order. */
    protected static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** The screen's fragment of the type (the first one, when a pager holds several). */
    protected static <F extends Fragment> F fragment(AppCompatActivity activity, Class<F> type) throws Exception {
        waitFor(() -> first(activity, type) != null && first(activity, type).getView() != null);
        return first(activity, type);
    }

    private static <F extends Fragment> F first(AppCompatActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the text has been shown as a toast (later toasts may have followed it). */
    protected static void waitToast(String text) throws Exception {
        waitFor(() -> ShadowToast.showedToast(text));
    }
}
