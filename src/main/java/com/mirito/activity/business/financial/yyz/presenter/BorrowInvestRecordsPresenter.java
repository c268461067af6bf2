/*
 * Loads one page of investment records for a borrow through BorrowApi.listBorrowInvestRecords and
 * passes it to a BorrowInvestRecordsView. The load shows the loading indicator before enqueueing,
 * and every callback that still has a view hides it. Only a non-null result reaches
 * showInvestRecords; request failures and server errors are not reported beyond hiding the
 * indicator.
 */
package com.mirito.activity.business.financial.yyz.presenter;

import com.mirito.activity.business.financial.yyz.api.BorrowApi;
import com.mirito.activity.business.financial.yyz.view.BorrowInvestRecordsView;
import com.mirito.activity.entity.BorrowInvestRecordsEntity;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpResponse;

import retrofit2.Response;

public class BorrowInvestRecordsPresenter extends SimplePresenter<BorrowInvestRecordsView> implements BorrowInvestRecordsContract {
    private static final String TAG = "BorrowInvestRecordsPresenter";

    /**
     * Each request goes through SignInterceptor by default. setApiClient swaps the client, and the
     * swap takes effect on the next load because create runs per call.
     */
    private HttpClient apiClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();

    public void setApiClient(HttpClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void loadInvestRecords(String pageNum, String borrowId) {
        BorrowInvestRecordsView view = getView();
        if (view == null) {
            return;
        }
        view.showLoading(true);
        apiClient.create(BorrowApi.class)
                .listBorrowInvestRecords(pageNum, borrowId)
                .enqueue(new HttpCallback<HttpResponse<BorrowInvestRecordsEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<BorrowInvestRecordsEntity> response) {
                        // The view is fetched again here because it may have become null while the
                        // request was in flight.
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // A success without a result hides the indicator and shows nothing.
                        if (response.getResult() != null) {
                            BorrowInvestRecordsEntity investRecordsEntity = response.getResult();
                            getView().showInvestRecords(investRecordsEntity);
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
