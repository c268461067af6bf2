/*
 * Loads the exit discount and exit reason data for one appointment and passes it to the view.
 * loadExitReason forwards its four string arguments unchanged to the service and starts an
 * asynchronous call through a signed client. Each callback checks again for an attached view
 * before it clears the loading state and shows either the result or a toast.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.ExitReasonView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.ExitDiscountAndReasonResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

/**
 * 描述：获取优惠券可用根据计划项目为单位,根据参数获取该计划可用优惠券及退出原因
 */
public class ExitReasonPresenter extends SimplePresenter<ExitReasonView> implements ExitReasonContract{
    /**
     * No setter replaces this client, so the proxy below stays bound to it for the presenter's
     * lifetime.
     */
    private HttpClient httpClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();

    private AssetsService api = httpClient.create(AssetsService.class);

    @Override
    public void loadExitReason(String appointmentId, String investMoney, String type, String couponId) {
        // Returning here skips the request entirely when no view is attached.
        if (getView() == null) return;

        getView().setLoading(true);
        api.getPlanExitDiscountAndReason(appointmentId, investMoney, type, couponId).enqueue(new HttpCallback<HttpResponse<ExitDiscountAndReasonResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<ExitDiscountAndReasonResult> httpResponse) {
                if(getView() == null) return;

                getView().setLoading(false);
                LogUtils.d("------planExitReason----onRequestSuccess---------- " + httpResponse);
                // A null response object or a null result leaves the view with only its loading
                // state cleared.
                if (getView() != null && httpResponse != null && httpResponse.getResult() != null) {
                    ExitDiscountAndReasonResult appointmentQuitIndexResult = httpResponse.getResult();
                    getView().showExitReason(appointmentQuitIndexResult);
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                if(getView() == null) return;
                // Only a non-null response clears the loading state here, and the server's msg
                // from its body is shown as a toast.
                if (getView() != null && response != null) {
                    getView().setLoading(false);
                    LogUtils.e("------AppointmentQuitIndexResult----------onRequestFailure------" + response.body());

                    // The raw HttpResponse cast lets status and msg be read whatever result type
                    // the call declared.
                    HttpResponse httpResponse = (HttpResponse) response.body();

                    if (httpResponse != null) {
                        LogUtils.e("----AppointmentQuitIndexResult-httpResponse-----" + httpResponse.getStatus());
                        LogUtils.e("----AppointmentQuitIndexResult-httpResponse-----" + httpResponse.getResult());
                        LogUtils.e("----AppointmentQuitIndexResult-httpResponse-----" + httpResponse.getMsg());
                        getView().showToast(httpResponse.getMsg());
                    }
                }
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                if(getView() == null) return;

                getView().setLoading(false);
                // Shows msg followed directly by the code, so "network error" with 408 gives
                // "network error408".
                getView().showToast(msg + errorCode);
            }
        });
    }
}
