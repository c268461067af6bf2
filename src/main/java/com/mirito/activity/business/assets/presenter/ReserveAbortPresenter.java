/*
 * Loads appointment-exit records for a quit id and cgt id, and cancels an appointment exit for the
 * same pair. Both report through a ReserveAbortRecordsView. Both requests use one AssetsService
 * created from an HttpClient with SignInterceptor. This class has no setter, so the client is
 * fixed once the presenter is built. Each call shows loading and enqueues; its callbacks re-check
 * the view, hide loading, then show the records, the raw response or a toast.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.ReserveAbortRecordsView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.ReserveAbortRecordsResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.utils.LogUtils;
import retrofit2.Response;

/**
 * @描述          预约退出记录
 */

public class ReserveAbortPresenter extends SimplePresenter<ReserveAbortRecordsView> implements ReserveAbortContract{
    /**
     * Declared above api because api's initializer reads it; reversing the two fields would leave
     * it null at that point.
     */
    private HttpClient httpClient = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    private AssetsService api= httpClient.create(AssetsService.class);

    /**
     * 预约退出记录页面交互请求
     *
     * @param quitId  退出id
     * @param cgtId   cgtId
     */
    @Override
    public void requestReserveAbortRecords(String quitId, String cgtId) {
        // No request is sent and no loading is shown when the view is absent.
        if (getView() == null) return;

        getView().showLoading(true);
        // Asynchronous: records arrive in onRequestSuccess, a rejected response in
        // onRequestFailure, and anything reported as a code and message in onRequestError.
        api.getAppointmentRecords(quitId,cgtId).enqueue(new HttpCallback<HttpResponse<ReserveAbortRecordsResult>>(){
            @Override
            public void onRequestSuccess(HttpResponse<ReserveAbortRecordsResult> httpResponse) {
                // Re-checked because the view can detach while the request is in flight.
                if (getView() == null) return;
                //关闭加载效果
                getView().showLoading(false);
                LogUtils.info("------ReserveAbortRecordsResult----onRequestSuccess---------- "+httpResponse);
                // A null result hides loading and leaves the records untouched.
                if (getView() != null && httpResponse.getResult() != null ) {
                    ReserveAbortRecordsResult reserveAbortRecords= httpResponse.getResult();
                    getView().showRecords(reserveAbortRecords);
                }
            }
            @Override
            public void onRequestFailure(Response<HttpResponse<ReserveAbortRecordsResult>> httpResponse) {
                if (getView() == null) return;

                if (getView() != null && httpResponse != null ) {

                    getView().showLoading(false);
                    LogUtils.error("------ReserveAbortRecordsResult----------onRequestFailure------" + httpResponse.body().toString());
                    HttpResponse<ReserveAbortRecordsResult> response=httpResponse.body();
                    // A toast with the server message appears only when the failed response has a
                    // body.
                    if(response!=null){
                        LogUtils.error("----ReserveAbortRecordsResult-httpResponse-----"+response.getStatus());
                        LogUtils.error("----ReserveAbortRecordsResult-httpResponse-----"+response.getResult());
                        LogUtils.error("----ReserveAbortRecordsResult-httpResponse-----"+response.getMsg());
                        getView().showToast(response.getMsg());
                    }
                }
            }

            @Override
            public void onRequestError(int errorcode, String errorMessage) {
                if (getView() == null) return;
                getView().showLoading(false);
                // Message and code are joined without a separator before the toast.
                getView().showToast(errorMessage + errorcode);

            }
        });
    }

    /**
     * 取消预约退出申请
     *
     * @param quitId    退出id
     * @param cgtId    cgtId
     */
    @Override
    public void abortReserve(String quitId, String cgtId) {
        if (getView() == null) return;
        //显示加载效果
        getView().showLoading(true);
        // Typed as the raw HttpResponse, so no result entity is read; the whole response is the
        // outcome.
        api.cancelAppointmentQuit(quitId,cgtId).enqueue(new HttpCallback<HttpResponse>(){
            @Override
            public void onRequestSuccess(HttpResponse httpResponse) {
                if (getView() == null) return;
                //关闭加载效果
                getView().showLoading(false);
                LogUtils.info("------AppointmentQuitIndexResult----onRequestSuccess---------- "+httpResponse);
                if (getView() != null && httpResponse != null ) {
                    // On success the full response, status and message included, is passed to
                    // showError rather than to a success-specific method.
                    getView().showError( httpResponse);
                }
            }
            @Override
            public void onRequestFailure(Response<HttpResponse> httpResponse) {
                if (getView() == null) return;

                if (getView() != null && httpResponse != null ) {

                    getView().showLoading(false);
                    LogUtils.error("------AppointmentQuitIndexResult----------onRequestFailure------" + httpResponse.body().toString());
                    HttpResponse response=httpResponse.body();
                    if(response!=null){
                        LogUtils.error("----AppointmentQuitIndexResult-httpResponse-----"+response.getStatus());
                        LogUtils.error("----AppointmentQuitIndexResult-httpResponse-----"+response.getResult());
                        LogUtils.error("----AppointmentQuitIndexResult-httpResponse-----"+response.getMsg());
                        // A rejected cancel shows the server message as a toast, but only when the
                        // failed response has a body.
                        getView().showToast(response.getMsg());
                    }
                }
            }
            @Override
            public void onRequestError(int errorcode, String errorMessage) {
                if (getView() == null) return;
                getView().showLoading(false);
                getView().showToast(errorMessage + errorcode);

            }
        });
    }
}
