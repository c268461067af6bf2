/*
 * Fetches the bank list and submits a bank card binding through MineApi, using an HttpClient that
 * signs requests with SignInterceptor. Each public method returns early when no view is attached;
 * otherwise it shows loading and enqueues an asynchronous call. Every callback checks the view
 * again, because it may detach before the response arrives, then hides loading and passes the
 * result to the view or shows an error. Server-side failures show the message from the error body,
 * and other errors show the message with the code appended.
 */
package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.api.MineApi;
import com.mirito.activity.business.mine.view.BindBankCardView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.BankListResult;
import com.mirito.activity.entity.BindBankCardResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

public class BindBankCardPresenter extends SimplePresenter<BindBankCardView> implements
        BindBankCardContract {

    private static final String TAG = "BindBankCardPresenter";
    /**
     * A fresh MineApi is created from this field on every call, so a client set through
     * setHttpClient is used from the next request on.
     */
    private HttpClient httpClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor()).build();

    /**
     * Replaces the signing client; requests already enqueued keep the client they were created
     * from.
     */
    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public void loadBankCards() {
        // With no view attached, the call is dropped silently: no loading and no request.
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);

        httpClient.create(MineApi.class)
                .getBankList()
                .enqueue(new HttpCallback<HttpResponse<BankListResult>>() {

                    @Override
                    public void onSuccess(HttpResponse<BankListResult> response) {
                        if (getView() == null) {
                            return;
                        }
                        // Loading is hidden before the result is checked, so a response with a
                        // null result stops the spinner but leaves the list unchanged.
                        getView().showLoading(false);
                        LogUtils.debug("----------MineBankCardResult---------- " + response);
                        if (response.getResult() != null) {
                            BankListResult addressResult = response.getResult();
                            getView().showBankList(addressResult);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        if (error != null) {
                            LogUtils.info("----------" + error.body()
                                    .toString());

                            // The raw body is cast to HttpResponse so the server's msg field can
                            // be shown to the user.
                            HttpResponse httpResponse = (HttpResponse) error.body();
                            if (httpResponse != null) {
                                LogUtils.info("-----httpResponse-----" + httpResponse.getStatus());
                                LogUtils.info("-----httpResponse-----" + httpResponse.getResult());
                                LogUtils.info("-----httpResponse-----" + httpResponse.getMsg());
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
                        // The message and code are joined with no separator, so "timeout" and 408
                        // give "timeout408".
                        getView().showError(errorMsg + errorCode);
                    }
                });
    }

    @Override
    public void bindBankCard(String accountNumber, String bank, String phone) {
        if (getView() == null) {
            return;
        }

        getView().showLoading(true);
        // The request passes bank first and accountNumber second, the reverse of this method's
        // parameter order; phone stays last.
        httpClient.create(MineApi.class).bindBankCard(bank, accountNumber, phone)
                .enqueue(new HttpCallback<HttpResponse<BindBankCardResult>>() {

                    @Override
                    public void onSuccess(HttpResponse<BindBankCardResult> response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        LogUtils.debug("----------BindBankCardResult---------- " + response);
                        // As with the bank list, a null result hides loading but skips
                        // showBindResult.
                        if (response.getResult() != null) {
                            BindBankCardResult mineInfoResult = response.getResult();
                            getView().showBindResult(mineInfoResult);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        if (error != null) {
                            LogUtils.info("-----BindBankCardResult-----" + error.body()
                                    .toString());

                            HttpResponse httpResponse = (HttpResponse) error.body();
                            if (httpResponse != null) {
                                LogUtils.info("---BindBankCardResult--httpResponse-----" + httpResponse
                                        .getStatus());
                                LogUtils.info("---BindBankCardResult--httpResponse-----" + httpResponse
                                        .getResult());
                                LogUtils.info("---BindBankCardResult--httpResponse-----" + httpResponse
                                        .getMsg());
                                // Only the server message reaches the view; status and result are
                                // logged and nothing else is done with them.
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
                        // Same joining as in loadBankCards: the message, then the code, with
                        // nothing between them.
                        getView().showError(errorMsg + errorCode);
                    }

                });
    }
}
