/*
 * Loads the list of held claims that can be continued or transferred, and submits the two kinds of
 * renewal request for them, reporting to a ContinuePriorListView. Each public method first checks
 * that a view is attached, then enqueues a call on the AssetsService held in this instance. Each
 * callback checks the view again before touching it, because the view can be gone by the time the
 * call returns. None of the three methods shows or clears a loading indicator. The two submit
 * methods report their outcome through showContinuePriorResult, with true on success and false on
 * a failure that has a body.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.ContinuePriorListView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.ContinuePriorListResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

/**
 * 持有债权续投/转让
 */

public class ContinuePriorPresenter extends SimplePresenter<ContinuePriorListView> implements ContinuePriorContract{

    /**
     * Field initialisers run in declaration order, so this client, built with a SignInterceptor,
     * exists before the api below is created from it.
     */
    private HttpClient client = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    private AssetsService api = client.create(AssetsService.class);
    @Override
    public void loadContinueInvestList(String timeState) {
        // With no view attached, the method returns without sending any request.
        if (getView() == null) return;
        api.getPrecedenceTransferList(timeState).enqueue(new HttpCallback<HttpResponse<ContinuePriorListResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<ContinuePriorListResult> result) {
                if(getView()==null)return;
                LogUtils.debug("------getContinueInvestList----onRequestSuccess---------- " + result);
                // A null result leaves the view as it was: no list is shown and no failure state
                // is set.
                if (getView()!=null&&result.getResult()!=null){
                    ContinuePriorListResult continuePriorListResult = result.getResult();
                    getView().showContinuePriorList(continuePriorListResult);
                }
            }

            @Override
            public void onRequestFailure(Response error) {
                if(getView()==null)return;
                LogUtils.debug("------getContinueInvestList----onRequestFailure---------- " + error);
                // If error.body() is null, neither the failed state nor a message is shown.
                if (getView()!=null&&error.body()!=null){
                    getView().onLoadFailure();
                    // The value of error.body() is cast to HttpResponse, so anything of another type
                    // throws here.
                    HttpResponse httpResponse = (HttpResponse) error.body();
                    if (httpResponse!=null) {
                        getView().showToast(httpResponse.getMsg());
                    }
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                if(getView()==null)return;
                // The network-error state is set first, then a toast of the message with the code
                // appended, e.g. "timeout" and 504 give "timeout504".
                getView().showNetError();
                getView().showToast(message+code);
            }
        });
    }

    /**
     * Sends timeState, the JSON and the plan through renewalInvest. The body of a successful
     * response is not read.
     */
    @Override
    public void submitPayment(String timeState, String PrecedenceTransferJson, String PrecedenceTransferPlan) {
        if(getView()==null)return;

        api.renewalInvest(timeState,PrecedenceTransferJson,PrecedenceTransferPlan).enqueue(new HttpCallback<HttpResponse>() {

            @Override
            public void onRequestSuccess(HttpResponse result) {
                if(getView()==null)return;
                LogUtils.debug("------getContinueInvestList----onRequestSuccess---------- " + result);
                if (getView()!=null){
                    // Success is reported as true with an empty message whatever the response
                    // holds.
                    getView().showContinuePriorResult(true,"");
                }
            }

            @Override
            public void onRequestFailure(Response error) {
                if(getView()==null)return;
                LogUtils.debug("------getContinueInvestList----onRequestFailure---------- " + error);
                if (getView()!=null&&error.body()!=null){
                    HttpResponse httpResponse = (HttpResponse) error.body();
                    if (httpResponse!=null){
                        getView().showToast(httpResponse.getMsg());
                        // The false result is reported only after the server message is shown, and
                        // only when the failure has a body.
                        getView().showContinuePriorResult(false,"");
                    }
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                if(getView()==null)return;

                // A network error gives only a toast, so showContinuePriorResult is not called and
                // the view gets no false result.
                getView().showToast(message+code);
            }
        });
    }

    /**
     * Same callback handling as submitPayment, but the request goes through
     * renewalInvestWithVoucher with the voucher id and payment password in place of the plan.
     */
    @Override
    public void submitTransfer(String timeState, String PrecedenceTransferJson, String InvestVoucherID, String PaymentPwd) {
        if(getView()==null)return;
        api.renewalInvestWithVoucher(timeState,PrecedenceTransferJson,InvestVoucherID,PaymentPwd).enqueue(new HttpCallback<HttpResponse>() {

            @Override
            public void onRequestSuccess(HttpResponse result) {
                if(getView()==null)return;
                LogUtils.debug("------getContinueInvestList----onRequestSuccess---------- " + result);
                if (getView()!=null){
                    getView().showContinuePriorResult(true,"");
                }
            }

            @Override
            public void onRequestFailure(Response error) {
                if(getView()==null)return;
                LogUtils.debug("------getContinueInvestList----onRequestFailure---------- " + error);
                if (getView()!=null&&error.body()!=null){
                    HttpResponse httpResponse = (HttpResponse) error.body();
                    if (httpResponse!=null){
                        getView().showToast(httpResponse.getMsg());
                        getView().showContinuePriorResult(false,"");
                    }
                }
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                if(getView()==null)return;
                // As in submitPayment, only a toast of message plus code is shown here, e.g.
                // "fail" and 400 give "fail400".
                getView().showToast(message+errorCode);
            }
        });

    }
}
