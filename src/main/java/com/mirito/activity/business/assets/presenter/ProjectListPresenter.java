/*
 * Loads projects for one userCouponId into ProjectListView2, with curPage and pageSize passed
 * along and no loading indicator. loadProjectList enqueues getUserInvestListForVoucher only while
 * a view is attached, and each callback checks the view again. A non-null result goes to
 * showProjectList, and a failure with a body calls onLoadFailure and toasts the server msg. A
 * transport error shows the empty state and toasts message plus code.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.ProjectListView2;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.ProjectListResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

/**
 * 描述：投资用户投资详情
 */
public class ProjectListPresenter extends SimplePresenter<ProjectListView2> implements ProjectListContract {

    private static final String TAG = "ProjectListPresenter";

    /**
     * Every request through the proxy below passes through SignInterceptor until setHttpClient
     * installs a different client.
     */
    private HttpClient httpClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();

    /**
     * httpClient is initialized first because it is declared first, so this proxy is built from
     * it.
     */
    private AssetsService api = httpClient.create(AssetsService.class);

    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
        // Recreating the proxy makes subsequent loads use the new client, and calls already
        // enqueued keep the previous one.
        this.api = httpClient.create(AssetsService.class);
    }

    /**
     * curPage and pageSize are strings and are sent unchanged, with no range check.
     */
    @Override
    public void loadProjectList(String userCouponId, String curPage, String pageSize) {
        if (getView() == null) return;
        // No loading state is set for this request.
        api.getUserInvestListForVoucher(userCouponId, curPage, pageSize).enqueue(new HttpCallback<HttpResponse<ProjectListResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<ProjectListResult> httpResponse) {
                // The view is rechecked because it can detach before the reply arrives.
                if(getView() == null) return;
                LogUtils.d("------ProjectListResult----onRequestSuccess---------- " + httpResponse);
                // A null result leaves the current list untouched.
                if (getView() != null && httpResponse.getResult() != null) {
                    ProjectListResult result = httpResponse.getResult();
                    getView().showProjectList(result);
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                if(getView() == null) return;
                // Logging runs before the body check, so a null body is logged as well.
                LogUtils.e("------ProjectListResult----" + response.body());
                // A failure without a body shows nothing after logging.
                if (getView() != null && response.body() != null) {
                    // A failure without a body triggers neither onLoadFailure nor showEmpty, so
                    // the list stays in its previous state.
                    getView().onLoadFailure();
                    HttpResponse httpResponse = (HttpResponse) response.body();
                    if (httpResponse != null) {
                        LogUtils.e("----ProjectListResult-httpResponse-----" + httpResponse.getStatus());
                        LogUtils.e("----ProjectListResult-httpResponse-----" + httpResponse.getResult());
                        LogUtils.e("----ProjectListResult-httpResponse-----" + httpResponse.getMsg());
                        // The user sees only msg, while status and result are written only to the
                        // log.
                        getView().showToast(httpResponse.getMsg());
                    }
                }
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                if(getView() == null) return;
                // The empty state is shown first, then message plus code, e.g. "timeout504".
                getView().showEmpty();
                // Transport errors end in showEmpty, while failures that carry a body end in
                // onLoadFailure.
                getView().showToast(msg + errorCode);
            }
        });
    }
}
