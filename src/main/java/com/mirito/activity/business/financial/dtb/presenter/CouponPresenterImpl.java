/*
 * Fetches a coupon list for a card type, used flag and template id, and hands it to a
 * CouponListView. loadCoupons raises the view's loading indicator and enqueues the PlanApi request
 * on the presenter's HttpClient. In the callbacks it clears the indicator and passes a non-null
 * result to showCoupons; a transport error also triggers showNetError. The client is built in the
 * constructor and can be swapped with setApiClient before a load is started.
 */
package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.dtb.api.PlanApi;
import com.mirito.activity.business.financial.dtb.view.CouponListView;
import com.mirito.activity.entity.CouponListEntity;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.net.HttpClient;

/**
 * Presenter that loads the coupon list over HTTP.
 */
public class CouponPresenterImpl extends SimplePresenter<CouponListView> implements CouponListContract {

    private static final String TAG = "CouponListPresenter";
    /**
     * Built with a SignInterceptor in the constructor. Each loadCoupons call creates its PlanApi
     * from whichever client is held at that moment.
     */
    private HttpClient apiClient;

    public CouponPresenterImpl() {
        apiClient = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    }

    /**
     * Replaces the client only for loads started after this call. A null client makes the next
     * loadCoupons throw NullPointerException at apiClient.create, once the view check passes.
     */
    public void setApiClient(HttpClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void loadCoupons(String cardType, String isUsed, String tempId) {
        // Without an attached view no request is sent, so nothing is fetched or kept for a view
        // attached later.
        if (getView() == null) {
            return;
        }

        getView().showLoading(true);

        apiClient.create(PlanApi.class)
                .getCouponList(cardType, isUsed, tempId)
                .enqueue(new HttpCallback<HttpResponse<CouponListEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<CouponListEntity> response) {
                        // The view is checked again in every callback because the response arrives
                        // after loadCoupons has returned. A null view makes the callback a no-op,
                        // and the spinner is left as it was.
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // A null result clears the spinner but calls neither showCoupons nor
                        // showNetError.
                        if (response.getResult() != null) {
                            CouponListEntity entity = response.getResult();
                            getView().showCoupons(entity);
                        }
                    }

                    @Override
                    public void onRequestFailure(retrofit2.Response errorResponse) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showNetError();
                        getView().showLoading(false);

                    }
                });
    }
}
