/*
 * Loads the repayment overview and the repayment detail for one month, passing each to a
 * RepaymentDetailView. The two loads handle state differently. The overview shows no loading
 * indicator and sets the failed state on failure. The monthly detail turns loading on and off and
 * does not call onLoadFailure. Both show the network-error state on network errors, and both check
 * the view again in each callback before using it.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.RepaymentDetailView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.RepaymentDetailResult;
import com.mirito.activity.entity.RepaymentIndexResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

/**
 * 回款详情
 */

public class RepaymentPresenter extends SimplePresenter<RepaymentDetailView> implements RepaymentContract{

    /**
     * The api is created from this SignInterceptor client. Both fields belong to this presenter
     * instance.
     */
    private HttpClient client = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    private AssetsService api = client.create(AssetsService.class);
    @Override
    public void loadRepaymentIndex() {
        if(getView()==null){
            return;
        }
        // No setLoading call is made for this request, so no callback needs to clear it.
        api.getRepaymentIndex().enqueue(new HttpCallback<HttpResponse<RepaymentIndexResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<RepaymentIndexResult> result) {
                if(getView()==null)return;
                LogUtils.debug("------RepaymentIndexResult----onRequestSuccess---------- " + result);
                // A null result is neither shown nor logged beyond the first debug line.
                if (result.getResult()!=null){
                    RepaymentIndexResult myRepaymentEntity = result.getResult();
                    LogUtils.debug("------RepaymentIndexResult----onRequestSuccess---------- "+myRepaymentEntity.toString());
                    getView().showRepaymentIndex(myRepaymentEntity);
                }
            }

            @Override
            public void onRequestFailure(Response error) {
                if(getView()==null)return;
                if (error!=null){
                    // The failed state is set before the body is checked, so it appears even when
                    // no message follows.
                    getView().onLoadFailure();
                    LogUtils.error("------MyRepaymentEntity----" + error.body());
                    HttpResponse httpResponse = (HttpResponse) error.body();
                    if (httpResponse!=null){
                        LogUtils.error("----MyRepaymentEntity-httpResponse-----" + httpResponse.getStatus());
                        LogUtils.error("----MyRepaymentEntity-httpResponse-----" + httpResponse.getResult());
                        LogUtils.error("----MyRepaymentEntity-httpResponse-----" + httpResponse.getMsg());
                        getView().showToast(httpResponse.getMsg());
                    }

                }

            }

            @Override
            public void onRequestError(int code, String message) {
                if(getView()==null)return;
                // The net-error state is shown first, then a toast of message plus code, e.g.
                // "timeout" and 504 give "timeout504".
                getView().showNetError();
                getView().showToast(message+code);
            }
        });
    }

    @Override
    public void loadRepaymentDetail(String yearMonth) {
        if(getView()==null){
            return;
        }
        getView().setLoading(true);
        // yearMonth is passed to getRepaymentDetail unchanged.
        api.getRepaymentDetail(yearMonth).enqueue(new HttpCallback<HttpResponse<RepaymentDetailResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<RepaymentDetailResult> result) {
                if(getView()==null)return;
                getView().setLoading(false);
                LogUtils.debug("------RepaymentDetailResult---------- " + result);
                // A null result clears loading but shows no detail.
                if (result.getResult()!=null){
                    RepaymentDetailResult repaymentDetailResult = result.getResult();
                    getView().showRepaymentDetail(repaymentDetailResult);
                }
            }

            @Override
            public void onRequestFailure(Response error) {
                if(getView()==null)return;
                if (error!=null){
                    // Loading is cleared only when error is non-null. Unlike loadRepaymentIndex,
                    // this failure path does not call onLoadFailure.
                    getView().setLoading(false);
                    LogUtils.error("------RepaymentDetailResult----" + error.body());
                    HttpResponse httpResponse = (HttpResponse) error.body();
                    if (httpResponse!=null){
                        LogUtils.error("----RepaymentDetailResult-httpResponse-----" + httpResponse.getStatus());
                        LogUtils.error("----RepaymentDetailResult-httpResponse-----" + httpResponse.getResult());
                        LogUtils.error("----RepaymentDetailResult-httpResponse-----" + httpResponse.getMsg());
                        getView().showToast(httpResponse.getMsg());
                    }

                }
            }

            @Override
            public void onRequestError(int code, String message) {
                if(getView()==null)return;
                getView().setLoading(false);
                // This path both clears loading and shows the net-error state before the toast.
                getView().showNetError();
                getView().showToast(message+code);
            }
        });

    }
}
