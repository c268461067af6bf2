package com.mirito.activity.callback;

import com.mirito.androidlib.net.HttpResponse;

import retrofit2.Response;

public abstract class HttpAppErrorCallback<T extends HttpResponse, E extends HttpResponse> extends
        HttpAppCallback<T> {

    private static final String TAG = "HttpAppErrorCallback";

    @Override
    public void onRequestFailure(Response<T> response) {
        super.onRequestFailure(response);
        // Runs after the parent handling, so the login may already be cleared here; the argument
        // is null whenever body() returns null.
        onRequestError((E) response.body());
    }

    public abstract void onRequestError(E response);
}
