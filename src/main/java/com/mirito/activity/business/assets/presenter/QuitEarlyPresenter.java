/*
 * Loads the one-click exit page for an exit id, then confirms the exit with a key id and an
 * obtained channel. Each typed result is handed to a FastAbortView. Both requests share one
 * AssetsService created from an HttpClient that carries SignInterceptor, and setHttpClient swaps
 * the client and the service together. Each call shows the loading indicator and enqueues. Its
 * callbacks re-check the view before hiding the indicator and showing either the typed result or a
 * toast.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.FastAbortView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.AssignmentDebtNextResult;
import com.mirito.activity.entity.PlanQuickQuitResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.utils.LogUtils;
import retrofit2.Response;

/**
 * @Name : QuitEarlyPresenter
 * @Description: 一键退出Presenter实现类
 */
public class QuitEarlyPresenter extends SimplePresenter<FastAbortView> implements AssetsModel {
    private static final String TAG = QuitEarlyPresenter.class.getSimpleName();
    /**
     * Must stay declared above api, because api's initializer reads this field; with the order
     * reversed it would still be null at that point.
     */
    private HttpClient httpClient = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    private AssetsService api = httpClient.create(AssetsService.class);

    /**
     * Rebuilds api from the given client so both fields point at the same client. Calls enqueued
     * before the swap were created by the previous service and are not affected.
     */
    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
        this.api = httpClient.create(AssetsService.class);
    }

    /**
     * 一键退出页面交互请求
     */
    @Override
    public void requestQuitEarly(String exitId) {
        // Returns without sending anything when no view is attached, so loading is never shown for
        // a call that cannot report back.
        if (getView() == null) return;
        //显示加载效果
        getView().showLoading(true);

        // enqueue is asynchronous; the outcome reaches one of the three callbacks below on a later
        // turn.
        api.getPlanQuickQuitIndex(exitId).enqueue(new HttpCallback<HttpResponse<PlanQuickQuitResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<PlanQuickQuitResult> httpResponse) {
                // Re-checked because the view can detach while the request is in flight.
                if (getView() == null) return;
                getView().showLoading(false);
                LogUtils.info("------PlanQuickQuitResult----onRequestSuccess---------- " + httpResponse);
                // A null result ends with loading hidden and nothing else shown.
                if (getView() != null && httpResponse.getResult() != null) {
                    PlanQuickQuitResult planQuickQuitResult = httpResponse.getResult();
                    getView().showPlanQuickQuit(planQuickQuitResult);
                }
            }

            @Override
            public void onRequestFailure(Response<HttpResponse<PlanQuickQuitResult>> httpResponse) {
                if (getView() == null) return;


                if (getView() != null && httpResponse != null) {
                    getView().showLoading(false);
                    LogUtils.error("------PlanQuickQuitResult----" + httpResponse.body().toString());
                    HttpResponse<PlanQuickQuitResult> response = httpResponse.body();
                    // The server message is shown only when the failed response carries a parsed
                    // body; otherwise the user sees nothing.
                    if (response != null) {
                        LogUtils.error("----PlanQuickQuitResult-httpResponse-----" + response.getStatus());
                        LogUtils.error("----PlanQuickQuitResult-httpResponse-----" + response.getResult());
                        LogUtils.error("----PlanQuickQuitResult-httpResponse-----" + response.getMsg());
                        getView().showToast(response.getMsg());
                    }
                }
            }

            @Override
            public void onRequestError(int errorcode, String errorMessage) {
                if (getView() == null) return;

                getView().showLoading(false);
                // Message and code are concatenated without a space, so "timeout" and 504 become
                // "timeout504".
                getView().showToast(errorMessage + errorcode);
            }
        });
    }

    @Override
    public void confirmQuitEarly(String exitId, String keyId, String obtainedChannel) {
        if (getView() == null) return;
        //显示加载效果
        getView().showLoading(true);

        // Sends the exit id, key id and obtained channel in that order. A successful
        // AssignmentDebtNextResult is passed to showAssignmentDebtNext rather than to the page
        // display.
        api.getPlanQuickQuitConfirm(exitId, keyId, obtainedChannel).enqueue(new HttpCallback<HttpResponse<AssignmentDebtNextResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<AssignmentDebtNextResult> httpResponse) {
                if (getView() == null) return;
                getView().showLoading(false);
                LogUtils.info("------PlanQuickQuitConfirm----onRequestSuccess---------- " + httpResponse);
                if (getView() != null && httpResponse.getResult() != null) {
                    AssignmentDebtNextResult assignmentDebtNextResult = httpResponse.getResult();
                    getView().showAssignmentDebtNext(assignmentDebtNextResult);
                }
            }

            @Override
            public void onRequestFailure(Response<HttpResponse<AssignmentDebtNextResult>> httpResponse) {
                if (getView() == null) return;

                if (getView() != null && httpResponse != null) {
                    getView().showLoading(false);
                    LogUtils.error("------PlanQuickQuitConfirm----" + httpResponse.body().toString());
                    HttpResponse<AssignmentDebtNextResult> response = httpResponse.body();
                    if (response != null) {
                        LogUtils.error("----PlanQuickQuitConfirm-httpResponse-----" + response.getStatus());
                        LogUtils.error("----PlanQuickQuitConfirm-httpResponse-----" + response.getResult());
                        LogUtils.error("----PlanQuickQuitConfirm-httpResponse-----" + response.getMsg());
                        // Uses the same toast rule as the page request: the server message appears
                        // only when the failed response has a body.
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
