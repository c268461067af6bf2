/*
 * Sends the two kinds of transfer submission through one AssetsService built from an HttpClient.
 * Each submission returns at once when no view is attached; otherwise it turns loading on and
 * enqueues its request. The callbacks check the view again and clear loading. They then pass the
 * CgtData to showMessage, or toast the server message, or toast the error text. setClient replaces
 * the client and rebuilds api together, so a submission uses it only if setClient was called
 * before that submission.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.InvestConfirmView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.CgtDataEntity;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

/**
 * Submits a transfer either in full or by share. Both calls pass getCgtData() of the result to
 * showMessage.
 */
public class DebtTransferNextPresenterImpl extends SimplePresenter<InvestConfirmView> implements DebtTransferNextPresenter {

    private static final String TAG = "WithdrawPresenter";

    /**
     * Each presenter builds its own client with a SignInterceptor added, and api is created from
     * this default client.
     */
    private HttpClient client = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    private AssetsService api = client.create(AssetsService.class);

    /**
     * api is derived from client, so both are replaced together. Setting client alone would leave
     * requests going through the old api.
     */
    public void setClient(HttpClient client) {
        this.client = client;
        this.api = client.create(AssetsService.class);
    }

    /**
     * 用于提交直接全额转让结果
     */
    @Override
    public void loadCgtData(final String discount,String investId,String projectType) {
        // With no view attached nothing is sent, and loading is never shown.
        if (getView() == null) return;

        getView().setLoading(true);
        // The method returns while the request runs, and the callbacks below handle the outcome.
        api.submitAssignmentDebt(discount,investId,projectType).enqueue(new HttpCallback<HttpResponse<CgtDataEntity>>() {
            @Override
            public void onRequestSuccess(HttpResponse<CgtDataEntity> result) {
                // The view is checked again because the request finishes later and the view may be
                // gone. A null view leaves the result unused.
                if (getView() == null) return;
                getView().setLoading(false);
                // With a null result, loading is cleared but showMessage is not called.
                if (result.getResult()!=null) {
                    CgtDataEntity cgtDataEntity = result.getResult();
                    getView().showMessage(cgtDataEntity.getCgtData());
                }
            }

            @Override
            public void onRequestFailure(Response error) {
                if (getView() == null) return;
                if (error!=null){
                    getView().setLoading(false);
                    // The error body is cast to the raw HttpResponse. A missing body means no
                    // toast is shown.
                    HttpResponse result = (HttpResponse) error.body();
                    if (result!=null){
                        getView().showToast(result.getMsg());
                    }

                }
            }

            @Override
            public void onRequestError(int code, String message) {
                if (getView() == null) return;
                getView().setLoading(false);
                // Joined without a separator: "timeout" and 504 give "timeout504".
                getView().showToast(message+code);
            }
        });
    }

    /**
     * 按份额转让的提交结果
     */
    @Override
    public void loadCgtDataByAccount(final String desc,String discount,String investId,String projectType) {
        if (getView() == null) return;

        getView().setLoading(true);
        // Works like loadCgtData, but desc comes first and the request is submitPlanQuickQuit.
        api.submitPlanQuickQuit(desc,discount,investId,projectType).enqueue(new HttpCallback<HttpResponse<CgtDataEntity>>() {
            @Override
            public void onRequestSuccess(HttpResponse<CgtDataEntity> result) {
                if (getView() == null) return;
                getView().setLoading(false);
                // As in loadCgtData, a null result clears loading without calling showMessage.
                if (result.getResult()!=null) {
                    CgtDataEntity cgtDataEntity = result.getResult();
                    getView().showMessage(cgtDataEntity.getCgtData());
                }
            }

            @Override
            public void onRequestFailure(Response error) {
                if (getView() == null) return;
                // Loading is cleared before error.body() is checked, so it goes off even when there
                // is no body to show.
                getView().setLoading(false);
                if (getView() != null && error.body()!=null){
                    HttpResponse httpResponse = (HttpResponse) error.body();
                    if (httpResponse != null){
                        // The status, result and message are logged before the message is shown as
                        // a toast.
                        LogUtils.error("----ProjectListResult-httpResponse-----" + httpResponse.getStatus());
                        LogUtils.error("----ProjectListResult-httpResponse-----" + httpResponse.getResult());
                        LogUtils.error("----ProjectListResult-httpResponse-----" + httpResponse.getMsg());
                        getView().showToast(httpResponse.getMsg());
                    }
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                if (getView() == null) return;
                getView().setLoading(false);
                getView().showToast(message+code);
            }
        });
    }


}
