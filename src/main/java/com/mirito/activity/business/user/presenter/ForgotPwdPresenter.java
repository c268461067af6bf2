/*
 * Drives the forgot-password screen. Each method checks its inputs on the calling thread, toasts
 * the first missing value and stops; otherwise it shows loading and enqueues a UserApi request.
 * The callbacks re-read getView() because the view may have been detached while the request was in
 * flight, and they hide the loading indicator and toast the server's message. Only
 * verifyFindPwdCode reports success to the view through onCodeVerified, while resetPassword
 * encrypts both password fields with DesCipher before sending them.
 */
package com.mirito.activity.business.user.presenter;

import android.text.TextUtils;

import com.mirito.activity.business.user.api.UserApi;
import com.mirito.activity.business.user.view.LoadingView;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.utils.DesCipher;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

public class ForgotPwdPresenter extends SimplePresenter<LoadingView> implements ForgotPwdContract {
    private static final String TAG = "LoginPresenter";
    private HttpClient httpClient;
    private UserApi userApi;

    public ForgotPwdPresenter() {
        // One client per presenter, built with SignInterceptor on every request; userApi is
        // created from it once and reused by both methods.
        httpClient = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
        userApi = httpClient.create(UserApi.class);
    }


    @Override
    public void verifyFindPwdCode(String cellphone, String code) {
        // With no attached view there is nowhere to show errors or results, so nothing is sent.
        if (getView() == null) return;
        if (TextUtils.isEmpty(cellphone)) {
            getView().showToast("手机号码为空");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            getView().showToast("验证码为空");
            return;
        }
        getView().showLoading(true);
        userApi.verifyFindPwdCode(cellphone, code).enqueue(new HttpAppCallback<HttpResponse>() {


            @Override
            public void onRequestSuccess(HttpResponse result) {
                if (getView() == null) return;
                LogUtils.info("----------onRequestSuccess---------- " + result);
                if (getView() != null) getView().showLoading(false);
                if (result != null) {
                    // Any non-null reply is treated as a passed code, and the message, when
                    // present, is toasted after onCodeVerified.
                    getView().onCodeVerified();
                    // 请求成功
                    if (result.getMsg() != null)
                        getView().showToast(result.getMsg());
                }
            }

            @Override
            public void onRequestFailure(Response error) {
                if (getView() != null) getView().showLoading(false);
                if (error.body() != null) {
                    // The failure path assumes the error body was parsed as an HttpResponse, so
                    // the server's message can be shown.
                    HttpResponse body = (HttpResponse) error.body();
                    // 提示服务端返回的信息
                    if (getView() != null) getView().showToast(body.getMsg());
                }
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                if (getView() != null) {
                    getView().showLoading(false);
                    getView().showToast(msg);
                }
            }
        });

    }

    @Override
    public void resetPassword(String cellphone, String password, String confirmPassword) {
        if (getView() == null) return;

        if (TextUtils.isEmpty(cellphone)) {
            getView().showToast("user name is null!");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            getView().showToast("pwd is null!");
            return;
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            getView().showToast("code is null!");
            return;
        }
        getView().showLoading(true);

        // Both values start as null so they are definitely assigned when the call below is built.
        // Each plain password is replaced by its DesCipher encryption.
        String encodePwd = null;
        String encodeConfirmPaw = null;
        try {
            encodePwd = DesCipher.encrypt(password);
            encodeConfirmPaw = DesCipher.encrypt(confirmPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the encrypted forms are sent; cellphone goes out as typed. Success just hides
        // loading and toasts the message, with no separate view callback.
        userApi.resetPassword(cellphone, encodePwd, encodeConfirmPaw).enqueue(new HttpAppCallback<HttpResponse>() {


            @Override
            public void onRequestSuccess(HttpResponse result) {
                if (getView() == null) return;
                LogUtils.info("----------onRequestSuccess---------- " + result);
                if (getView() != null) {
                    getView().showLoading(false);
                    // 请求成功
                    if (result != null && result.getMsg() != null)
                        getView().showToast(result.getMsg());
                }
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                if (getView() == null) return;
                getView().showLoading(false);
                getView().showToast(msg);
            }
        });
    }
}
