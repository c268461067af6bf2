/*
 * Handles recharge in three requests. requestRecharge loads the recharge page data, and
 * requestRechargeCallBack submits an order number and reports the outcome. queryRechargeStatus
 * calls getTransferOpenStatus and turns the answer into a boolean for showProgress. All three use
 * one AssetsService created from an HttpClient with SignInterceptor, which setHttpClient can
 * replace. The first two show and hide the loading indicator and route all error text through
 * showMessage rather than a toast. The status query never touches the indicator. Every callback
 * returns early if the view has gone.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.RechargeView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.RechargeCallBackResult;
import com.mirito.activity.entity.RechargeResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.utils.LogUtils;
import retrofit2.Response;

/**
 *充值业务实现类
 */

public class RechargePresenter extends SimplePresenter<RechargeView> implements RechargeContract{

    private static final String TAG = RechargePresenter.class.getSimpleName();
    /**
     * Built before api, whose initializer depends on it; the declaration order of these two fields
     * matters.
     */
    private HttpClient httpClient = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    private AssetsService api= httpClient.create(AssetsService.class);

    /**
     * Replaces the client and the service together so every request started afterwards goes
     * through the new client.
     */
    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
        this.api = httpClient.create(AssetsService.class);
    }
    /**
     * 充值页面交互请求
     *
     */
    @Override
    public void requestRecharge() {
        // No view means no request and no loading indicator.
        if (getView() == null) return;
        //显示加载效果
        getView().showLoading(true);

        // clickRecharge takes no arguments; a non-null RechargeResult is shown through
        // showRechargeResult.
        api.clickRecharge().enqueue(new HttpCallback<HttpResponse<RechargeResult>>(){
            @Override
            public void onRequestSuccess(HttpResponse<RechargeResult> httpResponse) {

                if (getView() == null) return;

                getView().showLoading(false);
                LogUtils.info("------RechargeResult----onRequestSuccess---------- "+httpResponse);
                if (getView() != null && httpResponse.getResult() != null ) {
                    RechargeResult result = httpResponse.getResult();
                    getView().showRechargeResult(result);
                }
            }

            @Override
            public void onRequestFailure(Response<HttpResponse<RechargeResult>> httpResponse)   {
                if (getView() == null) return;

                // Loading is hidden first, before any check on the failed response.
                getView().showLoading(false);
                LogUtils.error("------RechargeResult----" + httpResponse.body().toString());
                if (getView() != null && httpResponse != null ) {
                    HttpResponse<RechargeResult> response=httpResponse.body();
                if(response!=null){
                    LogUtils.error("----RechargeResult-httpResponse-----"+response.getStatus());
                    LogUtils.error("----RechargeResult-httpResponse-----"+response.getResult());
                    LogUtils.error("----RechargeResult-httpResponse-----"+response.getMsg());
                    // The server text is shown through showMessage, and only when the failed
                    // response has a body.
                    getView().showMessage(response.getMsg());
                }
                }
            }

            @Override
            public void onRequestError(int errorcode, String errorMessage) {
                if (getView() == null) return;

                getView().showLoading(false);
                // Text and code are joined without a separator, so "timeout" and 504 yield
                // "timeout504".
                getView().showMessage(errorMessage + errorcode);
            }
        });
    }

    @Override
    public void requestRechargeCallBack(String orderNo) {
        if (getView() == null) return;

        getView().showLoading(true);
        // The order number is the only request parameter; a success with a non-null result goes to
        // showCallBack.
        api.recharge(orderNo).enqueue(new HttpCallback<HttpResponse<RechargeCallBackResult>>(){
            @Override
            public void onRequestSuccess(HttpResponse<RechargeCallBackResult> httpResponse) {

                if (getView() == null) return;

                getView().showLoading(false);
                LogUtils.info("------RechargeCallBackResult----onRequestSuccess---------- "+httpResponse);
                if (getView() != null && httpResponse.getResult() != null ) {
                    RechargeCallBackResult result = httpResponse.getResult();
                    getView().showCallBack(result);
                }
            }

            @Override
            public void onRequestFailure(Response<HttpResponse<RechargeCallBackResult>> httpResponse)   {
                if (getView() == null) return;

                getView().showLoading(false);
                LogUtils.error("------RechargeCallBackResult----" + httpResponse.body().toString());
                if (getView() != null && httpResponse != null ) {
                    HttpResponse<RechargeCallBackResult> response=httpResponse.body();
                    if(response!=null){
                        LogUtils.error("----RechargeCallBackResult-httpResponse-----"+response.getStatus());
                        LogUtils.error("----RechargeCallBackResult-httpResponse-----"+response.getResult());
                        LogUtils.error("----RechargeCallBackResult-httpResponse-----"+response.getMsg());

                        // status 5516 is shown through showMessage, as every other status
                        if(response.getStatus()==5516){
                            getView().showMessage(response.getMsg());
                        }else{
                            getView().showMessage(response.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onRequestError(int errorcode, String errorMessage) {
                if (getView() == null) return;
                getView().showLoading(false);
                getView().showMessage(errorMessage + errorcode);
            }
        });
    }

    @Override
    public void queryRechargeStatus() {
        if (getView() == null) return;
        // Typed as the raw HttpResponse, so getResult is untyped and is cast below. No loading
        // indicator is shown for this check.
        api.getTransferOpenStatus().enqueue(new HttpCallback<HttpResponse>(){
            @Override
            public void onRequestSuccess(HttpResponse httpResponse) {
                if (getView() == null) return;
                if (getView() != null && httpResponse.getResult() != null ) {
                    // The cast expects the result to arrive as a Double; any other runtime type
                    // throws ClassCastException here.
                    Double result = (Double) httpResponse.getResult();

                    // Only an exact 1.0 gives true; results such as 0.0, 2.0 or 1.5 all give
                    // false.
                    getView().showProgress(result==1.0);
                }
            }

            @Override
            public void onRequestFailure(Response<HttpResponse> httpResponse)   {
                if (getView() == null) return;
                // On failure, only the server message is shown, with no logging, and only when the
                // failed response has a body.
                if (httpResponse != null ) {

                    HttpResponse response=httpResponse.body();
                    if(response!=null){
                        getView().showMessage(response.getMsg());
                    }
                }
            }

            @Override
            public void onRequestError(int errorcode, String errorMessage) {
                if (getView() == null) return;
                // Error text and code are concatenated without a separator before being shown.
                getView().showMessage(errorMessage + errorcode);
            }
        });
    }
}
