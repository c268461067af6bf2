/*
 * Sends requests through the app's HTTP client with `SignInterceptor` added and checks each branch
 * of `HttpAppCallback`: a status that is not zero, an expired token, a server that cannot be
 * reached, and a normal signed-in call. Asynchronous calls store their result in a one-element
 * array, which the anonymous callbacks can write to. The test thread polls that array with
 * `waitFor`. The expired-token test registers this class on the default `EventBus` just for the
 * length of its request. This lets it count the `Response` objects that the callback posts.
 */
package com.mirito.activity.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mirito.activity.AppTestCase;
import com.mirito.activity.business.mine.api.MineApi;
import com.mirito.activity.business.splash.presenter.SplashPresenterImpl;
import com.mirito.activity.business.splash.view.SplashView;
import com.mirito.activity.business.user.api.UserApi;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.AccountSecurityResult;
import com.mirito.activity.entity.LoginEntity;
import com.mirito.activity.entity.SplashEntity;
import com.mirito.activity.entity.VersionEntity;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.utils.DesCipher;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import retrofit2.Response;

/**
 * The network client with the signing interceptor against the backend stand-in, and the callback's branches.
 */
public class NetworkTest extends AppTestCase {

    /**
     * Filled only by `onTokenExpired` while this object is registered on the event bus.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * `EventBus` sends to this method any posted event whose type is `Response`. The expired-token
     * test counts these to see how many were posted.
     */
    @Subscribe
    public void onTokenExpired(Response response) {
        events.add(response);
    }

    /**
     * Each call builds a new client with the signing interceptor and makes a proxy for the given
     * API interface. No state is shared between calls.
     */
    private static <T> T api(Class<T> type) {
        return new HttpClient.Builder().addInterceptor(new SignInterceptor()).build().create(type);
    }

    @Test
    public void splashPresenterDeliversTheVersionToItsView() throws Exception {
        // A one-element array lets the anonymous view write the result while the test thread waits
        // on it.
        final VersionEntity[] loaded = new VersionEntity[1];
        SplashPresenterImpl presenter = new SplashPresenterImpl();
        presenter.attachView(new SplashView() {
            @Override
            public void onVersionLoaded(VersionEntity versionInfo) {
                loaded[0] = versionInfo;
            }

            @Override
            public void onSplashLoaded(SplashEntity splashEntity) {
            }

            @Override
            public void showToast(String message) {
            }
        });
        // The version request runs asynchronously. The loaded entity shows up only through
        // `onVersionLoaded`.
        presenter.requestVersion("2.9.1");
        waitFor(() -> loaded[0] != null);
        assertEquals("2", loaded[0].getUpdateStatus());
    }

    @Test
    public void nonZeroStatusGoesToFailureWithTheServerMessage() throws Exception {
        final String[] message = new String[1];
        // The password is sent encrypted with `DesCipher`, as a real login would send it, but its
        // value is wrong. The server answers with a status that is not zero, and that goes to
        // `onRequestFailure`.
        api(UserApi.class).login(SAVER_PHONE, DesCipher.encrypt("wrong")).enqueue(
                new HttpAppCallback<HttpResponse<LoginEntity>>() {
                    @Override
                    public void onRequestFailure(Response<HttpResponse<LoginEntity>> response) {
                        // Calling `super` keeps the base callback's failure handling on the path
                        // being tested.
                        super.onRequestFailure(response);
                        // The message comes from the response body, so the body is still parsed on
                        // this failure path.
                        message[0] = response.body().getMsg();
                    }
                });
        waitFor(() -> message[0] != null);
        assertEquals("用户名或密码错误", message[0]);
    }

    @Test
    public void expiredTokenIsPostedAndClearsTheLogin() throws Exception {
        // A token the server will not accept is saved, so the next signed-in request comes back as
        // expired.
        LoginCache.getInstance().saveEntity(new LoginEntity("saver01", "", "stale-token", "", "", "", "", ""));
        assertTrue(LoginCache.getInstance().hasToken());
        // The registration is undone in `finally`. If the wait fails, this test object is still
        // not left on the shared default bus for later tests.
        EventBus.getDefault().register(this);
        try {
            final boolean[] done = new boolean[1];
            api(MineApi.class).getAccountInfo().enqueue(new HttpAppCallback<HttpResponse<AccountSecurityResult>>() {
                @Override
                public void onRequestFailure(Response<HttpResponse<AccountSecurityResult>> response) {
                    super.onRequestFailure(response);
                    done[0] = true;
                }
            });
            waitFor(() -> done[0]);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Exactly one `Response` was posted for the single expired request, and the saved token
        // has been cleared.
        assertEquals(1, events.size());
        assertFalse(LoginCache.getInstance().hasToken());
    }

    @Test
    public void unreachableServerGivesAnErrorCodeAndMessage() throws Exception {
        // With the backend stopped, the login cannot reach the server. The callback's error branch
        // reports code -1 with a message that is not null.
        backend.stop();
        final Object[] error = new Object[2];
        api(UserApi.class).login(SAVER_PHONE, DesCipher.encrypt(SAVER_PASSWORD)).enqueue(
                new HttpAppCallback<HttpResponse<LoginEntity>>() {
                    @Override
                    public void onRequestError(int code, String message) {
                        error[0] = code;
                        error[1] = message;
                    }
                });
        waitFor(() -> error[0] != null);
        assertEquals(-1, error[0]);
        assertNotNull(error[1]);
    }

    @Test
    public void loggedInRequestsCarryTheTokenTheServerGave() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        // `execute` runs the call synchronously. A status of 0 shows the signed-in request was
        // accepted with the token returned by `loginAs`.
        HttpResponse<AccountSecurityResult> info = api(MineApi.class).getAccountInfo().execute().body();
        assertEquals(0, info.getStatus());
    }
}
