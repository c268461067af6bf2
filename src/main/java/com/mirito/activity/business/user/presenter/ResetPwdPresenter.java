/*
 * Handles the password-reset screen. It checks the passwords and the phone number, encrypts both
 * passwords with DesCipher, and enqueues the reset through a UserApi client built with
 * SignInterceptor. The callbacks re-check the view, hide loading and toast the server's message,
 * and onPasswordReset is called only from the success path.
 */
package com.mirito.activity.business.user.presenter;

import android.text.TextUtils;

import com.mirito.activity.business.user.api.UserApi;
import com.mirito.activity.business.user.view.ResetPasswordView;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.utils.DesCipher;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.RegexUtils;

import retrofit2.Response;

/**
 * 找回密码
 */

public class ResetPwdPresenter extends SimplePresenter<ResetPasswordView> implements ResetPwdContract {


    private static final String TAG = "ResetPwdPresenter";
    private HttpClient httpClient;
    private UserApi userApi;

    /**
     * The client applies SignInterceptor to every request, and userApi is created from it once per
     * presenter.
     */
    public ResetPwdPresenter() {
        httpClient = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
        userApi = httpClient.create(UserApi.class);
    }

    @Override
    public void resetPassword(String cellphone, String password, String confirmPassword) {
        // Checks run in this order and stop at the first toast: empty password, empty
        // confirmation, empty phone, then a phone that fails RegexUtils.isMobile. The two
        // passwords are checked only for presence and are not compared with each other here.
        if (getView() == null) return;
        if (TextUtils.isEmpty(password)) {
            getView().showToast("密码为空");
            return;
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            getView().showToast("确认密码为空");
            return;
        }
        if (TextUtils.isEmpty(cellphone)) {
            getView().showToast("手机号码为空");
            return;
        }

        if (!RegexUtils.isMobile(cellphone)) {
            getView().showToast("手机号码格式错误");
            return;
        }


        String encodePwd = null;
        String encodeConfirmPwd = null;
        try {
            encodePwd = DesCipher.encrypt(password);
            encodeConfirmPwd = DesCipher.encrypt(confirmPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The phone goes out as typed, while both passwords are sent encrypted.
        userApi.resetPassword(cellphone, encodePwd, encodeConfirmPwd).enqueue(new HttpAppCallback<HttpResponse>() {

            @Override
            public void onRequestSuccess(HttpResponse result) {
                LogUtils.info("----------onRequestSuccess---------- " + result);
                if (getView() == null) return;
                getView().showLoading(false);
                if (getView() != null) {
                    // Both the reply and its message must be non-null before the toast and
                    // onPasswordReset run, so a success without a message leaves the view where it
                    // is.
                    if (result != null && result.getMsg() != null) {
                        if (getView() != null) {
                            getView().showToast(result.getMsg());
                            getView().onPasswordReset();
                        }
                    }
                }
            }


            @Override
            public void onRequestFailure(Response error) {
                if (getView() == null) return;
                getView().showLoading(false);
                if (error.body() != null) {
                    // Assumes the error body was parsed as an HttpResponse so its message can be
                    // shown.
                    HttpResponse body = (HttpResponse) error.body();
                    // 密码重置失败提示语
                    if (getView() != null)
                        getView().showToast(body.getMsg());
                }
            }


            @Override
            public void onRequestError(int errorCode, String msg) {
                if (getView() == null) return;
                getView().showLoading(false);
                // The error code is appended directly, so "failed" with code 500 shows as
                // "failed500".
                getView().showToast(msg + errorCode);
            }
        });
    }

}
