/*
 * Drives the new-number step of changing the account's cellphone. sendNewPhoneCode asks the server
 * to send a code to the new number, and modifyPhone submits that code together with the number.
 * Both calls go through mineApi, which is built from a client that adds SignInterceptor to its
 * requests. Results reach a MessageView through the loading flag, messages, onComplete and
 * showPhone. Each method turns loading on before sending, and every callback that still finds a
 * view turns loading off before doing anything else.
 */
package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.api.MineApi;
import com.mirito.activity.business.mine.view.MessageView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

/**
 * 获取修改后的新手机验证码
 */

public class ModifyPhonePresenter extends SimplePresenter<MessageView> implements ModifyPhoneContract {

    private static final String TAG = "ModifyPhonePresenter";

    /**
     * Default client for this presenter; its requests go through SignInterceptor unless
     * setHttpClient replaces the client.
     */
    private HttpClient httpClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();
    private MineApi mineApi = httpClient.create(MineApi.class);

    /**
     * Swaps the client and rebuilds mineApi from it in the same step. Setting only httpClient
     * would leave mineApi sending through the old client. Calls that were already enqueued keep
     * the client they were created from.
     */
    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
        this.mineApi = httpClient.create(MineApi.class);
    }

    @Override
    public void sendNewPhoneCode(String cellphone, final String type) {
        // With no view attached nothing is sent, so no request starts without a screen to report
        // to.
        if (getView() == null) {
            return;
        }

        getView().showLoading(true);
        // The call is enqueued, so this method returns at once. The reply arrives later in one of
        // the three callbacks below, and each of them checks the view again before using it.
        mineApi.sendNewPhoneSms(cellphone, type).enqueue(new HttpCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse response) {
                if (getView() == null) {
                    return;
                }
                getView().showLoading(false);
                LogUtils.info("--obtainNewPhoneCode--" + response.toString());
                // Type "1" with status 0 shows the plain code-sent message. Type "1" with any
                // other status, and every other type, show the voice-code message telling the user
                // to watch for the call. For example, type "2" gets the voice message whatever the
                // status.
                if ("1".equals(type)) {
                    if (response.getStatus() == 0) {
                        getView().showMessage("获取验证码成功");
                    } else {

                        getView().showMessage("获取语音验证码成功，请留意接听电话");
                    }
                } else {
                    getView().showMessage("获取语音验证码成功，请留意接听电话");
                }

                // onComplete runs after either success message, so the screen moves on whichever
                // branch was taken.
                getView().onComplete();
            }

            @Override
            public void onFailure(Response<HttpResponse> response) {
                if (getView() == null) {
                    return;
                }
                getView().showLoading(false);

                LogUtils.info("--obtainNewPhoneCode--" + response.toString());
                if (response != null) {
                    LogUtils.info("-----obtainNewPhoneCode-----" + response.body().toString());
                    HttpResponse httpResponse = response.body();

                    if (httpResponse != null) {
                        LogUtils.info("--obtainNewPhoneCode---httpResponse-----" + httpResponse.getStatus());
                        LogUtils.info("--obtainNewPhoneCode---httpResponse-----" + httpResponse.getResult());
                        LogUtils.info("--obtainNewPhoneCode---httpResponse-----" + httpResponse.getMsg());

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
                // The shown text is the error message with the numeric code appended directly, for
                // example "timeout" and 504 give "timeout504".
                getView().showMessage(errorMessage + code);
            }
        });
    }

    @Override
    public void modifyPhone(final String code, final String newCellphone) {
        if (getView() == null) {
            return;
        }

        getView().showLoading(true);
        mineApi.modifyCellphone(code, newCellphone).enqueue(new HttpCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse response) {
                if (getView() == null) {
                    return;
                }
                getView().showLoading(false);
                LogUtils.info("--modifyCellphone--" + response.toString());
                // The number shown is the newCellphone argument, captured as final by the
                // callback, not a value read from the reply.
                getView().showPhone(newCellphone);
            }

            @Override
            public void onFailure(Response<HttpResponse> response) {
                if (getView() == null) {
                    return;
                }
                getView().showLoading(false);

                LogUtils.info("--modifyCellphone--" + "onRequestFailure--" + response.toString());
                if (response != null) {
                    LogUtils.info("-----modifyCellphone-----" + response.body().toString());
                    HttpResponse httpResponse = response.body();

                    if (httpResponse != null) {
                        LogUtils.info("--modifyCellphone---httpResponse-----" + httpResponse.getStatus());
                        LogUtils.info("--modifyCellphone---httpResponse-----" + httpResponse.getResult());
                        LogUtils.info("--modifyCellphone---httpResponse-----" + httpResponse.getMsg());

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
                // Same format as the code-request error: the message text immediately followed by
                // the code.
                getView().showMessage(errorMessage + code);
            }
        });
    }
}
