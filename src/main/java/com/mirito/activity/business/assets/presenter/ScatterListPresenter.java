/*
 * Loads a list of match targets filtered by exitid, exitgtid, exittime and searchInfo, and hands
 * it to a MatchTargetView. One AssetsService built from an HttpClient with SignInterceptor serves
 * the request, and setHttpClient swaps both together. No loading indicator is used. Instead, the
 * callbacks put the view into a list, empty, load-failure or network-error state, and each
 * callback returns early if the view has been detached.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.MatchTargetView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.MatchTargetListResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.utils.LogUtils;
import retrofit2.Response;

/**
 * @描述          打散列表
 */

public class ScatterListPresenter  extends SimplePresenter<MatchTargetView> implements ExitedRecordsContract {
    private static final String TAG = ScatterListPresenter.class.getSimpleName();
    /**
     * Declared above api, whose initializer reads it; the field order must be kept.
     */
    private HttpClient httpClient = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    private AssetsService api= httpClient.create(AssetsService.class);

    /**
     * Replaces the client and rebuilds api from it so later requests use the new client.
     */
    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
        this.api = httpClient.create(AssetsService.class);
    }



    /**
     * 已退出记录页面交互请求
     */
    @Override
    public void requestScatterList(String exitid, String exitgtid,
                                 String exittime, String searchInfo ) {
        if (getView() == null) return;

        // The four parameters are passed through unchanged in the order received, with no loading
        // indicator shown first.
        api.getMatchTargetList(exitid,exitgtid,exittime,searchInfo).enqueue(new HttpCallback<HttpResponse<MatchTargetListResult>>(){
            @Override
            public void onRequestSuccess(HttpResponse<MatchTargetListResult> httpResponse) {
                if (getView() == null) return;

                LogUtils.info("------MatchTargetListResult----onRequestSuccess---------- "+httpResponse);
                if (getView() != null && httpResponse.getResult() != null ) {
                    MatchTargetListResult listResult= httpResponse.getResult();
                    // The list is shown first, even when it is empty, and the empty state is then
                    // applied on top.
                    getView().showTargetList(listResult);
                    // Only a non-null list of size zero triggers showContentState; a null list is
                    // shown without the empty state.
                    if(listResult!=null&&listResult.getList()!=null&&listResult.getList().size()==0){
    getView().showContentState();
            }

                }
            }

            @Override
            public void onRequestFailure(Response<HttpResponse<MatchTargetListResult>> httpResponse) {
                if (getView() == null) return;


                LogUtils.error("------MatchTargetListResult----" + httpResponse.body().toString());
                // The load failure state and a message are shown only when the failure carries a
                // body.
                if (getView() != null && httpResponse.body() != null ) {
                    // onLoadFailure is called before the toast, so the failure state is set even
                    // if the message is blank.
                    getView().onLoadFailure();
                    HttpResponse<MatchTargetListResult> response=httpResponse.body();
                    if(response!=null){
                        LogUtils.error("----MatchTargetListResult-httpResponse-----"+response.getStatus());
                        LogUtils.error("----MatchTargetListResult-httpResponse-----"+response.getResult());
                        LogUtils.error("----MatchTargetListResult-httpResponse-----"+response.getMsg());
                        getView().showToast(response.getMsg());
                    }
                }
            }

            @Override
            public void onRequestError(int errorcode, String errorMessage)  {
                if (getView() == null) return;

                // showNetError runs before the message is shown; the message is the error text with the
                // code appended.
                getView().showNetError();
                getView().showToast(errorMessage + errorcode);

            }
        });
    }
}
