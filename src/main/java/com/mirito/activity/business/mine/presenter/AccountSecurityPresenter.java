/*
 * Each public method here checks that a MineInfoView is attached, turns its loading indicator on
 * and enqueues one MineApi request through httpClient. When the request completes, the callback
 * turns the indicator off and passes either the decoded result or a message to the view. The class
 * keeps no state besides the client, so the methods can be called in any order and several
 * requests can be in flight at once. Every callback checks getView() again, because the view may
 * detach while a request is pending. A non-null result is the only thing that reaches the view's
 * show methods; a null result ends with just the indicator hidden.
 */
package com.mirito.activity.business.mine.presenter;

import android.text.TextUtils;

import com.mirito.activity.business.mine.api.MineApi;
import com.mirito.activity.business.mine.view.MineInfoView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.AccountSecurityResult;
import com.mirito.activity.entity.AvatarUrlResult;
import com.mirito.activity.entity.CgtBeanResult;
import com.mirito.activity.entity.MineBankCardResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

public class AccountSecurityPresenter extends SimplePresenter<MineInfoView> implements ProfileContract {

    private static final String TAG = "AccountSecurityPresenter";

    /**
     * The default client adds SignInterceptor to the requests it sends. Each request method
     * creates MineApi from this field anew, so a client passed to setHttpClient is used from the
     * next call onward.
     */
    private HttpClient httpClient = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();

    /**
     * Requests already enqueued were built from the previous client and keep using it; only later
     * calls pick up the new one.
     */
    public void setHttpClient(HttpClient client) {
        this.httpClient = client;
    }

    @Override
    public void loadAccountSecurity() {
        // With no attached view there is nowhere to show loading or results, so no request is sent
        // at all.
        if(null == getView())
            return;
        getView().showLoading(true);
        // enqueue runs the call asynchronously, so the view is touched again only inside the
        // callbacks below, possibly after it has detached.
        httpClient.create(MineApi.class).getAccountInfo().enqueue(new HttpCallback<HttpResponse<AccountSecurityResult>>() {
            @Override
            public void onSuccess(HttpResponse<AccountSecurityResult> response) {
                // The view may have detached while the request was in flight; returning here drops
                // the response without touching it.
                if(null == getView())
                    return;
                getView().showLoading(false);
                LogUtils.info("----------AccountSecurityResult---------- " + response);
                // A successful reply with a null result hides the spinner and shows nothing,
                // neither data nor an error.
                if(null != response.getResult()) {
                    AccountSecurityResult accountSecurityResult = response.getResult();
                    getView().showAccountSecurity(accountSecurityResult);
                }
            }

            @Override
            public void onRequestFailure(Response errorResponse) {
                if(null == getView())
                    return;
                getView().showLoading(false);
                // The failed reply's body is cast to HttpResponse so the server's msg can be
                // shown; a null body leaves only the spinner hidden.
                if(null != errorResponse) {
                    LogUtils.error("----------" + errorResponse.body().toString());
                    HttpResponse httpResponse = (HttpResponse) errorResponse.body();
                    if(null != httpResponse){
                        LogUtils.error("-----httpResponse-----" + httpResponse.getStatus());
                        LogUtils.error("-----httpResponse-----" + httpResponse.getResult());
                        LogUtils.error("-----httpResponse-----" + httpResponse.getMsg());
                        getView().showError(httpResponse.getMsg());
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if(null == getView())
                    return;
                getView().showLoading(false);
                // The code is appended to msg with no separator: msg "timeout" with code 504 is
                // shown as "timeout504".
                getView().showError(msg + code);
            }
        });
    }

    @Override
    public void loadBankCard(String source) {
        // Uses source as the bank card query and passes the result to showBankCard.
        if(null == getView())
            return;
        // Uses the same loading, null-result and error handling as loadAccountSecurity.
        getView().showLoading(true);
        httpClient.create(MineApi.class).getBankCard(source).enqueue(new HttpCallback<HttpResponse<MineBankCardResult>>() {
            @Override
            public void onSuccess(HttpResponse<MineBankCardResult> response) {
                if(null == getView())
                    return;
                getView().showLoading(false);
                LogUtils.info("----------MineBankCardResult---------- " + response);
                if(null != response.getResult()) {
                    MineBankCardResult mineBankCardResult = response.getResult();
                    getView().showBankCard(mineBankCardResult);
                }
            }

            @Override
            public void onRequestFailure(Response errorResponse) {
                if(null == getView())
                    return;
                getView().showLoading(false);
                if(null != errorResponse) {
                    LogUtils.error("----------" + errorResponse.body().toString());
                    HttpResponse httpResponse = (HttpResponse) errorResponse.body();
                    if(null != httpResponse){
                        LogUtils.error("-----httpResponse-----" + httpResponse.getStatus());
                        LogUtils.error("-----httpResponse-----" + httpResponse.getResult());
                        LogUtils.error("-----httpResponse-----" + httpResponse.getMsg());
                        getView().showError(httpResponse.getMsg());
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if(null == getView())
                    return;
                getView().showLoading(false);
                getView().showError(msg + code);
            }
        });
    }

    @Override
    public void modifyTransactionPwd() {
        if(null == getView())
            return;
        getView().showLoading(true);
        // The CgtBeanResult from this call goes to showCgtBean, while modifyBankPhone sends the
        // same result type to showCgtBeanDetail, which lets the view handle the two replies
        // separately.
        httpClient.create(MineApi.class).modifyCgtPassword().enqueue(new HttpCallback<HttpResponse<CgtBeanResult>>() {
            @Override
            public void onSuccess(HttpResponse<CgtBeanResult> response) {
                if(null == getView())
                    return;
                getView().showLoading(false);
                LogUtils.info("----------CgtBeanResult---------- " + response);
                if(null != response.getResult()) {
                    CgtBeanResult cgtBeanResult = response.getResult();
                    getView().showCgtBean(cgtBeanResult);
                }
            }

            @Override
            public void onRequestFailure(Response errorResponse) {
                if(null == getView())
                    return;
                getView().showLoading(false);
                if(null != errorResponse) {
                    LogUtils.error("----CgtBeanResult------" + errorResponse.body().toString());
                    HttpResponse httpResponse = (HttpResponse) errorResponse.body();
                    if(null != httpResponse){
                        LogUtils.error("--CgtBeanResult---httpResponse-----" + httpResponse.getStatus());
                        LogUtils.error("--CgtBeanResult---httpResponse-----" + httpResponse.getResult());
                        LogUtils.error("--CgtBeanResult---httpResponse-----" + httpResponse.getMsg());
                        getView().showError(httpResponse.getMsg());
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if(null == getView())
                    return;
                getView().showLoading(false);
                getView().showError(msg + code);
            }
        });
    }

    @Override
    public void modifyBankPhone() {
        if(null == getView())
            return;
        getView().showLoading(true);
        httpClient.create(MineApi.class).modifyBankPhone().enqueue(new HttpCallback<HttpResponse<CgtBeanResult>>() {
            @Override
            public void onSuccess(HttpResponse<CgtBeanResult> response) {
                if(null == getView())
                    return;
                getView().showLoading(false);
                LogUtils.info("------modifyBankPhone----CgtBeanResult---------- " + response);
                if(null != response.getResult()) {
                    CgtBeanResult cgtBeanResult = response.getResult();
                    getView().showCgtBeanDetail(cgtBeanResult);
                }
            }

            @Override
            public void onRequestFailure(Response errorResponse) {
                if(null == getView())
                    return;
                getView().showLoading(false);
                if(null != errorResponse) {
                    LogUtils.error("-----modifyBankPhone-----" + errorResponse.body().toString());
                    HttpResponse httpResponse = (HttpResponse) errorResponse.body();
                    if(null != httpResponse){
                        LogUtils.error("---modifyBankPhone--httpResponse-----" + httpResponse.getStatus());
                        LogUtils.error("---modifyBankPhone--httpResponse-----" + httpResponse.getResult());
                        LogUtils.error("---modifyBankPhone--httpResponse-----" + httpResponse.getMsg());
                        getView().showError(httpResponse.getMsg());
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if(null == getView())
                    return;
                getView().showLoading(false);
                getView().showError(msg + code);
            }
        });
    }

    @Override
    public void uploadAvatar(String avatarPath) {
        if(null == getView())
            return;
        getView().showLoading(true);
        // TextUtils.isEmpty is true for both null and "", so either case stops here with a message
        // instead of building a File. The spinner was already turned on above, so it is turned off
        // again first.
        if (TextUtils.isEmpty(avatarPath)) {
            getView().showLoading(false);
            getView().showError("The file path is null or empty.");
        } else {
            MineApi imageService = httpClient.create(MineApi.class);
            File file = new File(avatarPath);
            // call your uploading method with file
            RequestBody fbody = RequestBody.create(MediaType.parse("image/png"), file);
            // The form field is "avatar" and the filename is the file's own name. For example, the
            // path /sdcard/me.png gives name="avatar" and filename="me.png" in the part's
            // Content-Disposition.
            MultipartBody.Part part = MultipartBody.Part.createFormData("avatar",file.getName(),fbody);
            imageService.uploadAvatarPart(part).enqueue(new HttpCallback<HttpResponse<AvatarUrlResult>>() {
                @Override
                public void onSuccess(HttpResponse<AvatarUrlResult> response) {
                    if(null == getView())
                        return;
                    getView().showLoading(false);
                    // Only a non-null AvatarUrlResult reaches showAvatarUrl; unlike the other
                    // requests in this class, these callbacks log nothing.
                    if(null != response.getResult()) {
                        AvatarUrlResult avatarUrlResult = response.getResult();
                        getView().showAvatarUrl(avatarUrlResult);
                    }
                }

                @Override
                public void onRequestFailure(Response errorResponse) {
                    if(null == getView())
                        return;
                    getView().showLoading(false);
                    if(null != errorResponse) {
                        HttpResponse httpResponse = (HttpResponse) errorResponse.body();
                        if(null != httpResponse){
                            getView().showError(httpResponse.getMsg());
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if(null == getView())
                        return;
                    getView().showLoading(false);
                    getView().showError(msg + code);
                }
            });
        }
    }
}
