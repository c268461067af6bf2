/*
 * Fetches the list of project entries for one borrow id and gives it to the view, or switches the
 * view to its failure or empty state. loadProjectListTtz makes one asynchronous call through a
 * signed client and shows no loading indicator. Each callback checks again that a view is
 * attached. setHttpClient replaces the client and rebuilds the service proxy together, so later
 * loads use the new client.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.ProjectListForTtzView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.ProjectListForTtzEntity;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import java.util.ArrayList;

import retrofit2.Response;

public class ProjectListTtzPresenter extends SimplePresenter<ProjectListForTtzView> implements ProjectListForTtzPresenter {

    private static final String TAG = "ProjectListPresenter";

    private HttpClient httpClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();

    private AssetsService api = httpClient.create(AssetsService.class);

    /**
     * Both fields are replaced as a pair, so the proxy never stays bound to an old client.
     */
    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
        this.api = httpClient.create(AssetsService.class);
    }

    @Override
    public void loadProjectListTtz(String borrowId) {
        // With no view attached the list is not requested at all.
        if (getView() == null) return;

        // The borrow id is forwarded as given, and the result arrives as an ArrayList that is
        // passed straight to showProjectListTtz.
        api.getBorrowList(borrowId).enqueue(new HttpCallback<HttpResponse<ArrayList<ProjectListForTtzEntity>>>() {
            @Override
            public void onRequestSuccess(HttpResponse<ArrayList<ProjectListForTtzEntity>> httpResponse) {
                if(getView() == null) return;
                LogUtils.d("------ProjectListResult----onRequestSuccess---------- " + httpResponse);
                // A null result list is ignored and the view stays as it was; an empty list is
                // still passed on.
                if (getView() != null && httpResponse.getResult() != null) {
                    ArrayList<ProjectListForTtzEntity> result = httpResponse.getResult();
                    getView().showProjectListTtz(result);
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                if(getView() == null) return;
                LogUtils.e("------ProjectListResult----" + response.body());
                // onLoadFailure and the message run only when the failure carries a body.
                if (getView() != null && response.body() != null) {
                    getView().onLoadFailure();

                    // The body is cast to the raw HttpResponse so status and msg can be read
                    // whatever the result type.
                    HttpResponse httpResponse = (HttpResponse) response.body();
                    if (httpResponse != null) {
                        LogUtils.e("----ProjectListResult-httpResponse-----" + httpResponse.getStatus());
                        LogUtils.e("----ProjectListResult-httpResponse-----" + httpResponse.getResult());
                        LogUtils.e("----ProjectListResult-httpResponse-----" + httpResponse.getMsg());
                        getView().showMessage(httpResponse.getMsg());
                    }
                }
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                if(getView() == null) return;
                // Errors switch the view to its empty state before the message, so msg "timeout"
                // with code 0 shows "timeout0".
                getView().showEmpty();
                getView().showMessage(msg + errorCode);
            }
        });
    }
}
