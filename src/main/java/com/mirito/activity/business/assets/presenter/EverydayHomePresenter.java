/*
 * Fetches the everyday-home data through a signed HTTP client and hands it to the attached view,
 * switching the view's loading state on before the request and off in the callbacks.
 * loadEverydayHome starts an asynchronous call, and the view can detach while it is in flight, so
 * each of its success, failure and error callbacks checks again for a view before touching it. The
 * client and the service proxy are kept as a pair, and setHttpClient rebuilds the proxy whenever
 * the client is swapped.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.EverydayHomeView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.MakeEverydayHomeResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

public class EverydayHomePresenter extends SimplePresenter<EverydayHomeView> implements EverydayHomeContract{

    private static final String TAG = "WithdrawPresenter";

    /**
     * Every request through this client passes through SignInterceptor.
     */
    private HttpClient httpClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();

    private AssetsService api = httpClient.create(AssetsService.class);

    /**
     * Replacing only the client would leave api bound to the old one, so the proxy is recreated
     * here too.
     */
    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
        this.api = httpClient.create(AssetsService.class);
    }

    @Override
    public void loadEverydayHome() {
        // With no view attached nothing is requested, so no loading state is ever switched on.
        if (getView() == null) return;
        getView().setLoading(true);
        api.getEverydayHome().enqueue(new HttpCallback<HttpResponse<MakeEverydayHomeResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<MakeEverydayHomeResult> httpResponse) {
                if(getView() == null) return;
                getView().setLoading(false);
                LogUtils.d("------MakeEverydayHomeResult----onRequestSuccess---------- " + httpResponse);
                // A success with a null result only clears the loading state and tells the view
                // nothing else.
                if (httpResponse.getResult() != null) {
                    MakeEverydayHomeResult result = httpResponse.getResult();
                    getView().showEverydayHome(result);
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                if(getView() == null) return;
                // Loading is cleared only when a response object exists; with a null response the
                // loading state stays on.
                if (response != null) {
                    getView().setLoading(false);
                    LogUtils.e("------MakeEverydayHomeResult----" + response.body());
                    // The body is cast to the raw HttpResponse so its status and msg can be read
                    // whatever the result type; only msg is shown.
                    HttpResponse httpResponse = (HttpResponse) response.body();
                    if (httpResponse != null) {
                        LogUtils.e("----MakeEverydayHomeResult-httpResponse-----" + httpResponse.getStatus());
                        LogUtils.e("----MakeEverydayHomeResult-httpResponse-----" + httpResponse.getResult());
                        LogUtils.e("----MakeEverydayHomeResult-httpResponse-----" + httpResponse.getMsg());
                        getView().showMessage(httpResponse.getMsg());
                    }
                }
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                if(getView() == null) return;
                getView().setLoading(false);
                // The code is appended with no separator, so msg "timeout" with errorCode 504
                // displays as "timeout504".
                getView().showMessage(msg + errorCode);
            }

        });
    }
}
