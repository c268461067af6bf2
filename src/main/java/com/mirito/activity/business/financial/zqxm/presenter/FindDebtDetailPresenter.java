/*
 * Loads one detail record for an id and hands it to a DebtDetailView. loadDebtDetail turns on the
 * view's loading indicator, enqueues findDebtBorrowDetail on a client built with SignInterceptor,
 * and turns the indicator off again in each callback. Only a success with a non-null result
 * reaches showDebtDetail; both failure paths end quietly once the indicator is hidden.
 */
package com.mirito.activity.business.financial.zqxm.presenter;

import com.mirito.activity.business.financial.zqxm.api.ZqxmApi;
import com.mirito.activity.business.financial.zqxm.view.DebtDetailView;
import com.mirito.activity.entity.FindDebtDetailEntity;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;

import retrofit2.Response;

public class FindDebtDetailPresenter extends SimplePresenter<DebtDetailView> implements FindDebtDetailContract {
    private static final String TAG = "FindDebtDetailPresenter";

    /**
     * Every request from this presenter passes through SignInterceptor on this client; only
     * setHttpClient replaces it.
     */
    private HttpClient httpClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();

    /**
     * The service is created from this field on each load, so a replacement affects later loads
     * but not one already enqueued.
     */
    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public void loadDebtDetail(String debtId) {
        // With no attached view the request is never sent and no loading state is shown.
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);
        // The debtId argument goes out as the "id" form field.
        httpClient.create(ZqxmApi.class)
                .findDebtBorrowDetail(debtId)
                .enqueue(new HttpCallback<HttpResponse<FindDebtDetailEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<FindDebtDetailEntity> response) {
                        // enqueue returns before the reply arrives, so the view is read again here
                        // and the callback stops if it is null.
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        if (response.getResult() != null){
                            FindDebtDetailEntity result = response.getResult();
                            getView().showDebtDetail(result);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }


}
