/*
 * Loads a list of projects for one projectType into ProjectListView2 without any loading
 * indicator. loadProjectListByType enqueues getUserInvestProjectList only while a view is
 * attached, and each callback checks the view again. A non-null result goes to showProjectList,
 * and a failure with a body calls onLoadFailure and toasts the server msg. A transport error shows
 * the empty state and toasts message plus code.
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
 * 描述：按类型的项目列表
 */
public class ProjectListByTypePresenter extends SimplePresenter<ProjectListView2> implements ProjectListByTypeContract {

    private static final String TAG = "ProjectListPresenter";

    /**
     * All requests pass through SignInterceptor on this client until setHttpClient replaces it.
     */
    private HttpClient httpClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();

    /**
     * Created after httpClient because fields initialize in declaration order.
     */
    private AssetsService api = httpClient.create(AssetsService.class);

    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
        // The proxy is rebuilt so that later loads use the new client, and requests already
        // enqueued are unaffected.
        this.api = httpClient.create(AssetsService.class);
    }

    /**
     * projectType and perPageCounts are sent unchanged as strings.
     */
    @Override
    public void loadProjectListByType(String projectType, String perPageCounts) {
        if (getView() == null) return;
        // This request never touches the loading state.
        api.getUserInvestProjectList(projectType, perPageCounts).enqueue(new HttpCallback<HttpResponse<ProjectListResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<ProjectListResult> httpResponse) {
                // The reply may arrive after the view has detached.
                if(getView() == null) return;
                LogUtils.d("------ProjectListResult----onRequestSuccess---------- " + httpResponse);
                // A null result keeps the existing list.
                if (getView() != null && httpResponse.getResult() != null) {
                    ProjectListResult result = httpResponse.getResult();
                    getView().showProjectList(result);
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                if(getView() == null) return;
                // The body is logged before any check, so a null body is logged too.
                LogUtils.e("------ProjectListResult----" + response.body());
                // onLoadFailure and the message run only when the failure has a body.
                if (getView() != null && response.body() != null) {
                    // A failure without a body reaches neither onLoadFailure nor showEmpty, so the
                    // view keeps whatever state it had.
                    getView().onLoadFailure();
                    HttpResponse httpResponse = (HttpResponse) response.body();
                    if (httpResponse != null) {
                        LogUtils.e("----ProjectListResult-httpResponse-----" + httpResponse.getStatus());
                        LogUtils.e("----ProjectListResult-httpResponse-----" + httpResponse.getResult());
                        LogUtils.e("----ProjectListResult-httpResponse-----" + httpResponse.getMsg());
                        // Only msg is shown, while status and result go only to the log.
                        getView().showToast(httpResponse.getMsg());
                    }
                }
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                if(getView() == null) return;
                // The empty state comes before the message, which reads like "timeout504".
                getView().showEmpty();
                // Errors call showEmpty, whereas failures that carry a body call onLoadFailure
                // instead.
                getView().showToast(msg + errorCode);
            }
        });
    }
}
