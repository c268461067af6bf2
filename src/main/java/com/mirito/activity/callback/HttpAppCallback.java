package com.mirito.activity.callback;

import com.mirito.activity.session.LoginCache;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.Constants;
import com.mirito.androidlib.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 状态码为 -3、11002、11003 时发送事件并清除登录信息
 */
public abstract class HttpAppCallback<T extends HttpResponse> extends HttpCallback<T> {

    private static final String TAG = "HttpAppCallback";

    @Override
    public void onRequestFailure(Response<T> response) {
        // When body() returns null there is no status to read, so nothing is handed on and the cached
        // login stays as it is.
        if (response.body() == null)
            return;
        int status = response.body().getStatus();
        // Any other status leaves the login untouched.
        if (status == Constants.ERROR_CODE_MINUS_3 || status == Constants.ERROR_CODE_11002 || status == Constants.ERROR_CODE_11003) {
            LogUtils.debug(TAG + " onRequestFailure----");
            EventBus.getDefault().post(response);
            LoginCache.getInstance().clearLogin();
        }
    }
}
