/*
 * Runs the card-check step of unbinding a bank card for an InfoVerifyView. sendCode asks the
 * server to send a verification code by the chosen type, and verify posts the card number and that
 * code to user/unbindBankCheckCard. The two requests are independent here: nothing in this class
 * stops verify from running before sendCode. Both are enqueued on a MineApi proxy built from the
 * presenter's own client with a SignInterceptor. Each of their callbacks clears the loading
 * indicator only after confirming a view is still attached.
 */
package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.api.MineApi;
import com.mirito.activity.business.mine.view.InfoVerifyView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.InfoVerifyResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.utils.LogUtils;

/**
 * 账户页面 - 解绑银行卡 - 信息验证页面
 */
public class InfoVerifyPresenter extends SimplePresenter<InfoVerifyView> implements InfoVerifyContract {
    private static final String TAG = "AccountInfoPresenter";

    private HttpClient retrofit;
    private MineApi api;

    public InfoVerifyPresenter() {
        retrofit = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
        api = retrofit.create(MineApi.class);
    }

    /**
     * Rebuilds api from the given client; only requests started afterwards go through it.
     */
    public void setRetrofit(HttpClient retrofit) {
        this.retrofit = retrofit;
        api = retrofit.create(MineApi.class);
    }

    /**
     * Only a non-null InfoVerifyResult reaches showInfoVerify; a success with a null result just
     * clears the indicator.
     */
    @Override
    public void verify(String cardNo, String code) {
        // No view means no request and no loading indicator.
        if (getView() == null) return;
        getView().showLoading(true);
        api.checkUnbindBankCard(cardNo, code)
                .enqueue(new HttpCallback<HttpResponse<InfoVerifyResult>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<InfoVerifyResult> o) {
                        if (getView() == null) return;
                        getView().showLoading(false);
                        LogUtils.info("----------InfoVerifyResult---------- " + o);
                        if (getView() != null && o.getResult() != null) {
                            InfoVerifyResult result = o.getResult();
                            getView().showInfoVerify(result);
                        }
                    }

                    @Override
                    public void onRequestFailure(retrofit2.Response response) {
                        if (getView() == null) return;
                        LogUtils.debug("--InfoVerifyResult--" + response.toString());
                        getView().showLoading(false);
                        LogUtils.debug("--InfoVerifyResult--onRequestFailure--" + response.toString());
                        if (getView() != null && response != null) {
                            LogUtils.debug("----------" + response.body().toString());
                            // The failure body is cast to the untyped HttpResponse so its msg can
                            // be shown; with a null body the user sees no message.
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (httpResponse != null) {
                                LogUtils.debug("--InfoVerifyResult---httpResponse-----" + httpResponse.getStatus());
                                LogUtils.debug("--InfoVerifyResult---httpResponse-----" + httpResponse.getResult());
                                LogUtils.debug("--InfoVerifyResult---httpResponse-----" + httpResponse.getMsg());
                                getView().showMessage(httpResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onRequestError(int status, String errorMsg) {
                        if (getView() == null) return;
                        getView().showLoading(false);
                        // The status is appended to the error text, e.g. "network error" with
                        // status 404 is shown as "network error404".
                        getView().showMessage((errorMsg += status));
                    }
                });
    }

    /**
     * type is final because the anonymous callback reads it when choosing the message.
     */
    @Override
    public void sendCode(final String type) {
        if (getView() == null) return;
        getView().showLoading(true);
        api.sendUnbindSms(type)
                .enqueue(new HttpCallback<HttpResponse>() {
                    @Override
                    public void onRequestSuccess(HttpResponse o) {
                        if (getView() == null) return;
                        getView().showLoading(false);
                        LogUtils.debug("--obtailModifyPhoneCode--" + o.toString());
                        // onVerifyDone runs on every successful reply, before the message and
                        // whatever the reply status is.
                        getView().onVerifyDone();
                        // Only type "1" with status 0 gets the text-code message; every other
                        // successful reply gets the voice-call message.
                        if ("1".equals(type) && o.getStatus() == 0) {
                            getView().showMessage("获取验证码成功");
                        } else {
                            getView().showMessage("获取语音验证码成功，请留意接听电话");
                        }
                    }

                    @Override
                    public void onRequestFailure(retrofit2.Response response) {
                        if (getView() == null) return;
                        getView().showLoading(false);
                        LogUtils.debug("--obtailModifyPhoneCode--" + response.toString());
                        if (getView() != null && response != null) {
                            LogUtils.debug("-----obtailModifyPhoneCode-----" + response.body().toString());
                            // As in verify, the server's msg from the body is shown, and a null
                            // body shows nothing.
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (httpResponse != null) {
                                LogUtils.debug("--obtailModifyPhoneCode---httpResponse-----" + httpResponse.getStatus());
                                LogUtils.debug("--obtailModifyPhoneCode---httpResponse-----" + httpResponse.getResult());
                                LogUtils.debug("--obtailModifyPhoneCode---httpResponse-----" + httpResponse.getMsg());
                                getView().showMessage(httpResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onRequestError(int status, String errorMsg) {
                        if (getView() == null) return;
                        getView().showLoading(false);
                        // Same joining as in verify: "busy" with status 3 becomes "busy3".
                        getView().showMessage((errorMsg += status));
                    }
                });
    }
}
