/*
 * Fetches the investment detail for one project and investment, and drives BorrowInvestDetailView
 * from the reply. loadProjectInvestDetail turns loading on and enqueues getBorrowInvestDetail, and
 * each callback first checks that the view is still attached. A non-null result goes to
 * showInvestDetail. A failure body's msg and an error's message-plus-code both go to showToast.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.BorrowInvestDetailView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.BorrowInvestDetailResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

/**
 * {{借款项目的投资结果详情}}
 */
public class ProjectInvestDetailPresenter extends SimplePresenter<BorrowInvestDetailView> implements InvestDetailsPresenter{

    private static final String TAG = "ProjectInvestDetailsPresenter";

    /**
     * Built with SignInterceptor, so every call made through the proxy below passes through that
     * interceptor until setHttpClient replaces the client.
     */
    private HttpClient httpClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();

    /**
     * Field initializers run in declaration order, so httpClient is already built when this proxy
     * is created from it.
     */
    private AssetsService api = httpClient.create(AssetsService.class);

    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
        // Rebuilding the proxy is what makes the new client take effect, and a call that is
        // already enqueued keeps the proxy it was made from.
        this.api = httpClient.create(AssetsService.class);
    }

    /**
     * projectId and investId are passed unchanged to getBorrowInvestDetail.
     */
    @Override
    public void loadProjectInvestDetail(String projectId, String investId) {
        if (getView() == null) return;
        // Loading is turned on here and cleared in each callback.
        getView().setLoading(true);
        api.getBorrowInvestDetail(projectId, investId).enqueue(new HttpCallback<HttpResponse<BorrowInvestDetailResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<BorrowInvestDetailResult> httpResponse) {
                // The view may detach while the request is pending, so it is checked again.
                if(getView() == null) return;
                getView().setLoading(false);
                LogUtils.d("------BorrowInvestDetailResult----onRequestSuccess---------- " + httpResponse);
                // A null result clears loading without calling showInvestDetail.
                if (getView() != null && httpResponse.getResult() != null) {
                    BorrowInvestDetailResult result = httpResponse.getResult();
                    getView().showInvestDetail(result);
                }
            }
            @Override
            public void onRequestFailure(Response response) {
                if(getView() == null) return;
                // A null response skips both clearing loading and the message.
                if (getView() != null && response != null) {
                    getView().setLoading(false);
                    LogUtils.e("------BorrowInvestDetailResult----" + response.body());
                    // The failure body is cast to a raw HttpResponse. Only msg reaches the user as
                    // a toast, while status and result are only logged.
                    HttpResponse httpResponse = (HttpResponse) response.body();
                    // A response with no body still clears loading and is logged, but no toast
                    // appears.
                    if (httpResponse != null) {
                        LogUtils.e("----BorrowInvestDetailResult-httpResponse-----" + httpResponse.getStatus());
                        LogUtils.e("----BorrowInvestDetailResult-httpResponse-----" + httpResponse.getResult());
                        LogUtils.e("----BorrowInvestDetailResult-httpResponse-----" + httpResponse.getMsg());
                        getView().showToast(httpResponse.getMsg());
                    }
                }
            }
            @Override
            public void onRequestError(int errorCode, String msg) {
                if(getView() == null) return;
                // Unlike the failure path, an error clears loading whenever the view is still
                // attached.
                getView().setLoading(false);
                // Message and code are concatenated, e.g. "timeout" and 504 become "timeout504".
                getView().showToast(msg + errorCode);
            }
        });
    }
}
