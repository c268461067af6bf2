/*
 * Loads transfer-out home data and submits a transfer of a given price for a TransferOutView, both
 * through a signed AssetsService. Each request turns the loading indicator on first and off in its
 * callbacks, except that a failure with a null response leaves it on. Payloads go to showHome and
 * showResult, and server or network messages go to showMessage rather than a toast method.
 * Callbacks return early when getView() is null. The two requests share the api field and no other
 * state.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.TransferOutView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.TransferOutHomeResult;
import com.mirito.activity.entity.TransferOutResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

/**
 * 转出界面逻辑
 */

public class TransferOutPresenter extends SimplePresenter<TransferOutView>
        implements TransferOutContract {
    private static final String TAG = "WithdrawPresenter";
    /**
     * Default signed client, replaceable through setClient together with api.
     */
    private HttpClient client = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    private AssetsService api = client.create(AssetsService.class);

    /**
     * Swaps the client and rebuilds api from it. Both must change together because requests only
     * use api. Later loadTransferOutHome and transferOut calls go through the new service.
     */
    public void setClient(HttpClient client) {
        this.client = client;
        this.api = client.create(AssetsService.class);
    }

    @Override
    public void loadTransferOutHome() {
        if (getView() == null) {
            return;
        }

        // Loading is shown before enqueue so that the callbacks below have something to clear.
        getView().showLoading(true);

        // The home request takes no arguments, and its reply is typed as TransferOutHomeResult.
        api.getTransferOutIndex()
                .enqueue(new HttpCallback<HttpResponse<TransferOutHomeResult>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<TransferOutHomeResult> result) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        LogUtils.debug("------TransferOutHomeResult----onRequestSuccess---------- " + result);
                        // Without a payload the call ends loading and skips showHome.
                        if (result.getResult() != null) {
                            TransferOutHomeResult transferOutHomeResult = result.getResult();
                            getView().showHome(transferOutHomeResult);
                        }

                    }

                    @Override
                    public void onRequestFailure(Response response) {

                        if (getView() == null) {
                            return;
                        }

                        // Loading is cleared only when response is non-null. The message comes
                        // from the HttpResponse cast from response.body(), and nothing is shown if
                        // that cast value is null.
                        if (getView() != null && response != null) {
                            getView().showLoading(false);
                            LogUtils.error("------TransferOutHomeResult----" + response.body().toString());
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (null != httpResponse) {
                                LogUtils.error("----TransferOutHomeResult-httpResponse-----" + httpResponse.getStatus());
                                LogUtils.error("----TransferOutHomeResult-httpResponse-----" + httpResponse.getResult());
                                LogUtils.error("----TransferOutHomeResult-httpResponse-----" + httpResponse.getMsg());
                                getView().showMessage(httpResponse.getMsg());

                            }

                        }

                    }

                    @Override
                    public void onRequestError(int id, String msg) {
                        if (getView() == null) {
                            return;
                        }
                        // Errors always clear loading and show msg with id appended, so "fail" and
                        // 1 give "fail1".
                        getView().showLoading(false);
                        getView().showMessage(msg + id);
                    }
                });

    }

    @Override
    public void transferOut(String price) {
        if (getView() == null) {
            return;
        }

        // This uses the same loading pattern as the home request: on here, off in each callback.
        getView().showLoading(true);

        api.transferOut(price)
                .enqueue(new HttpCallback<HttpResponse<TransferOutResult>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<TransferOutResult> result) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        LogUtils.debug("------TransferOutHomeResult----onRequestSuccess---------- " + result);
                        // A missing payload ends loading but never calls showResult.
                        if (result.getResult() != null) {
                            TransferOutResult transferOutResult = result.getResult();
                            getView().showResult(transferOutResult);
                        }

                    }

                    @Override
                    public void onRequestFailure(Response response) {

                        if (getView() == null) {
                            return;
                        }

                        // This failure path mirrors the home request's: a null response leaves
                        // loading on and shows nothing.
                        if (getView() != null && response != null) {
                            getView().showLoading(false);
                            LogUtils.error("------TransferOutHomeResult----" + response.body().toString());
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (null != httpResponse) {
                                LogUtils.error("----TransferOutHomeResult-httpResponse-----" + httpResponse.getStatus());
                                LogUtils.error("----TransferOutHomeResult-httpResponse-----" + httpResponse.getResult());
                                LogUtils.error("----TransferOutHomeResult-httpResponse-----" + httpResponse.getMsg());
                                getView().showMessage(httpResponse.getMsg());

                            }

                        }

                    }

                    @Override
                    public void onRequestError(int id, String msg) {
                        if (getView() == null) {
                            return;
                        }
                        // A transport error always ends loading and shows msg followed by id.
                        getView().showLoading(false);
                        getView().showMessage(msg + id);
                    }
                });

    }

}
