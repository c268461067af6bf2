/*
 * Fetches the two repayment filter views for a plan. The month filter is requested by plan id and
 * repayment id, and the day detail by plan id and repayment time. Both requests share an
 * AssetsService made from an HttpClient, and setHttpClient can swap in another client. Each
 * request shows loading and enqueues. Its callbacks re-check the view, hide loading, and either
 * pass the typed result to the view or show a toast.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.RepaymentFilterView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.FilterByMonthEntity;
import com.mirito.activity.entity.RepaymentFilterDetailResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.utils.LogUtils;
import retrofit2.Response;

/**
 * @描述          赎回按月按日筛选器数据请求的实现
 */

public class RepaymentFilterPresenter  extends SimplePresenter<RepaymentFilterView> implements RepaymentFilterContract {
    private static final String TAG = RepaymentFilterPresenter.class.getSimpleName();
    /**
     * By default both filter requests go through a client built with SignInterceptor.
     */
    private HttpClient httpClient = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    /**
     * Created by its initializer from httpClient, which must therefore be declared above it;
     * reassigned only by setHttpClient.
     */
    private AssetsService api= httpClient.create(AssetsService.class);

    /**
     * Keeps httpClient and api in step; only requests started after this call use the new client.
     */
    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
        this.api = httpClient.create(AssetsService.class);
    }
    /**
     * 赎回按月筛选器页面交互请求
     *
     */
    @Override
    public void requestFilterByMonth(String planId, String repaymentId) {
        // With no attached view the request is skipped entirely.
        if (getView() == null) return;
        //显示加载效果
        getView().showLoading(true);
        // Passes plan id then repayment id to getFilterRepayment; the result is a
        // FilterByMonthEntity.
        api.getFilterRepayment(planId,repaymentId).enqueue(new HttpCallback<HttpResponse<FilterByMonthEntity>>(){
            @Override
            public void onRequestSuccess(HttpResponse<FilterByMonthEntity> httpResponse) {
                // The view may have detached during the request, so it is checked again before
                // use.
                if (getView() == null) return;
                getView().showLoading(false);
                LogUtils.info("------FilterByMonthEntity----onRequestSuccess---------- "+httpResponse);
                // The guard above already covers a missing view, so only the result is checked
                // here; a null result leaves the filter unchanged.
                if (httpResponse.getResult() != null ) {
                    FilterByMonthEntity filterByMonthEntity= httpResponse.getResult();
                    getView().showMonthFilter(filterByMonthEntity);
                }
            }

            @Override
            public void onRequestFailure(Response<HttpResponse<FilterByMonthEntity>> httpResponse)   {
                if (getView() == null) return;

                if (httpResponse != null ) {

                    getView().showLoading(false);
                    LogUtils.error("------FilterByMonthEntity----" + httpResponse.body().toString());
                    HttpResponse<FilterByMonthEntity> response=httpResponse.body();
                    // The server message becomes a toast only when the failed response carries a
                    // body.
                    if(response!=null){
                        LogUtils.error("----FilterByMonthEntity-httpResponse-----"+response.getStatus());
                        LogUtils.error("----FilterByMonthEntity-httpResponse-----"+response.getResult());
                        LogUtils.error("----FilterByMonthEntity-httpResponse-----"+response.getMsg());
                        getView().showToast(response.getMsg());
                    }
                }
            }

            @Override
            public void onRequestError(int errorcode, String errorMessage)  {
                if (getView() == null) return;

                getView().showLoading(false);
                // Message and code are concatenated directly, so "timeout" and 504 show as
                // "timeout504".
                getView().showToast(errorMessage + errorcode);
            }
        });
    }

    /**
     * 赎回按日筛选器页面交互请求
     */
    @Override
    public void requestRepaymentFilterDetail(String planId, String repaymentTime) {
        if (getView() == null) return;
        //显示加载效果
        getView().showLoading(true);
        // Uses plan id and repayment time; the result type is RepaymentFilterDetailResult, shown
        // through showFilterDetail.
        api.getRepaymentFilterDetail(planId,repaymentTime).enqueue(new HttpCallback<HttpResponse<RepaymentFilterDetailResult>>(){
            @Override
            public void onRequestSuccess(HttpResponse<RepaymentFilterDetailResult> httpResponse) {
                if (getView() == null) return;

                getView().showLoading(false);
                LogUtils.info("------RepaymentFilterDetailResult---------- "+httpResponse);
                if ( httpResponse.getResult() != null ) {
                    RepaymentFilterDetailResult repaymentFilterDetail =httpResponse.getResult();
                    getView().showFilterDetail(repaymentFilterDetail);
                }
            }

            @Override
            public void onRequestFailure(Response<HttpResponse<RepaymentFilterDetailResult>> httpResponse) {
                if (getView() == null) return;

                if (httpResponse != null ) {
                    getView().showLoading(false);
                    LogUtils.error("------RepaymentFilterDetailResult----" + httpResponse.body().toString());
                    HttpResponse<RepaymentFilterDetailResult> response=httpResponse.body();
                    // As in the month request, a body-less failure is logged but shows no toast.
                    if(response!=null){
                        LogUtils.error("----RepaymentFilterDetailResult-httpResponse-----"+response.getStatus());
                        LogUtils.error("----RepaymentFilterDetailResult-httpResponse-----"+response.getResult());
                        LogUtils.error("----RepaymentFilterDetailResult-httpResponse-----"+response.getMsg());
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
