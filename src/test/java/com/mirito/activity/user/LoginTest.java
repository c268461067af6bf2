/*
 * Drives LoginActivity through its form: login types a name and password, clicks the button and
 * returns at once, and the tests then follow what happens with nextStarted, toast or the
 * LoginCache token. One test subscribes the test object to the default EventBus to catch the
 * LoginEntity a login posts, and @After unregisters it. Others race a reading thread against
 * saveCgtStatus, send the app to the background while the answer is under way, and check that bad
 * input never reaches the server.
 */
package com.mirito.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.mirito.activity.R;
import com.mirito.activity.business.assets.view.MineOffersActivity;
import com.mirito.activity.business.main.view.MainActivity;
import com.mirito.activity.business.mine.view.SettingGestureLockActivity;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.entity.LoginEntity;
import com.mirito.activity.session.LoginCache;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Login: the checks before the request, the server's answer, and the screen after a login.
 */
public class LoginTest extends UserCase {

    /**
     * First LoginEntity posted after the test registered; stays null in tests that never register.
     */
    private LoginEntity posted;

    @Subscribe
    public void onLogin(LoginEntity entity) {
        // Only the first post is kept, so a later event can't overwrite what the test checks.
        if (posted == null) {
            posted = entity;
        }
    }

    @After
    public void unsubscribe() {
        // Runs after every test, so a registered test object never lingers on the shared bus into
        // later tests.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clicks without waiting; callers wait with nextStarted, waitFor or settle themselves.
     */
    private LoginActivity login(Intent intent, String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(login, R.id.et_login_user_name, name);
        type(login, R.id.et_login_pwd, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void aUserNewOnThisDeviceLogsInAndSetsAGesture() throws Exception {
        // Registration has to come before the click, or the event posted during the login would be
        // missed.
        EventBus.getDefault().register(this);
        LoginActivity login = login(new Intent(app(), LoginActivity.class), NEW_USER_PHONE, NEW_USER_PASSWORD);

        assertStarted(SettingGestureLockActivity.class, nextStarted(login));
        assertTrue(login.isFinishing());
        assertTrue(LoginCache.getInstance().hasToken());
        // The cache holds the account's name from the server ("saver02"), not the phone that was
        // typed.
        assertEquals("saver02", LoginCache.getInstance().getLoginUserName());
        assertEquals("saver02", posted.getUserName());
    }

    @Test
    public void aKnownUserGoesToThePushTargetOrTheMainScreen() throws Exception {
        // A "user" entry in the gesture prefs marks saver01 as already known on this device, so
        // this login skips gesture setup.
        app().getSharedPreferences("gestrue_pwd", Context.MODE_PRIVATE).edit().putString("user", "saver01").commit();

        // With pushType "2" the login has to lead to MineOffersActivity instead of the main
        // screen.
        Intent fromPush = new Intent(app(), LoginActivity.class).putExtra("pushType", "2");
        assertStarted(MineOffersActivity.class, nextStarted(login(fromPush, SAVER_PHONE, SAVER_PASSWORD)));

        LoginActivity plain = login(new Intent(app(), LoginActivity.class), SAVER_PHONE, SAVER_PASSWORD);
        assertStarted(MainActivity.class, nextStarted(plain));
    }

    @Test
    public void aRequestLeavingWhileTheLoginIsSavedAgainStillFindsTheToken() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        final AtomicBoolean saving = new AtomicBoolean(true);
        final AtomicInteger missed = new AtomicInteger();
        // Reads the token non-stop on another thread and counts every null it sees.
        Thread request = new Thread(new Runnable() {
            @Override
            public void run() {
                while (saving.get()) {
                    if (LoginCache.getInstance().getToken() == null) {
                        missed.incrementAndGet();
                    }
                }
            }
        });
        request.start();
        // 300 saves give the reading thread many chances to catch a save half done.
        for (int i = 0; i < 300; i++) {
            LoginCache.getInstance().saveCgtStatus("0");
        }
        saving.set(false);
        request.join();

        assertEquals(0, missed.get());
    }

    @Test
    public void aLoginAnsweredWhileTheAppIsAwayLeavesNoSpinnerOnReturn() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        type(login, R.id.et_login_user_name, SAVER_PHONE);
        type(login, R.id.et_login_pwd, "abc12346");
        login.findViewById(R.id.btn_login).performClick();
        // Stopping right after the click makes the server's answer arrive while the screen is in
        // the background.
        controller.pause().stop();

        // The wrong password makes the answer a toast, which tells the test the answer has been
        // handled.
        waitFor(() -> toast() != null);
        controller.start().resume();
        assertNull(login.getSupportFragmentManager().findFragmentByTag("dialog_progress"));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() throws Exception {
        // A stored login first, so a request that clears it would show up in the token check.
        loginAs(SAVER_PHONE, SAVER_PASSWORD);

        // A single space counts as an empty name.
        LoginActivity login = login(new Intent(app(), LoginActivity.class), " ", SAVER_PASSWORD);
        assertEquals("请输入用户名或手机号或邮箱", toast());
        type(login, R.id.et_login_user_name, SAVER_PHONE);
        type(login, R.id.et_login_pwd, "");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入登录密码", toast());

        settle();
        // A request would have cleared the stored login first.
        assertTrue(LoginCache.getInstance().hasToken());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        // One digit off the real password, so the server answers with its own error.
        LoginActivity login = login(new Intent(app(), LoginActivity.class), SAVER_PHONE, "abc12346");

        waitFor(() -> toast() != null);
        assertEquals("用户名或密码错误", toast());
        assertFalse(LoginCache.getInstance().hasToken());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The screen stays open, so the user can try again.
        assertFalse(login.isFinishing());
    }
}
