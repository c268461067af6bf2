/*
 * Requests an email verification code and binds the email with a code, both through a MineApi
 * instance kept in a field and rebuilt whenever the client is replaced. Each method does nothing
 * when no view is attached; otherwise it shows loading and enqueues an asynchronous call. Every
 * callback checks the view again before using it. The view learns of a sent code through
 * onCodeSent and of a bound email through showMessage. Server errors come from the msg of the
 * error body, and transport errors arrive as the message followed by the code.
 */
package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.api.MineApi;
import com.mirito.activity.business.mine.view.InputView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

public class BindMailBoxPresenter extends SimplePresenter<InputView>
        implements BindMailBoxContract {

    private static final String TAG = "BindMailBoxPresenter";
    private HttpClient httpClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor()).build();

    /**
     * This is built at construction from the default client, so httpClient must be declared above
     * it. setHttpClient rebuilds it from the new client.
     */
    private MineApi api = httpClient.create(MineApi.class);

    /**
     * Both fields are replaced together so later calls use the new client; reassigning httpClient
     * alone would leave api on the old one.
     */
    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
        this.api = httpClient.create(MineApi.class);
    }

    @Override
    public void sendEmailCode(String email) {
        // With no view attached, the call is dropped: no loading and no request.
        if (getView() == null) {
            return;
        }
        // Loading is switched on before the request and switched off in each of the three
        // callbacks.
        getView().showLoading(true);

        api.sendEmailSms(email)
                .enqueue(new HttpCallback<HttpResponse>() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // onCodeSent fires for every successful response, but the confirmation text
                        // appears only when status is 0.
                        getView().onCodeSent();
                        LogUtils.info("--obtailEmaiCode--" + response.toString());

                        if (response.getStatus() == 0) {
                            getView().showError("获取验证码成功");
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        if (error != null) {
                            LogUtils.info("-----obtailEmaiCode-----" + error.body()
                                    .toString());

                            // The failure body is read as HttpResponse so the server's msg can be
                            // shown; status and result are only logged.
                            HttpResponse httpResponse = (HttpResponse) error.body();
                            if (httpResponse != null) {
                                LogUtils.info("--obtailEmaiCode---httpResponse-----" + httpResponse
                                        .getStatus());
                                LogUtils.info("--obtailEmaiCode---httpResponse-----" + httpResponse
                                        .getResult());
                                LogUtils.info("--obtailEmaiCode---httpResponse-----" + httpResponse
                                        .getMsg());
                                getView().showError(httpResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // The message and code are concatenated directly, so "network error" with
                        // -1 gives "network error-1".
                        getView().showError(errorMsg + errorCode);
                    }
                });
    }

    /**
     * The first argument goes to the API as the code and the second as the email.
     */
    @Override
    public void bindEmail(String code, final String email) {
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);

        api.bindEmail(code, email)
                .enqueue(new HttpCallback<HttpResponse>() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        // Unlike sendEmailCode, this success path does not check the status: any
                        // successful response shows the server message and calls showMessage.
                        if (getView() == null) {
                            return;
                        }
                        // The server message is shown first, then the bound email is handed to
                        // showMessage.
                        getView().showError(response.getMsg());
                        getView().showLoading(false);
                        // The email parameter is final so this anonymous callback can capture it
                        // and report the address that was submitted.
                        getView().showMessage(email);

                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        LogUtils.info("--bindEmail--onRequestFailure--" + error.toString());

                        if (error != null) {
                            HttpResponse httpResponse = (HttpResponse) error.body();
                            if (httpResponse != null) {
                                // Only a non-null failure body produces a message; without one,
                                // loading is hidden and nothing else happens.
                                getView().showError(httpResponse.getMsg());
                            }
                        }

                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // Same message-plus-code format as in sendEmailCode.
                        getView().showError(errorMsg + errorCode);
                    }
                });

    }
}
