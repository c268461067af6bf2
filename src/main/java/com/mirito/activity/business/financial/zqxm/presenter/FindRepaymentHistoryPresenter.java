/*
 * Fetches the repayment plan for a borrowId and shows it in a RepaymentHistoryView.
 * loadRepaymentHistory shows the loading indicator, enqueues repaymentPlan on the signing client
 * and hides the indicator in all three callbacks. A non-null result goes to showRepaymentHistory;
 * a null result or either failure leaves the view with only the indicator hidden.
 */
package com.mirito.activity.business.financial.zqxm.presenter;

import com.mirito.activity.business.financial.zqxm.api.ZqxmApi;
import com.mirito.activity.business.financial.zqxm.view.RepaymentHistoryView;
import com.mirito.activity.entity.FindRepaymentHistoryZqxmEntity;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;

import retrofit2.Response;

public class FindRepaymentHistoryPresenter extends SimplePresenter<RepaymentHistoryView> implements FindRepaymentHistoryContract {
    private static final String TAG = "FindRepaymentHistoryPresenter";

    /**
     * Built with SignInterceptor; setHttpClient can replace it, and the next loadRepaymentHistory
     * uses the new client because the service is created per call.
     */
    private HttpClient httpClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();

    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public void loadRepaymentHistory(String borrowId) {
        // Nothing is requested, and no loading state is shown, when no view is attached.
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);
        // borrowId goes out as the "borrowId" form field of borrow/repaymentPlan.
        httpClient.create(ZqxmApi.class)
                .repaymentPlan(borrowId)
                .enqueue(new HttpCallback<HttpResponse<FindRepaymentHistoryZqxmEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<FindRepaymentHistoryZqxmEntity> response) {
                        // The view is fetched again after the asynchronous reply; a null view ends
                        // the callback without touching the UI.
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        if (response.getResult() != null){
                            FindRepaymentHistoryZqxmEntity result = response.getResult();
                            getView().showRepaymentHistory(result);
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
