/*
 * Lists coupons through BorrowApi.listCoupons and passes the YyzFavourableEntity to a
 * YyzFavourableView. The loading indicator is shown before the call is enqueued, and each callback
 * that still has a view hides it. Only a non-null result reaches showFavourable; request failures
 * and server errors hide the indicator without any message.
 */
package com.mirito.activity.business.financial.yyz.presenter;

import com.mirito.activity.business.financial.yyz.api.BorrowApi;
import com.mirito.activity.business.financial.yyz.view.YyzFavourableView;
import com.mirito.activity.entity.YyzFavourableEntity;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpResponse;

import retrofit2.Response;

public class YyzFavourablePresenter extends SimplePresenter<YyzFavourableView> implements YyzFavourableContract {
    private static final String TAG = "YyzFavourablePresenter";

    /**
     * Uses a SignInterceptor-equipped client unless setApiClient supplies another; the client is
     * read on each load, so the new one applies from the next request.
     */
    private HttpClient apiClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();

    public void setApiClient(HttpClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void loadYyzFavourable(String cardType, String isUsed) {
        YyzFavourableView view = getView();
        if (view == null) {
            return;
        }
        view.showLoading(true);
        apiClient.create(BorrowApi.class)
                .listCoupons(cardType, isUsed)
                .enqueue(new HttpCallback<HttpResponse<YyzFavourableEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<YyzFavourableEntity> response) {
                        // Read getView() afresh, since it may be null once the asynchronous reply
                        // comes back.
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // A null result clears the indicator and leaves the coupon list as it was.
                        if (response.getResult() != null) {
                            YyzFavourableEntity favourableEntity = response.getResult();
                            getView().showFavourable(favourableEntity);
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
