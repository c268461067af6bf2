/*
 * Starts MainActivity and SplashActivity under Robolectric against the stub backend and checks the
 * tab bar and the dialogs the home screen raises. Dialogs are found by their fragment tags inside
 * waitFor, because they appear only after the backend answers. A version offer reaches the screen
 * one of two ways. In the first, useStore swaps in a Store with a newer latestVersion and the
 * splash's next intent starts the screen. In the second, a VersionEntity is posted sticky on
 * EventBus before the activity is built; a sticky event stays posted, so a later subscriber still
 * gets it. The download tests follow the positive button to the install intent or to the failure
 * toast.
 */
package com.mirito.activity.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import backend.Store;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.Gson;
import com.mirito.activity.R;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.business.main.view.MainActivity;
import com.mirito.activity.business.splash.view.SplashActivity;
import com.mirito.activity.custom.widgets.VersionUpdateDialog;
import com.mirito.activity.entity.VersionEntity;
import com.mirito.androidlib.utils.FileUtils;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen: its four tabs, and the home work (notice and ad dialogs, version update).
 */
public class MainScreenTest extends StartCase {

    /**
     * setup() takes the activity through create, start and resume, so its views exist when the
     * test reads them.
     */
    private static MainActivity main(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static Intent mainIntent() {
        return new Intent(app(), MainActivity.class);
    }

    @Test
    public void fourTabsAndTheAssetsExtraOpensTheAssetsTab() {
        // With the "assets" extra set to true the pager must open on the assets tab rather than
        // the first one.
        MainActivity activity = main(mainIntent().putExtra("assets", true));
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tl_main_tabs);
        String[] titles = new String[tabs.getTabCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabs.getTabAt(i).getText().toString();
        }
        assertArrayEquals(new String[]{"理财", "发现", "资产", "我的"}, titles);
        assertEquals(MainActivity.TAB_ASSETS, activity.getViewPager().getCurrentItem());

        // Selecting the mine tab must move the pager to the same index, so the tab bar drives the
        // pager.
        tabs.getTabAt(MainActivity.TAB_MINE).select();
        assertEquals(MainActivity.TAB_MINE, activity.getViewPager().getCurrentItem());
    }

    @Test
    public void homeNoticeIsShownOnceThenTheAdShowsItsImageAndOpensItsPage() throws Exception {
        // The first launch must add the notice dialog; waiting on its tag proves it was shown.
        final FragmentManager first = main(mainIntent()).getSupportFragmentManager();
        waitFor(() -> first.findFragmentByTag("dialog_notice") != null);

        // The same notice is not shown again; the ad (image and link) shows instead, once a day.
        final MainActivity second = main(mainIntent());
        // A second launch in the same test, with whatever the first one stored, gets the ad dialog
        // instead, and the notice tag must be absent.
        waitFor(() -> second.getSupportFragmentManager().findFragmentByTag("dialog_notice_adviertisement") != null);
        assertNull(second.getSupportFragmentManager().findFragmentByTag("dialog_notice"));
        final ImageView ad = (ImageView) second.getSupportFragmentManager().findFragmentByTag("dialog_notice_adviertisement")
                .getView().findViewById(R.id.iv_ad_bg);
        // Glide loads the ad image asynchronously; once the drawable is a GlideDrawable the image
        // has arrived, and a tap then opens the ad's page in H5WebActivity with the ad flag set.
        waitFor(() -> ad.getDrawable() instanceof GlideDrawable);
        ad.performClick();
        Intent page = shadowOf(second).getNextStartedActivity();
        assertStarted(H5WebActivity.class, page);
        assertEquals("https://wap.savings.example/activity/novice", page.getStringExtra("heml_url_text"));
        assertTrue(page.getBooleanExtra("is_from_ad", false));
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        Store store = Store.load();
        // A later latestVersion in the stored version answer, served by the backend once useStore
        // loads it, leaves the client out of date.
        store.getObject("version").addProperty("latestVersion", "3.1.0");
        useStore(store);
        // guideFlag("0") makes the splash skip the guide pages, so its next intent is the main
        // screen.
        guideFlag("0");
        Intent next = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());

        final MainActivity activity = main(next);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog_update_version") != null);
        VersionUpdateDialog offer = (VersionUpdateDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("dialog_update_version");
        // A non-forced offer must stay cancelable.
        assertTrue(offer.isCancelable());
        ((AlertDialog) offer.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The download runs in the background; once it ends, the next start is an ACTION_VIEW
        // install intent on the saved apk path, whose bytes must equal the stub server's file.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        String path = FileUtils.getApkPath(app());
        assertEquals(path, install.getData().getPath());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/files/mirito.apk")), Files.readAllBytes(Paths.get(path)));
    }

    @Test
    public void anUpdatePackageThatCannotBeFetchedIsReported() throws Exception {
        Store store = Store.load();
        store.getObject("version").addProperty("latestVersion", "3.1.0");
        // The package's server does not answer.
        store.getObject("version").addProperty("downloadLink", "http://127.0.0.1:1/mirito.apk");
        useStore(store);
        guideFlag("0");
        Intent next = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());

        final MainActivity activity = main(next);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog_update_version") != null);
        VersionUpdateDialog offer = (VersionUpdateDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("dialog_update_version");
        ((AlertDialog) offer.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The failure is reported by toast; only the latest toast is read, so a later toast would
        // hide it.
        waitFor(() -> "更新包下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndAnUpToDateClientIsNotAsked() throws Exception {
        // Update status "1" marks a forced update.
        EventBus.getDefault().postSticky(version("1"));
        final MainActivity forced = main(mainIntent());
        waitFor(() -> forced.getSupportFragmentManager().findFragmentByTag("dialog_update_version") != null);
        VersionUpdateDialog offer = (VersionUpdateDialog) forced.getSupportFragmentManager()
                .findFragmentByTag("dialog_update_version");
        assertFalse(offer.isCancelable());
        // A forced offer has no visible negative button; the dialog may not create one at all,
        // hence the null check.
        Button later = ((AlertDialog) offer.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(later == null || later.getVisibility() != View.VISIBLE);

        // Status "0" replaces the sticky event; settle() lets pending work run before the test
        // checks that no offer was added.
        EventBus.getDefault().postSticky(version("0"));
        MainActivity upToDate = main(mainIntent());
        settle();
        assertNull(upToDate.getSupportFragmentManager().findFragmentByTag("dialog_update_version"));
    }

    @Test
    public void aForcedUpdateOfferedWhenTheScreenTurnsStillStartsTheDownload() throws Exception {
        EventBus.getDefault().postSticky(version("1"));
        // Keeps the controller so the same activity can be recreated, as on a rotation.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup();
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag("dialog_update_version") != null);
        // recreate() destroys and rebuilds the activity; the offer dialog is read back from the
        // new fragment manager, and its positive button must still add the download dialog.
        final FragmentManager turned = controller.recreate().get().getSupportFragmentManager();
        settle();
        VersionUpdateDialog offer = (VersionUpdateDialog) turned.findFragmentByTag("dialog_update_version");
        ((AlertDialog) offer.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> turned.findFragmentByTag("dialog_download_version") != null);
    }

    /** The version answer of start/data as the app reads it. */
    private static VersionEntity version(String updateStatus) {
        // Parses the entity with Gson, setting only the update status and the content text.
        VersionEntity entity = new Gson().fromJson("{\"updateStatus\":\"" + updateStatus
                + "\",\"updateContent\":\"1. 修复已知问题\"}", VersionEntity.class);
        assertNotNull(entity);
        return entity;
    }
}
