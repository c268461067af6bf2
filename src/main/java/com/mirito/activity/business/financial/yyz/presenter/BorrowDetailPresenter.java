/*
 * Fetches one borrow's details through BorrowApi.getBorrowInfo and passes them to the attached
 * BorrowDetailView. loadBorrowDetail shows the loading indicator and enqueues the asynchronous
 * call. Each callback that still finds a view hides the indicator again. Only a success with a
 * non-null result calls showBorrowDetail; failures and errors have no effect beyond hiding the
 * indicator.
 */
package com.mirito.activity.business.financial.yyz.presenter;

import com.mirito.activity.business.financial.yyz.api.BorrowApi;
import com.mirito.activity.business.financial.yyz.view.BorrowDetailView;
import com.mirito.activity.entity.BorrowDetailEntity;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpResponse;

import retrofit2.Response;

public class BorrowDetailPresenter extends SimplePresenter<BorrowDetailView> implements BorrowDetailContract {
    private static final String TAG = "BorrowDetailPresenter";

    /**
     * The default client adds SignInterceptor to each request. setApiClient can replace it, and
     * because create is called on every load, the replacement applies from the next request.
     */
    private HttpClient apiClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();

    public void setApiClient(HttpClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void loadBorrowDetail(String borrowId) {
        BorrowDetailView view = getView();
        // With no view attached, nothing is requested and the indicator is never shown.
        if (view == null) {
            return;
        }
        view.showLoading(true);
        apiClient.create(BorrowApi.class)
                .getBorrowInfo(borrowId)
                .enqueue(new HttpCallback<HttpResponse<BorrowDetailEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<BorrowDetailEntity> response) {
                        // getView() is read again instead of reusing the captured view, because it
                        // can be null by the time the asynchronous reply arrives.
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // A null result still hides the indicator but leaves the view's content
                        // unchanged.
                        if (response.getResult() != null) {
                            BorrowDetailEntity detailEntity = response.getResult();
                            getView().showBorrowDetail(detailEntity);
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
