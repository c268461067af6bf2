/*
 * Tests the settings screen and the screens reached from it. Cache clearing, the version check
 * through download and install, the official-account dialog and sign-out are covered first.
 * Feedback and the message centre with its notice and mail tabs follow. Several tests change the
 * backend's data first: they load a Store, edit it and hand it over with useStore before opening a
 * screen. Dialogs are found by fragment tag through dialog. Rotation is simulated with
 * ActivityController.recreate to check that a restored dialog still works. The list helpers read
 * the rows a fragment holds straight out of its HeaderFooterAdapter by reflection.
 */
package com.mirito.activity.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.Store;

import com.mirito.activity.R;
import com.mirito.activity.app.HeaderFooterAdapter;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.business.assets.view.MailMessageFragment;
import com.mirito.activity.business.assets.view.NoticeMessageFragment;
import com.mirito.activity.business.mine.view.FeedBackActivity;
import com.mirito.activity.business.mine.view.MessageActivity;
import com.mirito.activity.business.mine.view.SettingActivity;
import com.mirito.activity.custom.widgets.OperationDialogFragment;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.entity.DiscoveryEntity;
import com.mirito.activity.entity.MailEntity;
import com.mirito.activity.session.LoginCache;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Settings (cache, version check to install, sign out), feedback, messages.
 */
public class SettingsTest extends AccountCase {

    /**
     * Every settings screen here gets the wechatNo extra, which the official-account row works
     * with.
     */
    private static SettingActivity openSettings() {
        return open(SettingActivity.class, new Intent(app(), SettingActivity.class).putExtra("wechatNo", "savings_service"));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        // A file made in the app's cache dir before the screen opens must be gone after the
        // clean-up row is tapped.
        File cached = new File(app().getCacheDir(), "page.html");
        assertTrue(cached.createNewFile());
        SettingActivity settings = openSettings();
        tap(settings, R.id.item_cleanup_cache);
        assertToast("亲，干干净净了哦");
        assertFalse(cached.exists());
    }

    @Test
    public void versionCheckComparesVersionsThenDownloadsAndInstalls() throws Exception {
        SettingActivity settings = openSettings();
        tap(settings, R.id.item_version_number);
        // With the unmodified store the server's latest version is not newer, so the tap only
        // reports that the app is up to date.
        assertToast("已是最新版本");

        // Raising latestVersion to 3.0.1 in a freshly loaded store makes the next version check
        // offer an update.
        Store store = Store.load();
        store.getObject("version").addProperty("latestVersion", "3.0.1");
        useStore(store);
        // Allowing package installs makes confirming the update download and install. The
        // permission-denied test shows the other route.
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        SettingActivity outdated = openSettings();
        tap(outdated, R.id.item_version_number);
        waitFor(() -> dialog(outdated, "dialog_update_version") != null);
        AlertDialog update = (AlertDialog) dialog(outdated, "dialog_update_version").getDialog();
        tap(update.getButton(DialogInterface.BUTTON_POSITIVE));

        // The install intent is ACTION_VIEW with the package-archive MIME type. Its data path
        // points at the downloaded file, compared byte for byte below.
        Intent install = nextStarted(outdated);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved package is the one the version's downloadLink serves.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/files/mirito.apk")),
                Files.readAllBytes(Paths.get(install.getData().getPath())));
    }

    @Test
    public void anUpdateWithoutInstallPermissionOpensTheUnknownSourcesSetting() throws Exception {
        // The permission is denied before the offer is made, so confirming leads to the system's
        // unknown-sources screen instead of a download.
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(false);
        SettingActivity outdated = updateOffered();
        confirmUpdate(outdated);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, nextStarted(outdated).getAction());
    }

    @Test
    public void aDownloadCutOffClosesTheProgressAndSaysSo() throws Exception {
        SettingActivity outdated = updateOffered();
        // The backend is stopped after the offer is shown but before confirming, so the download
        // itself fails. The test expects a failure toast and the removal of the
        // "dialog_download_version" progress dialog.
        backend.stop();
        confirmUpdate(outdated);
        assertToast("下载失败");
        waitFor(() -> dialog(outdated, "dialog_download_version") == null);
    }

    @Test
    public void anUpdateOfferStillOpenAfterTheScreenTurnsStillDownloadsAndInstalls() throws Exception {
        Store store = Store.load();
        store.getObject("version").addProperty("latestVersion", "3.0.1");
        useStore(store);
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        // The controller is kept so that recreate can rebuild the activity as a configuration
        // change does; recreate returns a new instance.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app(), SettingActivity.class).putExtra("wechatNo", "savings_service")).setup();
        tap(controller.get(), R.id.item_version_number);
        waitFor(() -> dialog(controller.get(), "dialog_update_version") != null);
        // Work is tied to the new instance from here on, and the old one is not touched again.
        SettingActivity turned = controller.recreate().get();
        // The version is checked again, and its answer brings an update dialog with its listener.
        waitFor(() -> dialog(turned, "dialog_progress") == null);
        confirmUpdate(turned);
        assertEquals(Intent.ACTION_VIEW, nextStarted(turned).getAction());
    }

    /** A newer version on the server: the settings screen after a tap on the version row shows the update dialog. */
    private SettingActivity updateOffered() throws Exception {
        // Leaves the install permission as the caller set it, so each caller picks the route that
        // confirming takes.
        Store store = Store.load();
        store.getObject("version").addProperty("latestVersion", "3.0.1");
        useStore(store);
        SettingActivity outdated = openSettings();
        tap(outdated, R.id.item_version_number);
        waitFor(() -> dialog(outdated, "dialog_update_version") != null);
        return outdated;
    }

    private static void confirmUpdate(SettingActivity outdated) throws Exception {
        // The dialog is looked up by tag on each call, so after a recreate it reaches the restored
        // instance.
        AlertDialog update = (AlertDialog) dialog(outdated, "dialog_update_version").getDialog();
        tap(update.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void privacyRowOpensThePrivacyPage() throws Exception {
        SettingActivity settings = openSettings();
        tap(settings, R.id.item_person_secret);
        Intent page = nextStarted(settings);
        assertStarted(H5WebActivity.class, page);
        // The page URL travels in the extra spelled "heml_url_text".
        assertTrue(page.getStringExtra("heml_url_text").startsWith("https://"));
    }

    @Test
    public void theWechatDialogStillOpenAfterTheScreenTurnsClosesOnItsButton() throws Exception {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app(), SettingActivity.class).putExtra("wechatNo", "savings_service")).setup();
        tap(controller.get(), R.id.item_official_wechat);
        SettingActivity turned = controller.recreate().get();
        // Keeps the last OperationDialogFragment among the restored fragments, or null if none
        // came back.
        OperationDialogFragment restored = null;
        for (Fragment f : turned.getSupportFragmentManager().getFragments()) {
            restored = f instanceof OperationDialogFragment ? (OperationDialogFragment) f : restored;
        }
        assertNotNull(restored);

        // Tapping confirm on the restored dialog must remove it, which shows its click handling
        // survived the rebuild.
        tap(restored.getDialog().findViewById(R.id.tv_operation_dialog_confirm));
        assertFalse(restored.isAdded());
    }

    @Test
    public void signOutEndsTheLogin() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        SettingActivity settings = openSettings();
        tap(settings, R.id.btn_sign_out);
        assertToast("退出成功");
        waitFor(settings::isFinishing);
        // Signing out clears the token in LoginCache, and a settings screen opened afterwards
        // hides the sign-out button.
        assertFalse(LoginCache.getInstance().hasToken());

        SettingActivity signedOut = openSettings();
        assertEquals(android.view.View.GONE, signedOut.findViewById(R.id.btn_sign_out).getVisibility());
    }

    @Test
    public void feedbackIsSentAndNeedsText() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        FeedBackActivity form = open(FeedBackActivity.class);
        // Empty feedback is refused before anything is sent.
        tap(form, R.id.btn_feedback_submit);
        assertToast("请输入反馈内容");
        type(form, R.id.et_content, "希望增加夜间模式");
        tap(form, R.id.btn_feedback_submit);
        assertToast("感谢您的反馈");
        assertTrue(form.isFinishing());
    }

    @Test
    public void feedbackIsSentWithTheSpacesBetweenItsWords() throws Exception {
        // The same Store object is handed to the backend and kept, so the test can read what the
        // server saved.
        Store store = Store.load();
        useStore(store);
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        FeedBackActivity form = open(FeedBackActivity.class);
        type(form, R.id.et_content, " add a night mode ");
        tap(form, R.id.btn_feedback_submit);
        assertToast("感谢您的反馈");
        // Only the outer spaces are trimmed: " add a night mode " is stored as "add a night mode"
        // in the account's feedback array.
        assertEquals("[\"add a night mode\"]", store.accountByLoginName(SAVER_PHONE).get("feedback").toString());
    }

    @Test
    public void messagesListNoticesAndMailsAndMarkMailsRead() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        // Empty tip beans are passed because MessageActivity reads both extras when it opens.
        Intent intent = new Intent(app(), MessageActivity.class)
                .putExtra("mailTipsBean", new DiscoveryEntity.MailTipsBean())
                .putExtra("noticeTipsBean", new DiscoveryEntity.NoticeTipsBean());
        MessageActivity messages = open(MessageActivity.class, intent);
        NoticeMessageFragment notices = fragment(messages, NoticeMessageFragment.class);
        MailMessageFragment mails = fragment(messages, MailMessageFragment.class);
        // For this account the backend serves 2 notices and 3 mails, and both tabs load on their
        // own.
        waitFor(() -> items(notices).size() == 2 && items(mails).size() == 3);
        // the screen's own bar carries the title; its tab pages show no second bar
        assertEquals(View.VISIBLE, messages.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, notices.getView().findViewById(R.id.toolbar).getVisibility());
        // A touch on a notice title opens H5WebActivity.
        touch(notices.getView().findViewById(R.id.tv_notice_message_title));
        assertStarted(H5WebActivity.class, shadowOf(messages).getNextStartedActivity());

        // 一键读取 on the notices marks read up to the newest (first) notice: both rows turn grey.
        tap(messages, R.id.tv_share);
        RecyclerView noticeRows = (RecyclerView) notices.getView().findViewById(R.id.rv_notice_message);
        waitFor(() -> greyTitles(noticeRows) == 2);

        ((ViewPager) messages.findViewById(R.id.discovery_message_viewpager)).setCurrentItem(1);
        // On the second pager page the same header button marks every mail read, and each mail's
        // status becomes "3".
        tap(messages, R.id.tv_share);
        waitFor(() -> "3".equals(((MailEntity.MailListEntitiesBean) items(mails).get(0)).getStatus()));
        for (Object mail : items(mails)) {
            assertEquals("3", ((MailEntity.MailListEntitiesBean) mail).getStatus());
        }

        // Reopening with the same intent reloads the mails from the server, so the read status
        // proves it was saved.
        MessageActivity again = open(MessageActivity.class, intent);
        MailMessageFragment reloaded = fragment(again, MailMessageFragment.class);
        waitFor(() -> items(reloaded).size() == 3);
        assertEquals("3", ((MailEntity.MailListEntitiesBean) items(reloaded).get(0)).getStatus());
        tap(again, R.id.iv_back);
        assertTrue(again.isFinishing());
    }

    @Test
    public void anotherUsersLoginTakesTheFormerUsersMailsOffTheList() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        MessageActivity messages = open(MessageActivity.class, new Intent(app(), MessageActivity.class)
                .putExtra("mailTipsBean", new DiscoveryEntity.MailTipsBean())
                .putExtra("noticeTipsBean", new DiscoveryEntity.NoticeTipsBean()));
        MailMessageFragment mails = fragment(messages, MailMessageFragment.class);
        waitFor(() -> items(mails).size() == 3);

        // The new user, who has no mail, logs in.
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_login_user_name, NEW_USER_PHONE);
        type(login, R.id.et_login_pwd, NEW_USER_PASSWORD);
        tap(login, R.id.btn_login);
        waitFor(() -> items(mails).isEmpty());
    }

    /**
     * Counts rows whose title colour equals color_standard_6, the colour of a read notice. Only
     * rows laid out as children of the RecyclerView are counted, and rows without the title view
     * are skipped.
     */
    private static int greyTitles(RecyclerView rows) {
        int grey = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = (TextView) rows.getChildAt(i).findViewById(R.id.tv_notice_message_title);
            grey += title != null && title.getCurrentTextColor() == app().getResources().getColor(R.color.color_standard_6) ? 1 : 0;
        }
        return grey;
    }

    /**
     * Returns null when no fragment has the tag, so tests use it both to wait for a dialog to
     * appear and to wait for it to go.
     */
    private static DialogFragment dialog(SettingActivity settings, String tag) {
        return (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Returns the first fragment of the given class, or fails with an AssertionError naming the
     * class.
     */
    private static <T extends Fragment> T fragment(MessageActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The rows the fragment's list holds. */
    private static List<?> items(Fragment fragment) throws Exception {
        // Both message fragments use the id rv_notice_message for their list. The private "data"
        // field is read from HeaderFooterAdapter, so the adapter must be that class or a subclass
        // of it.
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.rv_notice_message);
        assertNotNull(list.getAdapter());
        Field data = HeaderFooterAdapter.class.getDeclaredField("data");
        data.setAccessible(true);
        return (List<?>) data.get(list.getAdapter());
    }
}
