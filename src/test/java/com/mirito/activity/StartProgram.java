/*
 * Walks the app from its launcher activity through at most twelve screens. It first starts a
 * Backend and stores its address under "server" in LocalCache. For each screen it builds the
 * activity from the current intent, lets the main looper run until that activity starts another
 * one, saves a PNG of the window and prints the visible texts, then follows the started intent.
 * The Backend is stopped in finally even when a screen throws.
 */
package com.mirito.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

import com.mirito.androidlib.utils.cache.LocalCache;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start in its host (README: "Start"): the backend stand-in on 127.0.0.1, the app's "server"
 * setting pointed at it, the manifest's launcher activity built by Robolectric, then every activity it starts
 * in turn. Each screen is written to target/screens/ and its visible texts are printed.
 * Not part of the test run: surefire excludes it unless it is named with -Dtest=StartProgram.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    /**
     * The cap ends the walk even when screens keep starting one another, for example two screens
     * that open each other in turn.
     */
    private static final int MAX_SCREENS = 12;

    @Test
    public void start() throws Exception {
        Backend backend = new Backend();
        LocalCache.getInstance().put("server", backend.start());
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The query is restricted to this package's launcher activities. get(0) takes the
            // first match and throws if the manifest declares none.
            List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(intent, 0);
            // Setting an explicit class gives the first intent a component, which the loop needs
            // in order to load the class.
            intent.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name);
            File dir = new File("target/screens");
            dir.mkdirs();
            for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                // setup() takes the activity through create, start, resume and visible before the
                // screen is settled.
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                // Settling happens before drawing, so network replies and posted work have already
                // filled the views. For example, the third screen's file is named "03-" followed
                // by the class's simple name.
                Intent next = settle(activity);
                String name = String.format("%02d-%s", screen, type.getSimpleName());
                View root = activity.getWindow().getDecorView().getRootView();
                // Math.max(1, ...) is needed because createBitmap rejects a zero width or height,
                // which occurs when the root view was never laid out.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                        Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                StringBuilder texts = new StringBuilder();
                collectTexts(root, texts);
                System.out.println("== " + name + " ==" + texts);
                // A started intent without a component, such as an implicit one, ends the walk
                // just as a missing intent does.
                intent = next != null && next.getComponent() != null ? next : null;
            }
        } finally {
            backend.stop();
        }
    }

    /** Lets the screen load (network replies, posted work, timers) and returns the activity it starts, if any. */
    private static Intent settle(Activity activity) throws InterruptedException {
        // Fifty rounds of 200 ms give 10 s of looper time. The real 20 ms sleeps give background
        // threads time to post their replies between rounds.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            // getNextStartedActivity removes the intent it returns, so the same start is not seen
            // twice; the first start found wins.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and each text goes on its own indented line after the "== name
        // ==" header.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
