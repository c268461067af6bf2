package com.mirito.activity.callback;

import com.mirito.activity.session.LoginCache;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import org.greenrobot.eventbus.c;

import retrofit2.l;

/**
 * 状态码为 -3、11002、11003 时发送事件并清除登录信息
 */
public abstract class HttpAppCallback<T extends HttpResponse> extends HttpCallback<T> {

    private static final String TAG = "HttpAppCallback";

    @Override
    public void onRequestFailure(l<T> response) {
        // When f() returns null there is no status to read, so nothing is handed on and the cached
        // login stays as it is.
        if (response.f() == null)
            return;
        int status = response.f().getStatus();
        // Any other status leaves the login untouched.
        if (status == -3 || status == 11002 || status == 11003) {
            LogUtils.debug(TAG + " onRequestFailure----");
            c.a().d(response);
            LoginCache.getInstance().clearLogin();
        }
    }
}
