/*
 * Requests a borrow's repayment plan through BorrowApi.getRepaymentPlan and passes the
 * FindRepaymentHistoryEntity to a RepaymentHistoryView. The loading indicator is shown before the
 * asynchronous call and hidden in each callback that still finds a view. showRepaymentHistory runs
 * only for a non-null result; on failure or error the view just stops loading.
 */
package com.mirito.activity.business.financial.yyz.presenter;

import com.mirito.activity.business.financial.yyz.api.BorrowApi;
import com.mirito.activity.business.financial.yyz.view.RepaymentHistoryView;
import com.mirito.activity.entity.FindRepaymentHistoryEntity;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpResponse;

import retrofit2.Response;

public class FindRepaymentHistoryPresenter extends SimplePresenter<RepaymentHistoryView> implements FindRepaymentHistoryContract {
    private static final String TAG = "FindRepaymentHistoryPresenter";

    /**
     * The default client signs requests through SignInterceptor. setApiClient can replace it
     * before any later load, since the API proxy is created per call.
     */
    private HttpClient apiClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();

    public void setApiClient(HttpClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void loadRepaymentHistory(String borrowId) {
        RepaymentHistoryView view = getView();
        if (view == null) {
            return;
        }
        view.showLoading(true);
        apiClient.create(BorrowApi.class)
                .getRepaymentPlan(borrowId)
                .enqueue(new HttpCallback<HttpResponse<FindRepaymentHistoryEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<FindRepaymentHistoryEntity> response) {
                        // getView() is checked again because the reply can arrive after the view
                        // is gone.
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // When the result is null, the indicator is still cleared but no history
                        // is shown.
                        if (response.getResult() != null) {
                            FindRepaymentHistoryEntity repaymentHistoryEntity = response.getResult();
                            getView().showRepaymentHistory(repaymentHistoryEntity);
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
                    public void onError(int code, String message) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }
}
