package com.mirito.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;

import com.mirito.activity.app.AppApplication;
import com.mirito.activity.business.user.api.UserApi;
import com.mirito.activity.custom.event.EventBusHelper;
import com.mirito.activity.custom.permission.ActivityStack;
import com.mirito.activity.receiver.RRJCMessageReceiver;
import com.mirito.activity.session.DatabaseHolder;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.LoginEntity;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.utils.DesCipher;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.cache.LocalCache;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the backend stand-in on 127.0.0.1 for each test and points the app's "server" setting at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** Accounts in stubs/backend/data.json. */
    protected static final String SAVER_PHONE = "13800000001";
    protected static final String SAVER_PASSWORD = "abc12345";
    protected static final String NEW_USER_PHONE = "13800000002";
    protected static final String NEW_USER_PASSWORD = "qwer1234";

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        freshProcess();
        backend = new Backend();
        LocalCache.getInstance().put("server", backend.start());
    }

    /**
     * Robolectric gives each test a new Application, but static state lives on in the JVM: reset what a real new
     * process would start without (the event bus and its subscribers, the open database, the activity stack, the
     * pending push target, the background flag, the login listeners).
     */
    private static void freshProcess() throws Exception {
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(DatabaseHolder.class, "instance", null);
        ActivityStack.getActivities().clear();
        RRJCMessageReceiver.messageType = "";
        AppApplication.setBackgroundTimedOut(false);
        Field listeners = EventBusHelper.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(EventBusHelper.getInstance())).clear();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper, where network callbacks arrive, until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the app's login request and keeps the login as the app does. */
    protected static void loginAs(String phone, String password) throws Exception {
        UserApi api = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build().create(UserApi.class);
        HttpResponse<LoginEntity> response = api.login(phone, DesCipher.encrypt(password)).execute().body();
        assertEquals(response.getMsg(), 0, response.getStatus());
        LoginCache.getInstance().saveEntity(response.getResult());
    }
}
