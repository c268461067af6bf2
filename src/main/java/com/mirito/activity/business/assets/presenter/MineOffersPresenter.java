/*
 * Fetches coupon data for a MineCouponsView through two independent requests that share the client
 * and assetsApi fields. Each method returns immediately when no view is attached and otherwise
 * enqueues its AssetsService call. Its callback then renders the typed result, shows the empty
 * state on a server failure, or shows the network-error view on a transport error. Every callback
 * re-checks getView() because it runs after the calling method has returned.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.MineCouponsView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.CouponListEntity;
import com.mirito.activity.entity.MineCouponsRed;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;
import retrofit2.Response;

/**
 * Backs the coupon screen. loadCouponList loads one page of the coupon list, and load fetches
 * MineCouponsRed. Neither method shows a loading indicator before sending; the callbacks only hide
 * it.
 */
public class MineOffersPresenter extends SimplePresenter<MineCouponsView> implements MineCouponsContract {
    private static final String tag = "ItemMineOffersPresenter";

    /**
     * Each presenter builds its own client with SignInterceptor in the chain.
     */
    private HttpClient client = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();

    private AssetsService assetsApi = client.create(AssetsService.class);

    /**
     * Replacing the client also rebuilds assetsApi so later requests from both methods go through
     * the new client.
     */
    public void setClient(HttpClient newClient) {
        client = newClient;
        assetsApi = client.create(AssetsService.class);
    }

    @Override
    public void loadCouponList(String cardType, String isUsed, String pageNum, String tempId) {
        // All four filters, including the page number, are passed as strings straight to
        // getCouponList; no paging state is kept in this presenter.
        if (getView() == null) return;
        assetsApi.getCouponList(cardType, isUsed, pageNum, tempId).enqueue(new HttpCallback<HttpResponse<CouponListEntity>>() {
            @Override
            public void onRequestSuccess(HttpResponse<CouponListEntity> httpResponse) {
                if (getView() == null) return;
                getView().setLoading(false);
                LogUtils.debug("------MineCouponResult----onRequestSuccess---------- " + httpResponse);
                CouponListEntity couponResult;
                // A null result hides loading but calls no show method.
                if (httpResponse.getResult() != null) {
                    couponResult = httpResponse.getResult();
                    getView().showCouponList(couponResult);
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                if (getView() == null) return;
                // Here the null check comes before setLoading(false), so a null Response leaves
                // the indicator as the view last set it.
                if (response == null) return;
                // The empty state is set before loading is hidden, the reverse of the order in the
                // other presenters.
                getView().showEmpty();
                getView().setLoading(false);
                LogUtils.error("------MineCouponResult----" + String.valueOf(response.body().toString()));
                HttpResponse httpResponse = (HttpResponse) response.body();
                if (httpResponse != null) {
                    LogUtils.error("----MineCouponResult-httpResponse-----" + httpResponse.getStatus());
                    LogUtils.error("----MineCouponResult-httpResponse-----" + httpResponse.getResult());
                    LogUtils.error("----MineCouponResult-httpResponse-----" + httpResponse.getMsg());
                    getView().showToast(httpResponse.getMsg());
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                if (getView() == null) return;
                getView().setLoading(false);
                // Transport errors show the network-error view rather than the empty state used
                // for server failures.
                getView().showNetError();
                getView().showToast(errorMsg + errorCode);
            }
        });
    }

    /**
     * 加载优惠券
     */
    @Override
    public void load() {
        if (getView() == null) return;
        // getCouponRed takes no arguments, so each call fetches the same summary.
        assetsApi.getCouponRed().enqueue(new HttpCallback<HttpResponse<MineCouponsRed>>() {
            @Override
            public void onRequestSuccess(HttpResponse<MineCouponsRed> httpResponse) {
                if (getView() == null) return;
                getView().setLoading(false);
                LogUtils.debug("------MineCouponsRed---------- " + httpResponse);
                MineCouponsRed couponsRed;
                // Only a non-null MineCouponsRed is rendered; otherwise the view keeps its
                // previous content.
                if (httpResponse.getResult() != null) {
                    couponsRed = httpResponse.getResult();
                    getView().showMineCoupons(couponsRed);
                }
            }

            @Override
            public void onRequestFailure(Response response) {

                if (getView() == null) return;
                // As in loadCouponList, a null Response returns before any view call.
                if (response == null) return;
                // A server failure clears the coupon area to its empty state before the message
                // toast.
                getView().showEmpty();
                getView().setLoading(false);
                LogUtils.error("------MineCouponsRed----" + String.valueOf(response.body().toString()));
                HttpResponse httpResponse = (HttpResponse) response.body();
                if (httpResponse != null) {
                    LogUtils.error("----MineCouponsRed-httpResponse-----" + httpResponse.getStatus());
                    LogUtils.error("----MineCouponsRed-httpResponse-----" + httpResponse.getResult());
                    LogUtils.error("----MineCouponsRed-httpResponse-----" + httpResponse.getMsg());
                    getView().showToast(httpResponse.getMsg());
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                if (getView() == null) return;
                getView().setLoading(false);
                // The toast joins errorMsg and errorCode with no separator.
                getView().showNetError();
                getView().showToast(errorMsg + errorCode);
            }
        });
    }

}
