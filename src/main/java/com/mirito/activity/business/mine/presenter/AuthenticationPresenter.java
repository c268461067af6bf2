/*
 * Sends a real-name identity check for a CgtBeanView. identifyRealName shows the loading indicator
 * and enqueues one request through the cached mineApi field. Its callbacks hide the indicator and
 * pass either the CgtBeanResult to showCgtBean or a message to showError. Each callback checks the
 * view again, because it may detach while the request is pending.
 */
package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.api.MineApi;
import com.mirito.activity.business.mine.view.CgtBeanView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.CgtBeanResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

public class AuthenticationPresenter extends SimplePresenter<CgtBeanView> implements AuthenticationContract {

    private static final String TAG = "AuthenticationPresenter";

    private HttpClient httpClient = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();

    /**
     * mineApi has to be rebuilt here too, because requests go through that cached field and never
     * through httpClient directly.
     */
    public void setHttpClient(HttpClient client) {
        this.httpClient = client;
        this.mineApi = client.create(MineApi.class);
    }

    /**
     * Created from the construction-time client and must stay below httpClient, since field
     * initializers run in order. setHttpClient called later recreates it from the new client.
     */
    private MineApi mineApi = httpClient.create(MineApi.class);

    @Override
    public void identifyRealName(String name, String idCard) {
        if(null == getView())
            return;
        getView().showLoading(true);
        // idCard is passed before name, the reverse of this method's own parameters; the order has
        // to match how MineApi.identifyRealName declares them.
        mineApi.identifyRealName(idCard, name).enqueue(new HttpCallback<HttpResponse<CgtBeanResult>>() {
            @Override
            public void onSuccess(HttpResponse<CgtBeanResult> response) {
                if(null == getView())
                    return;
                getView().showLoading(false);
                LogUtils.error("--identify--CgtBeanResult" + response.toString());
                // A null result hides the spinner without showing anything.
                if(null != response.getResult()) {
                    CgtBeanResult cgtBeanResult = response.getResult();
                    getView().showCgtBean(cgtBeanResult);
                }
            }

            @Override
            public void onRequestFailure(Response errorResponse) {
                if(null == getView())
                    return;
                getView().showLoading(false);
                LogUtils.error("--identify--onRequestFailure--" + errorResponse.toString());
                if(null != errorResponse) {
                    LogUtils.error("-----identify-----" + errorResponse.body().toString());
                    HttpResponse httpResponse = (HttpResponse) errorResponse.body();
                    if(null != httpResponse){
                        LogUtils.error("--identify---httpResponse-----" + httpResponse.getStatus());
                        LogUtils.error("--identify---httpResponse-----" + httpResponse.getResult());
                        LogUtils.error("--identify---httpResponse-----" + httpResponse.getMsg());
                        // The user sees the server's msg from the failed reply; when the reply
                        // body is null, only the spinner is hidden.
                        getView().showError(httpResponse.getMsg());
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if(null == getView())
                    return;
                getView().showLoading(false);
                // msg and code are joined with no separator, so "fail" with 500 is shown as
                // "fail500".
                getView().showError(msg + code);
            }
        });
    }
}
