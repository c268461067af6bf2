/*
 * Issues the version and splash requests through a UserApi built on its own HttpClient and
 * forwards each outcome to the attached SplashView. Success passes the response's result, while a
 * failed or errored request passes null, so the view hears back on failure and error as well as
 * success. The exceptions are a null success response and an empty version string, where the view
 * is not called. Each view call is skipped when no view is attached. Any ordering between the two
 * requests is set by the caller.
 */
package com.mirito.activity.business.splash.presenter;

import android.text.TextUtils;

import com.mirito.activity.business.user.api.UserApi;
import com.mirito.activity.business.splash.view.SplashView;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.SplashEntity;
import com.mirito.activity.entity.VersionEntity;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

/**
 * Both requests go through one HttpClient, so SignInterceptor is applied to every call this
 * presenter makes.
 */
public class SplashPresenterImpl extends SimplePresenter<SplashView> implements SplashPresenter {
    private static final String TAG = "MainPresenter";
    private long timestamp = 0;

    HttpClient httpClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();
    /**
     * Field initializers run in textual order, so httpClient must stay declared above this line.
     */
    private UserApi userApi = httpClient.create(UserApi.class);
    @Override
    public void requestVersion(String version) {
        // An empty or null version sends no request and never calls onVersionLoaded.
        if (TextUtils.isEmpty(version)) { return; }
        userApi.getVersion(version)
                .enqueue(new HttpAppCallback<HttpResponse<VersionEntity>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<VersionEntity> resp) {
                        // A null response ends here without notifying the view.
                        if (resp == null) { return; }
                        LogUtils.info("HomePresenter onRequestSuccess: " + resp.getResult());
                        if (getView() != null) {
                            getView().onVersionLoaded(resp.getResult());
                        }
                    }

                    @Override
                    public void onRequestFailure(retrofit2.Response error) {
                        // Lets the base callback handle the failed response first, then reports
                        // null so the view can move on.
                        super.onRequestFailure(error);
                        if (getView() != null) {
                            getView().onVersionLoaded(null);
                        }
                    }

                    @Override
                    public void onRequestError(int code, String error) {
                        // Unlike onRequestFailure, this does not call the base handler; it only
                        // reports null.
                        if (getView() != null) {
                            getView().onVersionLoaded(null);
                        }
                    }
                });
    }

    @Override
    public void requestSplash(String imgTime) {
        // Unlike requestVersion, an empty imgTime is still sent.
        userApi.getSplash(imgTime)
                .enqueue(new HttpAppCallback<HttpResponse<SplashEntity>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<SplashEntity> resp) {
                        if (resp == null) { return; }
                        LogUtils.info("HomePresenter onRequestSuccess: " + resp.getResult());
                        if (getView() != null) {
                            getView().onSplashLoaded(resp.getResult());
                        }
                    }

                    @Override
                    public void onRequestFailure(retrofit2.Response error) {
                        super.onRequestFailure(error);
                        if (getView() != null) {
                            getView().onSplashLoaded(null);
                        }
                    }

                    @Override
                    public void onRequestError(int code, String error) {
                        if (getView() != null) {
                            getView().onSplashLoaded(null);
                        }
                    }
                });
    }
}
