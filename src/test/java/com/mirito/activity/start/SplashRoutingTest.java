/*
 * Runs SplashActivity under Robolectric with prepared shared preferences, backend data or a push
 * intent, and checks which screen it starts next. Setting guideFlag("0") through StartCase keeps
 * the splash away from the guide pages, so it goes to MainActivity. An ad image and URL in the
 * "splash_ui" preferences make the splash show its countdown before moving on. When the server's
 * splash answer is marked as updated, its guide pages are stored and used only on the next launch.
 * A clicked push goes through RRJCMessageReceiver, which starts the splash with an intent that the
 * splash forwards to the main screen along with a jump target.
 */
package com.mirito.activity.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import backend.Store;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mirito.activity.R;
import com.mirito.activity.business.main.view.MainActivity;
import com.mirito.activity.business.splash.view.SplashActivity;
import com.mirito.activity.business.splash.view.WelcomeActivity;
import com.mirito.activity.receiver.RRJCMessageReceiver;
import com.mirito.androidlib.utils.cache.LocalCache;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The splash screen's branches: the cached ad with its countdown, the server's guide pages, a clicked push.
 */
public class SplashRoutingTest extends StartCase {

    @Test
    public void cachedAdCountsDownAndMovesOnByItself() throws Exception {
        guideFlag("0");
        // The ad image points at a file on the running stub server, whose base address sits under
        // "server" in LocalCache, so the image can be fetched.
        app().getSharedPreferences("splash_ui", Context.MODE_PRIVATE).edit()
                .putString("splash_ui_ad_image", LocalCache.getInstance().get("server") + "files/placeholder.png")
                .putString("splash_ui_ad_url", "https://wap.savings.example/ad").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final TextView skip = (TextView) splash.findViewById(R.id.tv_adv_skip_adv);
        // The skip text appears once the ad shows; it starts at 3 and reads 0 when the splash
        // moves to the main screen on its own.
        waitFor(() -> skip.getVisibility() == View.VISIBLE);
        assertEquals("跳过 3", skip.getText().toString());

        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertStarted(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        assertEquals("跳过 0", skip.getText().toString());
    }

    @Test
    public void leavingTheSplashBeforeItMovesOnOpensNothing() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        SharedPreferences prefs = app().getSharedPreferences("splash_ui", Context.MODE_PRIVATE);
        // The splash answer has come (its guide switch is stored): the screen would move on a second later.
        waitFor(() -> "0".equals(prefs.getString("splash_ui_guide_pages", "")));
        // Back, then destroy, before the delay ends; idling two seconds past it shows that no
        // leftover timer queued a start.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
    }

    @Test
    public void serverGuidePagesAreShownOnTheNextLaunch() throws Exception {
        Store store = Store.load();
        JsonObject splash = store.getObject("splash");
        JsonArray images = new JsonArray();
        // Two image entries, so the welcome pager must hold two pages.
        images.add("{server}files/placeholder.png");
        images.add("{server}files/placeholder.png");
        // With isUpdate set to "1" the answer counts as new, so the app stores the image list.
        splash.addProperty("isUpdate", "1");
        splash.add("imageList", images);
        useStore(store);
        guideFlag("0");

        // This launch stores the server's pages; it still routes by the flag it started with.
        assertStarted(MainActivity.class, nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()));

        // The second launch reads the stored pages and must go to WelcomeActivity.
        Intent guide = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertStarted(WelcomeActivity.class, guide);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, guide).setup().get();
        assertEquals(2, ((ViewPager) welcome.findViewById(R.id.vp_welcome)).getAdapter().getCount());
    }

    @Test
    public void clickedPushStartsTheAppAndItsTargetOpensAfterTheSplash() throws Exception {
        guideFlag("0");
        MiPushMessage message = new MiPushMessage();
        // The push's "url" extra "3" must come out as the "ItemMineOffersFragment" jump extra on
        // the main screen's intent.
        message.getExtra().put("url", "3");
        Intent push = new Intent().putExtra(PushMessageReceiver.KEY_MESSAGE, message)
                .putExtra(PushMessageReceiver.KEY_CLICKED, true);
        // A clicked message makes the receiver start the splash, which the test then builds with
        // that same intent.
        new RRJCMessageReceiver().onReceive(app(), push);
        Intent launch = shadowOf(app()).getNextStartedActivity();
        assertStarted(SplashActivity.class, launch);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent target = nextStarted(splash);
        assertStarted(MainActivity.class, target);
        assertEquals("ItemMineOffersFragment", target.getStringExtra("jump"));
        // After routing, the receiver's static messageType must be left empty.
        assertEquals("", RRJCMessageReceiver.messageType);
    }
}
