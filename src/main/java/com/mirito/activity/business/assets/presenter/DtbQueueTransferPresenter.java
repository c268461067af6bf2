/*
 * Loads investment plan details, joins the manual transfer queue, and changes a plan's status,
 * reporting each to a ManualTransferView. All three methods follow one pattern. They return if no
 * view is attached, turn loading on, and enqueue a call on the shared AssetsService. The callbacks
 * check the view again and turn loading off before any other step. Messages go to the view through
 * showMessage instead of a toast. setClient swaps the client and api, and the change affects only
 * calls made after it.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.ManualTransferView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.ManualTransferResult;
import com.mirito.activity.entity.NewInvestPlanDetails;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

/**
 * Handles plan details, joining the transfer queue, and plan status changes. Unlike most
 * presenters here, failures also call onLoadFailure and network errors call showNetError.
 */
public class DtbQueueTransferPresenter extends SimplePresenter<ManualTransferView> implements DtbQueueTransferContract {

    private static final String TAG = "DtbQueueTransferPresenter";

    private HttpClient client = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    private AssetsService api = client.create(AssetsService.class);

    /**
     * Rebuilds the api from the given client. A call already in flight still reports to its own
     * callback.
     */
    public void setClient(HttpClient client) {
        this.client = client;
        this.api = client.create(AssetsService.class);
    }

    @Override
    public void loadNewInvestPlanDetails(String planNoEncode, String paramJson, String timeState) {
        if (getView() == null) return;
        getView().setLoading(true);
        // The encoded plan number, JSON and timeState are passed to getNewInvestPlanDetails
        // unchanged.
        api.getNewInvestPlanDetails(planNoEncode,paramJson,timeState).enqueue(new HttpCallback<HttpResponse<NewInvestPlanDetails>>() {
            @Override
            public void onRequestSuccess(HttpResponse<NewInvestPlanDetails> result) {
                if(getView()==null)return;
                getView().setLoading(false);
                LogUtils.debug("------NewInvestPlanDetails----onRequestSuccess---------- " + result);
                // When the result is null, loading is turned off and nothing else is shown.
                if (result.getResult()!=null){
                    NewInvestPlanDetails newInvestPlanDetails = result.getResult();
                    getView().showInvestPlanDetails(newInvestPlanDetails);
                }
            }

            @Override
            public void onRequestFailure(Response error) {
                if (getView() == null) return;
                // Loading is cleared before the null check on error, so here a null error still
                // turns loading off, unlike in the other presenters, where this happens inside the
                // check.
                getView().setLoading(false);

                if (error!=null&&getView()!=null){
                    // The failed state is set before the body is read, so it shows even when there
                    // is no body or no message.
                    getView().onLoadFailure();
                    LogUtils.error("------NewInvestPlanDetails----"+error.body());
                    HttpResponse httpResponse = (HttpResponse) error.body();
                    if (httpResponse!=null){
                        LogUtils.error("----NewInvestPlanDetails-httpResponse-----" + httpResponse.getStatus());
                        LogUtils.error("----NewInvestPlanDetails-httpResponse-----" + httpResponse.getResult());
                        LogUtils.error("----NewInvestPlanDetails-httpResponse-----" + httpResponse.getMsg());
                        getView().showMessage(httpResponse.getMsg());
                    }
                }

            }

            @Override
            public void onRequestError(int code, String message) {
                if (getView() == null) return;
                getView().setLoading(false);
                // The network-error state comes first, then the message with the code appended,
                // e.g. "timeout" and 504 give "timeout504".
                getView().showNetError();
                getView().showMessage(message+code);
            }
        });
    }

    /**
     * 加入债权转让
     * @param timeState
     */
    @Override
    public void loadManualTransfer(String timeState) {
        if (getView() == null) return;
        getView().setLoading(true);
        api.manualTransfer(timeState).enqueue(new HttpCallback<HttpResponse<ManualTransferResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<ManualTransferResult> result) {
                if (getView() == null) return;
                getView().setLoading(false);
                // String.valueOf keeps the log line working when the result is null, printing
                // "null".
                LogUtils.debug("------ManualTransferResult---------- " + String.valueOf(result.getResult()));
                // A null result clears loading but leaves the transfer data unshown.
                if (getView()!=null&&result.getResult()!=null){
                    ManualTransferResult transferResult = result.getResult();
                    getView().showManualTransfer(transferResult);
                }
            }

            @Override
            public void onRequestFailure(Response error) {
                if (getView() == null) return;
                getView().setLoading(false);

                if (error!=null&&getView()!=null){
                    // As in loadNewInvestPlanDetails, the failed state is set whether or not a
                    // body follows.
                    getView().onLoadFailure();
                    LogUtils.error("------ManualTransferResult----"+error.body());
                    HttpResponse httpResponse = (HttpResponse) error.body();
                    if (httpResponse!=null){
                        LogUtils.error("----ManualTransferResult-----" + httpResponse.getStatus());
                        LogUtils.error("----ManualTransferResult-----" + httpResponse.getResult());
                        LogUtils.error("----ManualTransferResult-----" + httpResponse.getMsg());
                        getView().showMessage(httpResponse.getMsg());
                    }
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                if (getView() == null) return;

                getView().setLoading(false);
                getView().showNetError();
                getView().showMessage(message+code);
            }
        });
    }

    /**
     * The flag is passed to changePlanStatus unchanged. The callback is typed on the raw
     * HttpResponse, so the result is an untyped object.
     */
    @Override
    public void changePlanStatus(String timeEncode, String ChanagePlanStatusJson, int flag) {
        if (getView()==null)return;
        getView().setLoading(true);
        api.changePlanStatus(timeEncode,ChanagePlanStatusJson,flag).enqueue(new HttpCallback<HttpResponse>() {
            @Override
            public void onRequestSuccess(HttpResponse result) {
                if (getView() == null) return;
                getView().setLoading(false);
                LogUtils.debug("------changePlanStatus---------- " + result.getResult());
                if (getView()!=null&&result.getResult()!=null){
                    // On success, the result object's toString is shown as the message. A null
                    // result shows no message, though loading is still cleared.
                    getView().showMessage(result.getResult().toString());
                }
            }

            @Override
            public void onRequestFailure(Response error) {
                if (getView()==null)return;
                getView().setLoading(false);
                if (error!=null&&getView()!=null){
                    // The failed state comes first. A message follows only when error.body() gives a
                    // body.
                    getView().onLoadFailure();
                    LogUtils.error("------changePlanStatus----"+error.body());
                    HttpResponse httpResponse = (HttpResponse) error.body();
                    if (httpResponse!=null){
                        LogUtils.error("----changePlanStatus-----" + httpResponse.getStatus());
                        LogUtils.error("----changePlanStatus-----" + httpResponse.getResult());
                        LogUtils.error("----changePlanStatus-----" + httpResponse.getMsg());
                        getView().showMessage(httpResponse.getMsg());
                    }
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                if (getView()==null)return;
                getView().setLoading(false);
                // Same order as the other network-error paths: net-error state, then message plus
                // code.
                getView().showNetError();
                getView().showMessage(message+code);
            }
        });
    }

}
