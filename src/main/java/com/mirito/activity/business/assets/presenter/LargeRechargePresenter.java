/*
 * Drives the large-transfer screens: load fetches the info shown when the feature is open, refresh
 * fetches the info shown when it is closed, and loadMore sends the transfer application and passes
 * the returned data to showCgtData. Each method issues one asynchronous call through a service
 * proxy built from a signed HTTP client. Its callbacks first confirm that a view is still
 * attached. load and refresh wrap their requests in the view's loading state; loadMore does not,
 * so its callbacks never touch it. setHttpClient swaps the client and rebuilds the proxy, so later
 * calls use the new client.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.LargeRechargeView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.CgtDataEntity;
import com.mirito.activity.entity.LargeRechargeCloseInfo;
import com.mirito.activity.entity.LargeRechargeOpenInfo;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

/**
 * 大额转账实现类
 */
public class LargeRechargePresenter extends SimplePresenter<LargeRechargeView> implements LargeRechargeContract {

    /**
     * All three requests go through this client and therefore through SignInterceptor.
     */
    private HttpClient httpClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();

    /**
     * The service proxy is created when the presenter is constructed, and again whenever the client is replaced.
     */
    private AssetsService api = httpClient.create(AssetsService.class);

    /**
     * Both fields are assigned together so api always matches the current client; swapping only
     * httpClient would leave requests on the old one.
     */
    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
        this.api = httpClient.create(AssetsService.class);
    }

    //大额转账开通界面

    @Override
    public void load() {
        // Without a view the request is not sent and the loading state is left unchanged.
        if (getView() == null) return;

        getView().setLoading(true);
        api.getLargeRechargeOpenInfo().enqueue(new HttpCallback<HttpResponse<LargeRechargeOpenInfo>>() {
            @Override
            public void onRequestSuccess(HttpResponse<LargeRechargeOpenInfo> httpResponse) {
                if(getView()==null)return;

                getView().setLoading(false);
                LogUtils.d("------RechargeResult----onRequestSuccess---------- " + httpResponse);
                // A response with a null result clears loading but shows nothing.
                if (getView() != null && httpResponse.getResult() != null) {
                    LargeRechargeOpenInfo rechargeResult = httpResponse.getResult();
                    getView().showRechargeOpen(rechargeResult);
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                if(getView()==null)return;

                // Loading is cleared before the response is inspected, so every failure with a
                // view attached hides the indicator, even when no message follows.
                getView().setLoading(false);
                LogUtils.e("------RechargeResult----" + response.body());
                if (getView() != null && response != null) {
                    // The body is read as a raw HttpResponse so its msg can be shown regardless of
                    // the declared result type; a null body ends the callback after the log.
                    HttpResponse httpResponse = (HttpResponse) response.body();
                    if (httpResponse != null) {
                        LogUtils.e("----RechargeResult-httpResponse-----" + httpResponse.getStatus());
                        LogUtils.e("----RechargeResult-httpResponse-----" + httpResponse.getResult());
                        LogUtils.e("----RechargeResult-httpResponse-----" + httpResponse.getMsg());
                        getView().showMessage(httpResponse.getMsg());
                    }
                }
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                if(getView()==null)return;

                getView().setLoading(false);
                // msg and errorCode are joined with no separator, so "server busy" with 503 shows
                // as "server busy503".
                getView().showMessage(msg + errorCode);
            }
        });

    }

    //大额转账关闭界面
    @Override
    public void refresh() {
        if (getView() == null) return;

        // The closed-state screen follows the same loading, result and message handling as load.
        getView().setLoading(true);
        api.getLargeRechargeCloseInfo().enqueue(new HttpCallback<HttpResponse<LargeRechargeCloseInfo>>() {
            @Override
            public void onRequestSuccess(HttpResponse<LargeRechargeCloseInfo> httpResponse) {
                if(getView()==null)return;

                getView().setLoading(false);
                LogUtils.d("------RechargeResult----onRequestSuccess---------- " + httpResponse);
                // Same handling as in load, except that the result goes to showRechargeClose.
                if (getView() != null && httpResponse.getResult() != null) {
                    LargeRechargeCloseInfo rechargeResult = httpResponse.getResult();
                    getView().showRechargeClose(rechargeResult);
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                if(getView()==null)return;

                getView().setLoading(false);
                LogUtils.e("------RechargeResult----" + response.body());
                if (getView() != null && response != null) {
                    HttpResponse httpResponse = (HttpResponse) response.body();
                    if (httpResponse != null) {
                        LogUtils.e("----RechargeResult-httpResponse-----" + httpResponse.getStatus());
                        LogUtils.e("----RechargeResult-httpResponse-----" + httpResponse.getResult());
                        LogUtils.e("----RechargeResult-httpResponse-----" + httpResponse.getMsg());
                        getView().showMessage(httpResponse.getMsg());
                    }
                }
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                if(getView()==null)return;

                getView().setLoading(false);
                getView().showMessage(msg + errorCode);
            }
        });
    }


    //大额转账申请


    @Override
    public void loadMore() {
        // This request never sets the loading state, so no indicator is shown while it runs.
        if (getView() == null) return;

        api.openTransferRecharge().enqueue(new HttpCallback<HttpResponse<CgtDataEntity>>() {
            @Override
            public void onRequestSuccess(HttpResponse<CgtDataEntity> httpResponse) {
                if(getView()==null)return;

                // The returned data is passed on only when present; a null result gives no
                // feedback.
                if (httpResponse.getResult() != null ) {
                    CgtDataEntity rechargeResult = httpResponse.getResult();
                    getView().showCgtData(rechargeResult);
                }

            }

            @Override
            public void onRequestFailure(Response response) {
                if(getView()==null)return;

                // A failure with a null response or a null body shows nothing.
                if (response != null) {
                    HttpResponse httpResponse = (HttpResponse) response.body();
                    if (httpResponse != null) {
                        getView().showMessage(httpResponse.getMsg());
                    }
                }
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                if(getView()==null)return;

                // Errors show the same joined msg-and-code text as the other two requests.
                getView().showMessage(msg + errorCode);
            }
        });
    }
}
