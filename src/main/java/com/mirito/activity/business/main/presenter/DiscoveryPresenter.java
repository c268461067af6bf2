/*
 * Loads discovery content, icon updates and a message list through DiscoveryApi and hands them to
 * the attached DiscoveryView. Each public method returns when no view is attached, and each
 * callback re-checks the view before using it. loadDiscoveryPage keeps a JSON copy of its last
 * successful result in SpUtils under the key "Discovery". On failure it rebuilds the page from
 * that copy, so the view shows stale content instead of nothing. loadDiscovery switches
 * showLoadError on before its request and off in every callback; the other two methods never
 * switch it on.
 */
package com.mirito.activity.business.main.presenter;

import com.google.gson.Gson;
import com.mirito.activity.business.discovery.api.DiscoveryApi;
import com.mirito.activity.business.main.view.DiscoveryView;
import com.mirito.activity.entity.DiscoveryEntity;
import com.mirito.activity.entity.NativeInfoEntity;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.SpUtils;

import java.util.ArrayList;

import retrofit2.Response;

public class DiscoveryPresenter extends SimplePresenter<DiscoveryView> implements DiscoveryContract {

    private HttpClient httpClient = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    /**
     * Created from httpClient during field initialization, so httpClient must stay declared first;
     * this class has no setter, so both stay fixed for the presenter's lifetime.
     */
    private DiscoveryApi discoveryApi = httpClient.create(DiscoveryApi.class);

    /**
     * 获取发现页数据，失败时展示缓存
     */
    @Override
    public void loadDiscoveryPage(int bannerType) {
        if (null == getView()) {
            return;
        }
        discoveryApi.fetchIndex(bannerType).enqueue(new HttpAppCallback<HttpResponse<DiscoveryEntity>>() {
            @Override
            public void onRequestSuccess(HttpResponse<DiscoveryEntity> result) {
                if (null == getView()) {
                    return;
                }
                getView().showLoadError(false);
                if (null != getView() && null != result && null != result.getResult()) {
                    getView().showDiscovery(result.getResult());
                    // The cached copy is written only after the view has shown the result, and
                    // only for a non-null result, so a null result never overwrites the previous
                    // copy.
                    SpUtils.put("Discovery", (Object) new Gson().toJson(result.getResult()));
                }
            }

            @Override
            public void onRequestFailure(Response errorResponse) {
                // The base handler runs first, even when the view has already detached.
                super.onRequestFailure(errorResponse);
                if (null == getView()) {
                    return;
                }
                getView().showLoadError(false);
                // The error body is cast to HttpResponse, so it must be that type or null; with a
                // null body neither the message nor the cached page is shown.
                HttpResponse result = (HttpResponse) errorResponse.body();
                if (null != getView() && null != result) {
                    getView().showMessage(result.getMsg());
                    // The cached JSON is parsed back into DiscoveryEntity with Gson, so its shape
                    // must match what the success path wrote.
                    getView().showDiscovery(new Gson().fromJson((String) SpUtils.get("Discovery", ""), DiscoveryEntity.class));
                }
            }

            @Override
            public void onRequestCodeError(int code, String message) {
                if (null == getView()) {
                    return;
                }
                getView().showLoadError(false);
                if (null != getView()) {
                    // Unlike the failure path, a code error shows the cached page with no message
                    // and without first checking that anything was cached.
                    getView().showDiscovery(new Gson().fromJson((String) SpUtils.get("Discovery", ""), DiscoveryEntity.class));
                }
            }
        });
    }

    /**
     * 获取icon list 接口
     */
    @Override
    public void loadDiscovery() {
        if (null == getView()) {
            return;
        }
        getView().showLoadError(true);
        discoveryApi.fetchIcon()
                .enqueue(new HttpAppCallback<HttpResponse<DiscoveryEntity>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<DiscoveryEntity> discoveryEntity) {
                        if (null == getView()) {
                            return;
                        }
                        getView().showLoadError(false);
                        if (null != getView() && null != discoveryEntity && null != discoveryEntity.getResult()) {
                            LogUtils.debug(discoveryEntity.getResult());
                            // Icon data goes to showDiscoveryUpdate rather than showDiscovery, and
                            // it is not cached.
                            getView().showDiscoveryUpdate(discoveryEntity.getResult());
                        }

                    }

                    @Override
                    public void onRequestFailure(Response errorResponse) {
                        super.onRequestFailure(errorResponse);
                        if (null == getView()) {
                            return;
                        }
                        getView().showLoadError(false);
                        HttpResponse result = (HttpResponse) errorResponse.body();
                        if (null != getView() && null != result) {
                            getView().showMessage(result.getMsg());
                        }
                    }

                    @Override
                    public void onRequestCodeError(int code, String message) {
                        if (null == getView()) {
                            return;
                        }
                        getView().showLoadError(false);
                        // Message and code are joined without a separator, so "timeout" with code
                        // 2 shows "timeout2".
                        getView().showMessage(message + code);
                    }
                });
    }

    @Override
    public void loadNativeInfo() {
        if (null == getView()) {
            return;
        }
        discoveryApi.fetchMessages()
                .enqueue(new HttpAppCallback<HttpResponse<ArrayList<NativeInfoEntity>>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<ArrayList<NativeInfoEntity>> nativeInfoEntity) {
                        if (null == getView()) {
                            return;
                        }
                        // Only the wrapper is checked, so showNativeInfo can receive a null list
                        // when the response has no result.
                        if (null != getView() && null != nativeInfoEntity) {
                            LogUtils.debug(nativeInfoEntity.getResult());
                            getView().showNativeInfo(nativeInfoEntity.getResult());
                        }
                    }

                    @Override
                    public void onRequestFailure(Response errorResponse) {
                        super.onRequestFailure(errorResponse);
                        if (null == getView()) {
                            return;
                        }
                        // The same cast rule as the other failure handlers applies here: a null
                        // body shows nothing.
                        HttpResponse result = (HttpResponse) errorResponse.body();
                        if (null != getView() && null != result) {
                            getView().showMessage(result.getMsg());
                        }
                    }

                    @Override
                    public void onRequestCodeError(int code, String message) {
                        if (null == getView()) {
                            return;
                        }
                        getView().showMessage(message + code);
                    }
                });
    }

}
