/*
 * Drives the appointment-exit screen: one request loads the exit page data for an exit id and cgt
 * id, and the other submits the exit for the same pair. Both requests go through one AssetsService
 * built on an HttpClient with SignInterceptor. They run asynchronously and report back only
 * through the attached AppointmentQuitView. Each request turns the loading indicator on before
 * enqueuing. Each callback checks for a detached view first, so a response that arrives after the
 * view is gone is dropped.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.AppointmentQuitView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.AppointmentQuitIndexResult;
import com.mirito.activity.entity.CgtDataEntity;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.utils.LogUtils;
import retrofit2.Response;

/**
 * @description：    预约退出 Presenter
 */


public class AppointmentQuitPresenter extends SimplePresenter<AppointmentQuitView> implements AppointmentQuitContract{
    /**
     * Declared before api because field initializers run in textual order; if this field moved
     * below api, api would be created from a null client.
     */
    private HttpClient httpClient = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    /**
     * Shared by both requests and fixed for the life of the presenter, since this class has no way
     * to replace the client.
     */
    private AssetsService api= httpClient.create(AssetsService.class);

    /**
     * 预约退出主页交互请求
     */
    @Override
    public void requestAppointmentQuitIndex(String exitId, String cgtId) {
        // Without a view there is nothing to report to, so no request is sent and loading is never
        // turned on.
        if (getView() == null) return;
        //显示加载效果
        getView().showLoading(true);
        // enqueue returns at once. The outcome arrives later in onRequestSuccess with the parsed
        // body, in onRequestFailure with the raw Retrofit response, or in onRequestError with a
        // code and text.
        api.getAppointmentQuitIndex(exitId,cgtId).enqueue(new HttpCallback<HttpResponse<AppointmentQuitIndexResult>>(){
            @Override
            public void onRequestSuccess(HttpResponse<AppointmentQuitIndexResult> httpResponse) {
                // The view may detach while the request is in flight, so every callback checks
                // again before touching it.
                if (getView() == null) return;

                getView().showLoading(false);
                LogUtils.info("------AppointmentQuitIndexResult----onRequestSuccess---------- "+httpResponse);
                // A success whose result is null hides the loading indicator but leaves the page
                // unchanged.
                if (getView() != null && httpResponse.getResult() != null ) {
                    AppointmentQuitIndexResult appointmentQuitIndex= httpResponse.getResult();
                    getView().showIndex(appointmentQuitIndex);

                }
            }

            @Override
            public void onRequestFailure(Response<HttpResponse<AppointmentQuitIndexResult>> httpResponse) {
                if (getView() == null) return;

                if (getView() != null && httpResponse != null ) {

                    getView().showLoading(false);
                    LogUtils.error("------AppointmentQuitIndexResult----------onRequestFailure------" + httpResponse.body().toString());
                    HttpResponse<AppointmentQuitIndexResult> response=httpResponse.body();
                    // The body of a failed response may be null; the server message reaches the
                    // user as a toast only when the body is present.
                    if(response!=null){
                        LogUtils.error("----AppointmentQuitIndexResult-httpResponse-----"+response.getStatus());
                        LogUtils.error("----AppointmentQuitIndexResult-httpResponse-----"+response.getResult());
                        LogUtils.error("----AppointmentQuitIndexResult-httpResponse-----"+response.getMsg());
                        getView().showToast(response.getMsg());
                    }
                }
            }

            @Override
            public void onRequestError(int errorcode, String errorMessage) {
                if (getView() == null) return;

                getView().showLoading(false);
                // Text and code are joined with no separator, so the message "timeout" with code
                // 504 is shown as "timeout504".
                getView().showToast(errorMessage + errorcode);
            }
        });
    }

    /**
     * 提交预约退出结果交互请求
     */
    @Override
    public void raiseAppointmentQuit(String exitId, String cgtId) {
        if (getView() == null) return;
        //显示加载效果
        getView().showLoading(true);
        // Follows the same callback pattern as the index request, but the result type is
        // CgtDataEntity and outcomes go to showMessage and showError rather than showIndex and
        // showToast.
        api.submitAppointmentQuit(exitId,cgtId).enqueue(new HttpCallback<HttpResponse<CgtDataEntity>>(){
            @Override
            public void onRequestSuccess(HttpResponse<CgtDataEntity> httpResponse) {
                if (getView() == null) return;

                getView().showLoading(false);
                LogUtils.info("------raiseAppointmentQuit----onRequestSuccess---------- " + httpResponse);
                if (getView() != null && httpResponse.getResult() != null) {
                    // Only the cgtData field of the result is passed to the view.
                    getView().showMessage( httpResponse.getResult().getCgtData());
                }
            }

            @Override
            public void onRequestFailure(Response<HttpResponse<CgtDataEntity>> httpResponse) {
                if (getView() == null) return;

                if (getView() != null && httpResponse != null ) {

                    getView().showLoading(false);
                    LogUtils.error("------raiseAppointmentQuit----------onRequestFailure------" + httpResponse.body().toString());
                    HttpResponse<CgtDataEntity> response=httpResponse.body();
                    if(response!=null){
                        // The whole response object, not only its message, goes to showError,
                        // before the fields are logged.
                        getView().showError(response);
                        LogUtils.error("----raiseAppointmentQuit-httpResponse-----"+response.getStatus());
                        LogUtils.error("----raiseAppointmentQuit-httpResponse-----"+response.getResult());
                        LogUtils.error("----raiseAppointmentQuit-httpResponse-----"+response.getMsg());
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
