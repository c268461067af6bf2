/*
 * Builds one Retrofit instance over OkHttp with a 15 s connect timeout, 30 s read and write
 * timeouts, Gson conversion, and the interceptors gathered by Builder in the order they were
 * added. The server address is read once at construction, so changing the stored setting only
 * affects clients built afterwards. create returns service proxies whose callbacks run on the main
 * thread.
 */
package com.mirito.androidlib.net;

import android.os.Handler;
import android.os.Looper;

import com.mirito.androidlib.utils.Constants;
import com.mirito.androidlib.utils.cache.LocalCache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求客户端：服务器地址取本地设置 "server"，未设置时取 Constants.SERVER_URL；回调在主线程执行
 */
public class HttpClient {

    private final Retrofit retrofit;

    private HttpClient(Builder builder) {
        OkHttpClient.Builder okHttp = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        for (Interceptor interceptor : builder.interceptors) {
            // Added as application interceptors, so each runs once per call.
            okHttp.addInterceptor(interceptor);
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(serverUrl())
                .client(okHttp.build())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Posting to a main-looper Handler is what puts every Retrofit callback on
                        // the UI thread.
                        mainHandler.post(command);
                    }
                })
                .build();
    }

    private static String serverUrl() {
        String server = LocalCache.getInstance().get("server");
        if (server.isEmpty()) {
            server = Constants.SERVER_URL;
        }
        // Retrofit rejects a base URL without a trailing slash, so one is added: a value ending in
        // api becomes one ending in api/.
        return server.endsWith("/") ? server : server + "/";
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public static class Builder {

        private final List<Interceptor> interceptors = new ArrayList<>();

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
