/*
 * Fetches the detail for one borrowId and borrowInvestId pair, and drives
 * BorrowInvestTtzDetailView from the reply. loadProjectInvestDetailTtz turns loading on and
 * enqueues getBorrowDetail, and each callback first checks that the view is still attached. A
 * non-null result goes to showInvestDetailTtz. A failure body's msg and an error's
 * message-plus-code both go to showMessage.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.BorrowInvestTtzDetailView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.BorrowInvestDetailTtzResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

/**
 * {{借款项目的投资结果详情}}
 */
public class ProjectInvestDetailTtzPresenter extends SimplePresenter<BorrowInvestTtzDetailView> implements InvestDetailsTtzPresenter{

    private static final String TAG = "ProjectInvestDetailsPresenter";

    /**
     * Each request made through the proxy below passes through SignInterceptor on this client,
     * until setHttpClient swaps in another client.
     */
    private HttpClient httpClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();

    /**
     * httpClient is declared above, so it is already initialized when this proxy is created from
     * it.
     */
    private AssetsService api = httpClient.create(AssetsService.class);

    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
        // The proxy is recreated from the new client so that later loads use it, and a request
        // already enqueued stays on the old proxy.
        this.api = httpClient.create(AssetsService.class);
    }

    /**
     * borrowId and borrowInvestId are passed unchanged to getBorrowDetail.
     */
    @Override
    public void loadProjectInvestDetailTtz(String borrowId, String borrowInvestId) {
        // Without a view, no request is sent and loading is never turned on.
        if (getView() == null) return;
        // Loading is turned on here and cleared by each callback.
        getView().setLoading(true);
        api.getBorrowDetail(borrowId, borrowInvestId).enqueue(new HttpCallback<HttpResponse<BorrowInvestDetailTtzResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<BorrowInvestDetailTtzResult> httpResponse) {
                // The view can detach before the reply arrives, so it is checked again before use.
                if(getView() == null) return;
                getView().setLoading(false);
                LogUtils.d("------BorrowInvestDetailResult----onRequestSuccess---------- " + httpResponse);
                // A null result clears loading without calling showInvestDetailTtz.
                if (getView() != null && httpResponse.getResult() != null) {
                    BorrowInvestDetailTtzResult result = httpResponse.getResult();
                    getView().showInvestDetailTtz(result);
                }
            }
            @Override
            public void onRequestFailure(Response response) {
                if(getView() == null) return;
                // If the response is null, loading is not cleared and no message is shown.
                if (getView() != null && response != null) {
                    getView().setLoading(false);
                    LogUtils.e("------BorrowInvestDetailResult----" + response.body());
                    // The body is cast to a raw HttpResponse. msg is shown through showMessage,
                    // and status and result appear only in the log.
                    HttpResponse httpResponse = (HttpResponse) response.body();
                    // When the response has no body, loading is still cleared and the body is
                    // logged, but no message is shown.
                    if (httpResponse != null) {
                        LogUtils.e("----BorrowInvestDetailResult-httpResponse-----" + httpResponse.getStatus());
                        LogUtils.e("----BorrowInvestDetailResult-httpResponse-----" + httpResponse.getResult());
                        LogUtils.e("----BorrowInvestDetailResult-httpResponse-----" + httpResponse.getMsg());
                        getView().showMessage(httpResponse.getMsg());
                    }
                }
            }
            @Override
            public void onRequestError(int errorCode, String msg) {
                if(getView() == null) return;
                // Unlike a failure, an error clears loading whenever the view is attached.
                getView().setLoading(false);
                // Message and code are joined directly, e.g. "timeout" with 504 shows
                // "timeout504".
                getView().showMessage(msg + errorCode);
            }
        });
    }
}
