/*
 * Loads one transaction's details by order id for a TransactionDetailsView through a signed
 * AssetsService. The loading indicator is turned on before the request and off in the success and
 * error callbacks; in the failure callback it is turned off only when the response is non-null. A
 * payload goes to showDetails, and server messages and network errors are shown with showToast.
 * Each callback returns early if getView() is null when the reply arrives.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.TransactionDetailsView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.TransactionDetailsResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

/**
 * 交易详情Presenter
 */

public class TransactionDetailsPresenter extends SimplePresenter<TransactionDetailsView>
                                                implements TransactionDetailsContract {
    private static final String TAG = "TransactionDetailsPresenter";
    /**
     * Default signed client, which setClient can replace together with api.
     */
    private HttpClient    client= new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    private AssetsService api = client.create(AssetsService.class);

    
    /**
     * Replaces the client and rebuilds api from it, since api is what the requests go through;
     * assigning client alone would change nothing. Requests already enqueued keep running on the
     * old service.
     */
    public void setClient(HttpClient client) {
        this.client = client;
        this.api = client.create(AssetsService.class);
    }
    
    @Override
    public void loadTransactionDetails(String orderId) {
        if (getView() == null) {
            return;
        }


        // Loading goes on before the request so that each callback has a state to clear.
        getView().showLoading(true);
        api.getTransactionDetail(orderId)
                .enqueue(new HttpCallback<HttpResponse<TransactionDetailsResult>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<TransactionDetailsResult> result) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        LogUtils.debug("------TransactionDetailsResult----onRequestSuccess---------- " + result);
                        // A null payload ends loading without calling showDetails, so the view is
                        // left with neither data nor a message.
                        if (getView() != null && result.getResult() != null) {
                            TransactionDetailsResult transactionDetailsResult = result.getResult();
                            getView().showDetails( transactionDetailsResult);
                        }

                    }

                    @Override
                    public void onRequestFailure(Response response) {

                        if (getView() == null) {
                            return;
                        }

                        // Loading is cleared only inside this branch. The text shown is getMsg()
                        // of the HttpResponse cast from response.body().
                        if (getView() != null && response != null) {
                            getView().showLoading(false);
                            LogUtils.error("------TransactionDetailsResult----" + response.body().toString());
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (null != httpResponse) {
                                LogUtils.error("----TransactionDetailsResult-httpResponse-----" + httpResponse.getStatus());
                                LogUtils.error("----TransactionDetailsResult-httpResponse-----" + httpResponse.getResult());
                                LogUtils.error("----TransactionDetailsResult-httpResponse-----" + httpResponse.getMsg());
                                getView().showToast(httpResponse.getMsg());

                            }

                        }

                    }

                    @Override
                    public void onRequestError(int id, String msg) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // The toast is msg with id appended directly, so "fail" and 2 give
                        // "fail2".
                        getView().showToast(msg + id);
                    }
                });
    }

}
