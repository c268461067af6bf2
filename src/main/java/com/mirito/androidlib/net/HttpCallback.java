/*
 * Sorts a Retrofit result into three outcomes. A body with status 0 is a success, and any other
 * status is a failure. A non-2xx response, an empty body or a transport exception is an error.
 */
package com.mirito.androidlib.net;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 请求回调：status 为 0 时成功；其它 status 交给失败回调；网络或 HTTP 错误交给错误回调（错误码 + 信息）。
 * 子类按需覆盖其中的回调。
 */
public abstract class HttpCallback<T extends HttpResponse> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        // HTTP 500 goes to error(500, message); HTTP 200 whose body has status 3 goes to the
        // failure hooks with the whole Response.
        if (!response.isSuccessful() || body == null) {
            error(response.code(), response.message());
        } else if (body.getStatus() == 0) {
            onRequestSuccess(body);
            onSuccess(body);
        } else {
            onRequestFailure(response);
            onFailure(response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Transport errors have no HTTP code, so -1 is passed instead.
        error(-1, t.getMessage());
    }

    private void error(int code, String message) {
        // All four error hooks run, in this order, for every error.
        onRequestError(code, message);
        onRequestCodeError(code, message);
        onError(code, message);
        onFailure(code, message);
    }

    public void onRequestSuccess(T response) {
    }

    public void onSuccess(T response) {
    }

    public void onRequestFailure(Response<T> response) {
    }

    public void onFailure(Response<T> response) {
    }

    public void onRequestCodeError(int code, String message) {
    }

    public void onRequestError(int code, String message) {
    }

    public void onError(int code, String message) {
    }

    public void onFailure(int code, String message) {
    }
}
