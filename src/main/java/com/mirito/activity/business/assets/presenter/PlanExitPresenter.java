/*
 * Loads the discount and reasons for leaving a plan early and passes them to an ExitDiscountView.
 * The one request method turns loading on, enqueues getPlanExitReason on the shared AssetsService,
 * and lets the callbacks turn loading off. Each callback returns at once if the view is gone.
 * Failure and network-error messages are shown as toasts.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.ExitDiscountView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.ExitDiscountAndReasonResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

public class PlanExitPresenter extends SimplePresenter<ExitDiscountView> implements EarlyExitPresenter {

    /**
     * The api below is created from this client, so the client must be set up first. Field order
     * ensures it is.
     */
    private HttpClient client = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    private AssetsService api = client.create(AssetsService.class);




    @Override
    public void loadPlanExitReason(final String projectNO, String applyWay, String cgtData, String ecgdJson) {
        if(getView()==null){
            return;
        }
        getView().setLoading(true);
        api.getPlanExitReason(projectNO,applyWay,cgtData,ecgdJson).enqueue(new HttpCallback<HttpResponse<ExitDiscountAndReasonResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<ExitDiscountAndReasonResult> result) {
                if(getView()==null)return;
                getView().setLoading(false);
                LogUtils.debug("------planExitReason----onRequestSuccess---------- " + result);
                // A null result clears loading but shows no discount data.
                if (getView()!=null&&result.getResult()!=null){
                    ExitDiscountAndReasonResult exitDiscountAndReasonResult=result.getResult();
                    getView().showExitDiscount(exitDiscountAndReasonResult);
                }
            }

            @Override
            public void onRequestFailure(Response error) {
                if(getView()==null)return;
                if (getView()!=null&&error!=null){
                    // Loading is cleared only when error is non-null. A null error leaves it set.
                    getView().setLoading(false);
                    LogUtils.error("------AppointmentQuitIndexResult----------onRequestFailure------" + error.body());
                    HttpResponse httpResponse = (HttpResponse) error.body();
                    if (httpResponse!=null){
                        LogUtils.error("----AppointmentQuitIndexResult-httpResponse-----" + httpResponse.getStatus());
                        LogUtils.error("----AppointmentQuitIndexResult-httpResponse-----" + httpResponse.getResult());
                        LogUtils.error("----AppointmentQuitIndexResult-httpResponse-----" + httpResponse.getMsg());
                        // The body's message is shown only when error.body() gives a body.
                        // Otherwise the failure is only logged.
                        getView().showToast(httpResponse.getMsg());
                    }
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                if(getView()==null)return;
                getView().setLoading(false);
                // Toast text is the message with the code appended, e.g. "timeout" and 504 give
                // "timeout504".
                getView().showToast(message+code);
            }
        });
    }

}
