/*
 * Drives a UseCouponView through two signed AssetsService requests: getMyArticleProjectList with a
 * project, amount and coupon id, and executeZzq with ids, an amount and a coupon id. Both turn the
 * loading indicator on before sending and off in each callback, except a failure whose response is
 * null, which leaves it on. Payloads reach the view through showCoupons and showError, and server
 * or network messages reach it through showToast. Every callback returns early when getView() is
 * null, since replies arrive after the request was sent.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.UseCouponView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.UseCouponResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

public class CouponPresenter extends SimplePresenter<UseCouponView>
        implements CouponContract {
    /**
     * Signed client. api is derived from it once at construction, and this class offers no setter
     * to swap either one.
     */
    private HttpClient client = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    private AssetsService api = client.create(AssetsService.class);

    /**
     * Sends projectNo, money and couponId unchanged through getMyArticleProjectList and shows the
     * resulting UseCouponResult. The strings are not parsed or checked here.
     */
    @Override
    public void useCoupon(String projectNo, String money, final String couponId) {
        if (getView() == null) {
            return;
        }

        // Loading must be on before enqueue so that every callback below has a state to clear.
        getView().showLoading(true);

        api.getMyArticleProjectList(projectNo, money, couponId)
                .enqueue(new HttpCallback<HttpResponse<UseCouponResult>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<UseCouponResult> result) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        LogUtils.debug("------UseCouponResult----onRequestSuccess---------- " + result);
                        // Without a payload, loading still ends but showCoupons is not called.
                        if (result.getResult() != null) {
                            UseCouponResult UseCouponResult = result.getResult();
                            getView().showCoupons(UseCouponResult);
                        }

                    }

                    @Override
                    public void onRequestFailure(Response response) {

                        if (getView() == null) {
                            return;
                        }

                        if ( response != null) {
                            getView().showLoading(false);
                            LogUtils.error("------UseCouponResult----------onRequestFailure------" + response.body().toString());
                            // The raw Response body is cast to HttpResponse to read the server
                            // status, result and message. The toast appears only when that cast
                            // value is non-null.
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (null != httpResponse) {
                                LogUtils.error("----UseCouponResult-httpResponse-----" + httpResponse.getStatus());
                                LogUtils.error("----UseCouponResult-httpResponse-----" + httpResponse.getResult());
                                LogUtils.error("----UseCouponResult-httpResponse-----" + httpResponse.getMsg());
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
                        // The toast text is msg followed directly by id, so "error" and 5 give
                        // "error5".
                        getView().showToast(msg + id);
                    }
                });
    }

    /**
     * Posts zzqId, investAmount, projectId and couponId to executeZzq. The reply is typed as a raw
     * HttpResponse with no payload class.
     */
    @Override
    public void execute(String zzqId, String investAmount, String projectId, String couponId) {
        if (getView() == null) {
            return;
        }

        getView().showLoading(true);

        api.executeZzq(zzqId, investAmount, projectId, couponId)
                .enqueue(new HttpCallback<HttpResponse>() {
                    @Override
                    public void onRequestSuccess(HttpResponse result) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        LogUtils.debug("------exeZzq----onRequestSuccess---------- " + result);
                        // On success the whole HttpResponse, not an extracted payload, is handed
                        // to showError, so the view receives status, message and result together.
                        if (result != null) {
                            getView().showError(result);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response response) {
                        if (getView() == null) {
                            return;
                        }

                        if (response != null) {
                            getView().showLoading(false);
                            // The message shown is getMsg() of the HttpResponse cast from
                            // response.body(). Nothing is shown when that value is null.
                            LogUtils.error("------exeZzq----------onRequestFailure------" + response.body().toString());
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (null != httpResponse) {
                                LogUtils.error("----exeZzq-httpResponse-----" + httpResponse.getStatus());
                                LogUtils.error("----exeZzq-httpResponse-----" + httpResponse.getResult());
                                LogUtils.error("----exeZzq-httpResponse-----" + httpResponse.getMsg());
                                getView().showToast(httpResponse.getMsg());
                            }
                        }

                    }

                    @Override
                    public void onRequestError(int id, String msg) {
                        if (getView() == null) {
                            return;
                        }
                        // Errors clear loading unconditionally, unlike failures, which need a
                        // non-null response first.
                        getView().showLoading(false);

                        getView().showToast(msg + id);
                    }
                });


    }
}
