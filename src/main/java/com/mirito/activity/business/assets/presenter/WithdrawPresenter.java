/*
 * Drives the withdraw screen for a WithdrawView through three independent signed AssetsService
 * requests: clickWithdraw loads withdraw data, getUserAdditionCheck reads a DialogResult, and
 * withdraw submits an order id and amount. The first and third turn loading on before sending and
 * off in their callbacks, except a failure with a null response, which leaves it on. The check
 * request never touches loading. Results reach the view through showResult, showMessage and
 * showCallBack, and every server or network message also goes through showMessage. Each callback
 * returns early when getView() is null, and the three requests share only the api field.
 */
package com.mirito.activity.business.assets.presenter;

import android.text.TextUtils;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.WithdrawView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.DialogResult;
import com.mirito.activity.entity.WithdrawCallBack;
import com.mirito.activity.entity.WithdrawResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

/**
 * 提现界面逻辑
 */

public class WithdrawPresenter extends SimplePresenter<WithdrawView>
        implements WithdrawContract {
    private static final String TAG = "WithdrawPresenter";
    /**
     * Signed client. The api field is created from it and recreated when it is replaced.
     */
    private HttpClient client = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    private AssetsService api = client.create(AssetsService.class);

    /**
     * Replaces the client and rebuilds api. Later calls use the new service, while requests
     * already enqueued finish on the old one.
     */
    public void setClient(HttpClient client) {
        this.client = client;
        this.api = client.create(AssetsService.class);
    }

    @Override
    public void loadWithdraw() {
        if (getView() == null) {
            return;
        }

        // Loading goes on before enqueue so that each callback below can clear it.
        getView().showLoading(true);

        // clickWithdraw takes no arguments, and its reply is typed as WithdrawResult.
        api.clickWithdraw()
                .enqueue(new HttpCallback<HttpResponse<WithdrawResult>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<WithdrawResult> result) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        LogUtils.debug("------WithdrawResult----onRequestSuccess---------- " + result);
                        // With no payload, loading ends but showResult is not called.
                        if (result.getResult() != null) {
                            WithdrawResult withdrawResult = result.getResult();
                            getView().showResult(withdrawResult);
                        }

                    }

                    @Override
                    public void onRequestFailure(Response response) {

                        if (getView() == null) {
                            return;
                        }

                        // A null response skips everything, so loading stays on and no message
                        // appears.
                        if (response != null) {
                            getView().showLoading(false);
                            LogUtils.error("------WithdrawResult----" + response.body().toString());
                            // The body is cast to HttpResponse to read status, result and message,
                            // but only getMsg() reaches the view.
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (null != httpResponse) {
                                LogUtils.error("----WithdrawResult-httpResponse-----" + httpResponse.getStatus());
                                LogUtils.error("----WithdrawResult-httpResponse-----" + httpResponse.getResult());
                                LogUtils.error("----WithdrawResult-httpResponse-----" + httpResponse.getMsg());
                                getView().showMessage(httpResponse.getMsg());

                            }

                        }

                    }

                    @Override
                    public void onRequestError(int id, String msg) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // The message text is msg with id appended directly, so "down" and 9 give
                        // "down9".
                        getView().showMessage(msg + id);
                    }
                });

    }

    @Override
    public void loadWithdrawDialog() {
        if (getView() == null) {
            return;
        }

        api.getUserAdditionCheck()
                .enqueue(new HttpCallback<HttpResponse<DialogResult>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<DialogResult> result) {
                        if (getView() == null) {
                            return;
                        }

                        LogUtils.debug("------WithdrawResult----onRequestSuccess---------- " + result);
                        // Unlike the other success handlers here, this one also checks for a null
                        // result before reading the payload.
                        boolean v = result != null && result.getResult() != null;
                        if (v) {
                            DialogResult dialogResult = result.getResult();
                            // TextUtils.isEmpty is true for null or zero-length content, so only a
                            // non-empty content string is shown. A blank reply changes nothing on
                            // screen.
                            if (!TextUtils.isEmpty(dialogResult.getContent())) {
                                getView().showMessage(dialogResult.getContent());
                            }
                        }

                    }

                    @Override
                    public void onRequestFailure(Response response) {

                        if (getView() == null) {
                            return;
                        }

                        // Even without a loading state, a failure still shows getMsg() of the
                        // HttpResponse cast from response.body().
                        if (response != null) {
                            LogUtils.error("------WithdrawResult----" + response.body().toString());
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (null != httpResponse) {
                                LogUtils.error("----WithdrawResult-httpResponse-----" + httpResponse.getStatus());
                                LogUtils.error("----WithdrawResult-httpResponse-----" + httpResponse.getResult());
                                LogUtils.error("----WithdrawResult-httpResponse-----" + httpResponse.getMsg());
                                getView().showMessage(httpResponse.getMsg());

                            }

                        }

                    }

                    @Override
                    public void onRequestError(int id, String msg) {
                        if (getView() == null) {
                            return;
                        }
                        // With no loading state to clear, an error just shows msg followed by id.
                        getView().showMessage(msg + id);
                    }
                });
    }

    /**
     * Sends orderId and money to withdraw and passes the WithdrawCallBack payload to
     * showCallBack. Loading is on until a callback clears it.
     */
    @Override
    public void withdrawCallBack(String orderId, String money) {
        if (getView() == null) {
            return;
        }

        getView().showLoading(true);

        // orderId and money are sent unchanged as strings, with no parsing or checks here.
        api.withdraw(orderId, money)
                .enqueue(new HttpCallback<HttpResponse<WithdrawCallBack>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<WithdrawCallBack> result) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        LogUtils.debug("------RechargeCallBackResult----onRequestSuccess---------- " + result);
                        // A null payload ends loading without calling showCallBack.
                        if (result.getResult() != null) {
                            WithdrawCallBack rechargeResult = result.getResult();
                            getView().showCallBack(rechargeResult);
                        }

                    }

                    @Override
                    public void onRequestFailure(Response response) {

                        if (getView() == null) {
                            return;
                        }

                        if (response != null) {
                            // Loading is cleared only inside this non-null branch. The message
                            // shown is getMsg() of the body cast to HttpResponse, when that value
                            // is non-null.
                            getView().showLoading(false);
                            LogUtils.error("------RechargeCallBackResult----" + response.body().toString());
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (null != httpResponse) {
                                LogUtils.error("----RechargeCallBackResult-httpResponse-----" + httpResponse.getStatus());
                                LogUtils.error("----RechargeCallBackResult-httpResponse-----" + httpResponse.getResult());
                                LogUtils.error("----RechargeCallBackResult-httpResponse-----" + httpResponse.getMsg());
                                getView().showMessage(httpResponse.getMsg());

                            }

                        }

                    }

                    @Override
                    public void onRequestError(int id, String msg) {
                        if (getView() == null) {
                            return;
                        }
                        // Errors clear loading unconditionally before showing the message.
                        getView().showLoading(false);
                        getView().showMessage(msg + id);
                    }
                });
    }
}
