/*
 * Registers an account for the attached AccountInfoView: openAccount posts bank name, card number,
 * phone, ID number and real name to cgt/register through the MineApi proxy, then routes the reply
 * into one of three callbacks. Each callback first checks that a view is still attached and turns
 * off the loading indicator. It then either hands a non-null AccountInfoResult to showAccountInfo
 * or shows a message. The api field is the only state the calls share, and setRetrofit replaces
 * it.
 */
package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.api.MineApi;
import com.mirito.activity.business.mine.view.AccountInfoView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.AccountInfoResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.utils.LogUtils;

/**
 * 账户页面 - 绑定银行卡界面
 */
public class AccountInfoPresenter extends SimplePresenter<AccountInfoView> implements BindCardContract {
    private static final String TAG = "AccountInfoPresenter";

    /**
     * Kept beside api; requests in this class go through api and never read this field directly.
     */
    private HttpClient retrofit;
    private MineApi api;

    /**
     * Each presenter builds its own client with a SignInterceptor, and the api proxy is created
     * from that client here, and again from any client given to setRetrofit.
     */
    public AccountInfoPresenter() {
        retrofit = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
        api = retrofit.create(MineApi.class);
    }

    /**
     * Rebuilds api from the new client, so only requests started after this call use it; a call
     * already enqueued keeps the proxy it was made from.
     */
    public void setRetrofit(HttpClient retrofit) {
        this.retrofit = retrofit;
        api = retrofit.create(MineApi.class);
    }

    @Override
    public void openAccount(String bankName, String cardNo, String cellphone, String idNo, String realName) {
        // With no view attached nothing is sent, and the loading indicator is never turned on.
        if (getView() == null) return;
        getView().showLoading(true);
        api.registerCgtAccount(bankName, cardNo, cellphone, idNo, realName)
                .enqueue(new HttpCallback<HttpResponse<AccountInfoResult>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<AccountInfoResult> o) {
                        // The reply comes after the request finishes, so the view is checked
                        // again; a null view ends the callback without touching the UI.
                        if (getView() == null) return;
                        getView().showLoading(false);
                        LogUtils.info("----------AccountInfoResult---------- " + o);
                        // A success with a null result clears the indicator but shows nothing to
                        // the user.
                        if (o.getResult() != null) {
                            AccountInfoResult result = o.getResult();
                            getView().showAccountInfo(result);
                        }
                    }

                    @Override
                    public void onRequestFailure(retrofit2.Response response) {
                        if (getView() == null) return;
                        LogUtils.debug("--AccountInfoResult--" + response.toString());
                        getView().showLoading(false);
                        LogUtils.debug("--AccountInfoResult--onRequestFailure--" + response.toString());
                        if (response != null) {
                            LogUtils.debug("----------" + response.body().toString());
                            // The failed response's body is cast to the untyped HttpResponse, and
                            // its msg is what the user sees; a null body leaves only the cleared
                            // indicator.
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (httpResponse != null) {
                                LogUtils.debug("--AccountInfoResult---httpResponse-----" + httpResponse.getStatus());
                                LogUtils.debug("--AccountInfoResult---httpResponse-----" + httpResponse.getResult());
                                LogUtils.debug("--AccountInfoResult---httpResponse-----" + httpResponse.getMsg());
                                getView().showMessage(httpResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onRequestError(int status, String errorMsg) {
                        if (getView() == null) return;
                        getView().showLoading(false);
                        // Appends the status to the error text, so "timeout" with status 500 is
                        // shown as "timeout500".
                        getView().showMessage((errorMsg += status));
                    }
                });
    }
}
