/*
 * Drives the first step of changing the cellphone, which proves the user owns the current number.
 * sendCode asks the server to send a code to the number already on the account, and verifyOldPhone
 * submits the code the user typed in. Both go through mineApi, built from a client that adds
 * SignInterceptor, and report to a RefreshView through its loading flag, messages, onRefresh and
 * onComplete. Every callback that reaches the view turns loading off first. The two methods share
 * the same failure and error handling and differ in the request they send and in what success
 * triggers.
 */
package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.api.MineApi;
import com.mirito.activity.business.mine.view.RefreshView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

/**
 * 修改手机-原手机验证码
 */

public class OriginalPhoneVerifyPresenter extends SimplePresenter<RefreshView> implements OriginalPhoneVerifyContract {

    private static final String TAG = "OriginalPhoneVerifyPresenter";

    /**
     * Default client for this presenter; its requests go through SignInterceptor unless
     * setHttpClient replaces the client.
     */
    private HttpClient httpClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();
    private MineApi mineApi = httpClient.create(MineApi.class);

    /**
     * Replaces the client and rebuilds mineApi from it together, so later requests use the new
     * client; calls already enqueued keep the old one.
     */
    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
        this.mineApi = httpClient.create(MineApi.class);
    }

    @Override
    public void sendCode(final String type) {
        // With no view attached, no request is sent and no loading state is shown.
        if (getView() == null) {
            return;
        }

        getView().showLoading(true);
        // The request is asynchronous, so the view may be gone by the time a reply arrives; each
        // callback re-checks it.
        mineApi.sendModifyPhoneSms(type).enqueue(new HttpCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse response) {
                if (getView() == null) {
                    return;
                }
                getView().showLoading(false);
                // onRefresh is called on every success, before the message. Unlike verifyOldPhone,
                // no onComplete follows, so the view stays on this step waiting for the code.
                getView().onRefresh();
                LogUtils.info("--obtailModifyPhoneCode--" + response.toString());
                // Type "1" with status 0 gives the code-sent message. Type "1" with a non-zero
                // status, and any other type, give the voice-code message; for example, type "2"
                // with status 0 still shows the voice message.
                if ("1".equals(type)) {
                    if (response.getStatus() == 0) {


                        getView().showMessage("获取验证码成功");
                    } else {

                        getView().showMessage("获取语音验证码成功，请留意接听电话");
                    }
                } else {
                    getView().showMessage("获取语音验证码成功，请留意接听电话");
                }

            }

            @Override
            public void onFailure(Response<HttpResponse> response) {
                if (getView() == null) {
                    return;
                }
                // The user sees the server's msg from the failed reply's body; its status and
                // result only go to the log.
                getView().showLoading(false);

                LogUtils.info("--obtailModifyPhoneCode--" + response.toString());
                if (response != null) {
                    LogUtils.info("-----obtailModifyPhoneCode-----" + response.body().toString());
                    HttpResponse httpResponse = response.body();

                    if (httpResponse != null) {
                        LogUtils.info("--obtailModifyPhoneCode---httpResponse-----" + httpResponse.getStatus());
                        LogUtils.info("--obtailModifyPhoneCode---httpResponse-----" + httpResponse.getResult());
                        LogUtils.info("--obtailModifyPhoneCode---httpResponse-----" + httpResponse.getMsg());

                        getView().showMessage(httpResponse.getMsg());

                    }
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
                if (getView() == null) {
                    return;
                }
                getView().showLoading(false);
                // Error text and code are joined with no separator, for example "timeout" and 504
                // show "timeout504".
                getView().showMessage(errorMessage + code);
            }
        });
    }

    @Override
    public void verifyOldPhone(String code) {
        if (getView() == null) {
            return;
        }

        getView().showLoading(true);
        mineApi.verifyOldCellphone(code).enqueue(new HttpCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse response) {
                if (getView() == null) {
                    return;
                }
                getView().showLoading(false);
                LogUtils.info("--modifyCellphoneOne--" + response.toString());
                // onComplete fires only when the server accepts the code. The failure and error
                // paths leave the view on this step, showing just a message.
                getView().onComplete();
            }

            @Override
            public void onFailure(Response<HttpResponse> response) {
                if (getView() == null) {
                    return;
                }
                getView().showLoading(false);

                LogUtils.info("--modifyCellphoneOne--" + "onRequestFailure--" + response.toString());
                if (response != null) {
                    LogUtils.info("-----modifyCellphoneOne-----" + response.body().toString());
                    HttpResponse httpResponse = response.body();

                    if (httpResponse != null) {
                        LogUtils.info("--modifyCellphoneOne---httpResponse-----" + httpResponse.getStatus());
                        LogUtils.info("--modifyCellphoneOne---httpResponse-----" + httpResponse.getResult());
                        LogUtils.info("--modifyCellphoneOne---httpResponse-----" + httpResponse.getMsg());

                        getView().showMessage(httpResponse.getMsg());

                    }
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
                if (getView() == null) {
                    return;
                }
                getView().showLoading(false);
                getView().showMessage(errorMessage + code);
            }
        });
    }
}
