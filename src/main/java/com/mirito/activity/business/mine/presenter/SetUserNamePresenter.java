/*
 * Sends a new user name to the server and reports the outcome to a PhoneView. changeNickname turns
 * loading on and enqueues the signed modifyUsername request. Each callback that still finds the
 * view attached turns loading off and shows a message. On success the server's result string, when
 * present, is passed to showPhone.
 */
package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.api.MineApi;
import com.mirito.activity.business.mine.view.PhoneView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

/**
 * 设置用户名
 */

public class SetUserNamePresenter extends SimplePresenter<PhoneView> implements NicknameContract {

    private static final String TAG = "SetUserNamePresenter";


    /**
     * Default client; requests pass through SignInterceptor unless setHttpClient replaces it.
     */
    private HttpClient httpClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();
    private MineApi mineApi = httpClient.create(MineApi.class);

    /**
     * Replaces the client and rebuilds mineApi from it at once, so the next request uses the new
     * client.
     */
    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
        this.mineApi = httpClient.create(MineApi.class);
    }

    @Override
    public void changeNickname(String nickname) {

        // No view means no request and no loading state.
        if (this.getView() == null) {
            return;
        }

        this.getView().showLoading(true);
        // The reply's result is parsed as a plain String.
        this.mineApi.modifyUsername(nickname).enqueue(new HttpCallback<HttpResponse<String>>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
               // The view can detach while the request is in flight, so it is checked again before
               // any UI call.
               if (SetUserNamePresenter.this.getView() == null) {
                   return;
               }
                SetUserNamePresenter.this.getView().showLoading(false);
                // The server's msg is shown on every success, even when result is null. showPhone
                // then gets the server's result string, not the nickname argument.
                SetUserNamePresenter.this.getView().showMessage(response.getMsg());
                if (response.getResult() != null) {
                    SetUserNamePresenter.this.getView().showPhone(response.getResult());
                }
            }


            @Override
            public void onFailure(Response<HttpResponse<String>> response) {
                if (SetUserNamePresenter.this.getView() == null) {
                    return;
                }
                SetUserNamePresenter.this.getView().showLoading(false);

                // For a failed reply, the user sees only the msg field of its body; status and
                // result are logged.
                if (response != null) {
                    LogUtils.info("----------" + response.body().toString());
                    HttpResponse httpResponse = response.body();

                    if (httpResponse != null) {
                        LogUtils.info("-----httpResponse-----" + httpResponse.getStatus());
                        LogUtils.info("-----httpResponse-----" + httpResponse.getResult());
                        LogUtils.info("-----httpResponse-----" + httpResponse.getMsg());
                        SetUserNamePresenter.this.getView().showMessage(httpResponse.getMsg());

                    }
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
                if (SetUserNamePresenter.this.getView() == null) {
                    return;
                }
                SetUserNamePresenter.this.getView().showLoading(false);
                // The shown text is the error message followed directly by the code, for example
                // "timeout" and 504 give "timeout504".
                SetUserNamePresenter.this.getView().showMessage(errorMessage + code);
            }
        });
    }
}
