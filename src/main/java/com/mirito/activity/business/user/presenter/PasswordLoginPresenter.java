/*
 * Logs a user in with name and password. The password is DesCipher-encrypted, the cached session
 * is cleared, and the login request is enqueued through a client built with SignInterceptor. A
 * returned LoginEntity is stored in LoginCache before the view is told. Failures that carry a
 * response body are toasted and recorded as a Countly event.
 */
package com.mirito.activity.business.user.presenter;

import com.mirito.activity.business.user.api.UserApi;
import com.mirito.activity.business.user.view.LoginView;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.LoginEntity;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.utils.DesCipher;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

public class PasswordLoginPresenter extends SimplePresenter<LoginView> implements PasswordLoginContract {
    private static final String TAG = "LoginPresenter";
    private HttpClient httpClient;

    public PasswordLoginPresenter() {
        httpClient = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    }


    @Override
    public void login(String name, String pwd) {

        if (getView() == null) return;
        getView().showLoading(true);

        String encodePwd = null;
        try {
            encodePwd = DesCipher.encrypt(pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The old session is dropped before the request, so whatever the outcome, only a
        // successful reply puts a login back into LoginCache.
        LoginCache.getInstance().clearLogin();

        // A UserApi implementation is created from the shared client on each login call instead of
        // being kept in a field.
        httpClient.create(UserApi.class).login(name, encodePwd).enqueue(new HttpAppCallback<HttpResponse<LoginEntity>>() {
            @Override
            public void onRequestSuccess(HttpResponse<LoginEntity> result) {
                if (getView() == null) return;
                getView().showLoading(false);

                LogUtils.info("----------onRequestSuccess---------- " + result);
                // The entity is saved before onLoginSuccess so the view already finds the new
                // session in LoginCache.
                if (getView() != null && result.getResult() != null) {
                    LoginEntity entity = result.getResult();
                    LoginCache.getInstance().saveEntity(entity);
                    getView().onLoginSuccess(entity);
                }
            }


            @Override
            public void onRequestFailure(Response error) {
                if (getView() == null) return;
                getView().showLoading(false);
                if (error.body() != null) {
                    HttpResponse body = (HttpResponse) error.body();
                    // 登录失败提示语
                    if (getView() != null) {
                        getView().showToast(body.getMsg());
                        // Recorded only when the failure response has a body. The event key is
                        // repeated in the payload, with count 1 and start and end times both set
                        // to the current millis.
                        Countly.sharedInstance().recordEvent("232", ReportPayload.buildReportParams("LOGIN", "232", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                    }
                }
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                if (getView() == null) return;
                getView().showLoading(false);
                // The error code is appended straight to the text, so the message "timeout" with
                // code 504 is shown as "timeout504".
                getView().showToast(msg + errorCode);
            }
        });
    }
}
