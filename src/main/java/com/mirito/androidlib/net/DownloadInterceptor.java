/*
 * Interceptor that swaps each response body for a DownloadResponseBody, so the listener hears the
 * length at once and progress as the body is read.
 */
package com.mirito.androidlib.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 下载拦截器：用 DownloadResponseBody 包装响应体以报告下载进度
 */
public class DownloadInterceptor implements Interceptor {

    private final DownloadResponseBody.ProgressListener listener;

    public DownloadInterceptor(DownloadResponseBody.ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Only the body is replaced; the code, headers and request stay the same.
        return response.newBuilder().body(new DownloadResponseBody(response.body(), listener)).build();
    }
}
