/*
 * Backs a view that lists the user's bank cards and unbinds one. Each of the three requests turns
 * on the loading indicator and enqueues one MineApi call. Its callback passes a result to the view
 * only when it is non-null. A failure shows the server's msg, and an error shows the error text
 * with the status appended. The presenter keeps nothing between calls but the api proxy. The card
 * list isn't stored, so the bankId given to submitUnbind comes from the caller, and no check here
 * ties it to a completed checkIdNo.
 */
package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.api.MineApi;
import com.mirito.activity.business.mine.view.IdentityVerifyView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.IdentityVerifyResult;
import com.mirito.activity.entity.MineBankCardResult;
import com.mirito.activity.entity.UnbindBankSubmitResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.utils.LogUtils;

/**
 * Drives the unbind flow for one IdentityVerifyView through three calls: loadBankCard loads the
 * user's cards, checkIdNo checks the ID number, and submitUnbind submits the unbind.
 */
public class MineBankCardPresenter extends SimplePresenter<IdentityVerifyView> implements MineBankCardContract {
    private static final String TAG = "MineBankCardPresenter";

    /**
     * Kept beside api; requests use api, not this field.
     */
    private HttpClient retrofit;
    private MineApi api;

    public MineBankCardPresenter() {
        retrofit = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
        api = retrofit.create(MineApi.class);
    }

    /**
     * Rebuilds api from the given client; calls already enqueued keep the old proxy.
     */
    public void setRetrofit(HttpClient retrofit) {
        this.retrofit = retrofit;
        api = retrofit.create(MineApi.class);
    }

    /**
     * Sends source unchanged as the "source" form field of user/bankcard; Retrofit skips a null
     * field value, so a null source sends no field.
     */
    @Override
    public void loadBankCard(String source) {
        // No view attached means no request is sent.
        if (getView() == null) return;
        getView().showLoading(true);
        api.getBankCard(source)
                .enqueue(new HttpCallback<HttpResponse<MineBankCardResult>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<MineBankCardResult> mineBankCardResultHttpResponse) {
                        // The callback runs after the request completes, so the view is checked
                        // again before any UI call.
                        if (getView() == null) return;
                        getView().showLoading(false);
                        LogUtils.debug("--MineBankCardResult--onRequestSuccess--" + mineBankCardResultHttpResponse.toString());
                        // A null result clears the indicator but calls showBankCard with nothing,
                        // so the view gets no card list.
                        if (mineBankCardResultHttpResponse.getResult() != null) {
                            MineBankCardResult result = mineBankCardResultHttpResponse.getResult();
                            getView().showBankCard(result);
                        }
                    }

                    @Override
                    public void onRequestFailure(retrofit2.Response response) {
                        if (getView() == null) return;
                        getView().showLoading(false);
                        LogUtils.debug("--MineBankCardResult--onRequestFailure--" + response.toString());
                        if (response != null) {
                            LogUtils.debug("----------" + response.body().toString());
                            // The failure body is cast to the untyped HttpResponse; its msg is
                            // shown, and a null body shows nothing.
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (httpResponse != null) {
                                LogUtils.debug("--MineBankCardResult---httpResponse-----" + httpResponse.getStatus());
                                LogUtils.debug("--MineBankCardResult---httpResponse-----" + httpResponse.getResult());
                                LogUtils.debug("--MineBankCardResult---httpResponse-----" + httpResponse.getMsg());
                                getView().showMessage(httpResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onRequestError(int status, String errorMsg) {
                        if (getView() == null) return;
                        getView().showLoading(false);
                        // The status is appended to the text, e.g. "timeout" with status 500 shows
                        // "timeout500".
                        getView().showMessage((errorMsg += status));
                    }
                });

    }

    /**
     * Posts the ID number to user/unbindBankCheckIdNo, and a non-null result goes to
     * showIdentityVerify.
     */
    @Override
    public void checkIdNo(String idNo) {
        // No view attached means the ID number is not sent.
        if (getView() == null) return;
        getView().showLoading(true);
        api.checkUnbindIdNo(idNo)
                .enqueue(new HttpCallback<HttpResponse<IdentityVerifyResult>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<IdentityVerifyResult> identityVerifyResult) {
                        if (getView() == null) return;
                        getView().showLoading(false);
                        LogUtils.debug("--IdentityVerifyResult--onRequestSuccess--" + identityVerifyResult.toString());
                        // showIdentityVerify is skipped when the result is null; only the
                        // indicator is cleared.
                        if (identityVerifyResult.getResult() != null) {
                            IdentityVerifyResult result = identityVerifyResult.getResult();
                            getView().showIdentityVerify(result);
                        }
                    }

                    @Override
                    public void onRequestFailure(retrofit2.Response response) {
                        if (getView() == null) return;
                        getView().showLoading(false);
                        LogUtils.debug("--IdentityVerifyResult--onRequestFailure--" + response.toString());
                        if (response != null) {
                            LogUtils.debug("----IdentityVerifyResult------" + response.body().toString());
                            // The server's msg from the failure body is shown; a null body leaves
                            // no message.
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (httpResponse != null) {
                                LogUtils.debug("--IdentityVerifyResult---httpResponse-----" + httpResponse.getStatus());
                                LogUtils.debug("--IdentityVerifyResult---httpResponse-----" + httpResponse.getResult());
                                LogUtils.debug("--IdentityVerifyResult---httpResponse-----" + httpResponse.getMsg());
                                getView().showMessage(httpResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        if (getView() == null) return;
                        getView().showLoading(false);
                        // The parameters are named code and msg here but are joined the same way:
                        // "busy" with code 2 shows "busy2".
                        getView().showMessage((msg += code));
                    }
                });
    }

    /**
     * Sends bankId as the "bankId" form field of user/unbindBankSubmit, written as decimal text,
     * so 42 goes out as "42".
     */
    @Override
    public void submitUnbind(int bankId) {
        // No view attached means no unbind request is sent.
        if (getView() == null) return;
        getView().showLoading(true);
        api.submitUnbindBank(bankId)
                .enqueue(new HttpCallback<HttpResponse<UnbindBankSubmitResult>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<UnbindBankSubmitResult> o) {
                        if (getView() == null) return;
                        getView().showLoading(false);
                        LogUtils.info("----------AccountInfoResult---------- " + o);
                        // A non-null UnbindBankSubmitResult goes to showUnbindResult; a null one
                        // only clears the indicator.
                        if (getView() != null && o.getResult() != null) {
                            UnbindBankSubmitResult result = o.getResult();
                            getView().showUnbindResult(result);
                        }
                    }

                    @Override
                    public void onRequestFailure(retrofit2.Response response) {
                        if (getView() == null) return;
                        getView().showLoading(false);
                        if (getView() != null && response != null) {
                            LogUtils.debug("----------" + response.body().toString());
                            // Unlike the other failure paths, this one logs nothing of the status
                            // or result and only shows the body's msg.
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (httpResponse != null) {
                                getView().showMessage(httpResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onRequestError(int status, String errorMsg) {
                        if (getView() == null) return;
                        getView().showLoading(false);
                        // Same joining: "error" with status 1 shows "error1".
                        getView().showMessage((errorMsg += status));
                    }
                });
    }
}
