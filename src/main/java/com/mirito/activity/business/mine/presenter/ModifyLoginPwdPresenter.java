/*
 * Changes the login password for a ProgressView. changePassword posts the new and old passwords to
 * user/modifyLoginPassword through a MineApi proxy built from the presenter's own client with a
 * SignInterceptor. A successful reply shows the server's msg and then calls onComplete. A failure
 * shows the msg from the response body, and an error shows the error text with the status
 * appended. Each callback returns early when no view is attached.
 */
package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.api.MineApi;
import com.mirito.activity.business.mine.view.ProgressView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.utils.LogUtils;

public class ModifyLoginPwdPresenter extends SimplePresenter<ProgressView> implements ChangePasswordContract {
    private static final String TAG = "ModifyLoginPwdPresenter";

    private HttpClient retrofit;
    private MineApi api;

    public ModifyLoginPwdPresenter() {
        retrofit = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
        api = retrofit.create(MineApi.class);
    }

    /**
     * Rebuilds api from the given client; only requests started afterwards use it.
     */
    public void setRetrofit(HttpClient retrofit) {
        this.retrofit = retrofit;
        api = retrofit.create(MineApi.class);
    }

    @Override
    public void changePassword(String newPassword, String oldPassword) {
        // With no view attached, nothing is sent.
        if (getView() == null) return;
        getView().showLoading(true);
        // The new password goes first, matching modifyLoginPassword's parameter order; swapping
        // the arguments would send each password under the other's field name.
        api.modifyLoginPassword(newPassword, oldPassword)
                .enqueue(new HttpCallback<HttpResponse>() {
                    @Override
                    public void onRequestSuccess(HttpResponse o) {
                        if (getView() == null) return;
                        getView().showLoading(false);
                        LogUtils.debug("--modifyLoginPassword--" + o.toString());
                        getView().showLoading(false);
                        // The status field of a successful reply isn't inspected here; its msg is
                        // shown and onComplete follows.
                        getView().showMessage(o.getMsg());
                        getView().onComplete();
                    }

                    @Override
                    public void onRequestFailure(retrofit2.Response response) {
                        if (getView() == null) return;
                        LogUtils.debug("--modifyLoginPassword--" + response.toString());
                        getView().showLoading(false);
                        LogUtils.debug("--logoutRequest--onRequestFailure--" + response.toString());
                        if (response != null) {
                            LogUtils.debug("----------" + response.body().toString());
                            // The failure body is cast to the untyped HttpResponse to read its
                            // msg; a null body shows nothing.
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (httpResponse != null) {
                                LogUtils.debug("--modifyLoginPassword---httpResponse-----" + httpResponse.getStatus());
                                LogUtils.debug("--modifyLoginPassword---httpResponse-----" + httpResponse.getResult());
                                LogUtils.debug("--modifyLoginPassword---httpResponse-----" + httpResponse.getMsg());
                                getView().showMessage(httpResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onRequestError(int status, String errorMsg) {
                        if (getView() == null) return;
                        getView().showLoading(false);
                        // The status is appended to the error text, e.g. "timeout" with status 408
                        // shows "timeout408".
                        getView().showMessage((errorMsg += status));
                    }
                });
    }
}
