/*
 * Sends a quick-quit submission for a project, plan and order through a signed HTTP client and
 * reports the outcome to a CgtDataView. The constructor builds the client and the AssetsService
 * once per presenter. loadCgtData turns the view's loading state on, then enqueues the request.
 * Each of the three callbacks re-checks the view, because it may have detached while the request
 * was in flight. Success shows the result entity, failure shows the server message from the error
 * body, and a transport error shows the message with the status code.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.CgtDataView;
import com.mirito.activity.entity.CgtDataEntity;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

/**
 * 快速赎回page
 */

public class FastAbortPresenter extends SimplePresenter<CgtDataView> implements FastAbortContract {
    private HttpClient httpClient;
    private AssetsService service;

    public FastAbortPresenter() {
        // The SignInterceptor added here applies to every request made through this client.
        httpClient = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
        service = httpClient.create(AssetsService.class);
    }

    @Override
    public void loadCgtData(final String projectId, final String planId, final String orderId,final String appCgtAmount) {
        // With no view attached, nothing is sent and loading is never switched on.
        if (getView() == null)
            return;
        getView().setLoading(true);
        service.submitPlanQuickQuit(projectId, planId, orderId,appCgtAmount)
                .enqueue(new HttpCallback<HttpResponse<CgtDataEntity>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<CgtDataEntity> cgtResult) {
                        if (getView() == null)
                            return;
                        getView().setLoading(false);
                        LogUtils.info("------AppointmentQuitIndexResult----onRequestSuccess---------- " + cgtResult);
                        //请求响应
                        if (getView() != null && cgtResult.getResult() != null) {
                            CgtDataEntity cgtData = cgtResult.getResult();
                            getView().showCgtData(cgtData);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        if (getView() == null)
                            return;
                        if (getView() != null && error != null) {
                            getView().setLoading(false);
                            LogUtils.debug("------AppointmentQuitIndexResult----------onRequestFailure------" + error.body());

                            // The raw error body is cast to HttpResponse to read the server's
                            // message; a null body ends handling without a toast.
                            HttpResponse httpResponse = (HttpResponse) error.body();
                            if (httpResponse != null) {
                                LogUtils.debug("----AppointmentQuitIndexResult-httpResponse-----" + httpResponse.getStatus());
                                LogUtils.debug("----AppointmentQuitIndexResult-httpResponse-----" + httpResponse.getResult());
                                LogUtils.debug("----AppointmentQuitIndexResult-httpResponse-----" + httpResponse.getMsg());
                                getView().showToast(httpResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onRequestError(int statusCode, String message) {
                        if (getView() == null)
                            return;
                        getView().setLoading(false);
                        // The code is appended directly to the message; for example, "timeout"
                        // with 504 shows "timeout504".
                        getView().showToast(message + statusCode);
                    }
                });

    }
}
