/*
 * Loads a page of agreement entries for a project and requests an agreement download, and reports
 * the outcome through the view. No service proxy is cached: each method calls httpClient.create
 * when its request starts, so a client set by setHttpClient applies to the next call. Both
 * requests use HttpAppCallback. The list load overrides only success and error, while the download
 * also overrides failure.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.ProtocolListView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.ProtocolListEntity;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.activity.callback.HttpAppCallback;

import retrofit2.Response;

/**
 * 协议
 */
public class ProtocolPresenter extends SimplePresenter<ProtocolListView> implements ProtocolContract {

    private static final String TAG = "ProtocolPresenter";

    /**
     * Every request through this client passes through SignInterceptor.
     */
    private HttpClient httpClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();

    /**
     * No proxy is cached, so assigning the client is enough for later requests to use it.
     */
    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    //协议列表
    @Override
    public void loadProtocolList(String projectId, String projectTypeName, String pageNo, String pageSize) {
        // Paging values are strings and are passed to the service unchanged along with the project
        // fields.
        if (getView() == null) return;
        getView().setLoading(true);
        httpClient.create(AssetsService.class).getAgreementList(projectId, projectTypeName, pageNo, pageSize).enqueue(new HttpAppCallback<HttpResponse<ProtocolListEntity>>() {
            @Override
            public void onRequestSuccess(HttpResponse<ProtocolListEntity> httpResponse) {
                if (getView() == null) return;
                getView().setLoading(false);
                // A null result still clears loading but leaves the list untouched.
                if (httpResponse.getResult() != null) {
                    ProtocolListEntity result = httpResponse.getResult();
                    getView().showProtocolList(result);
                }
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                if (getView() == null) return;
                // The empty state and the toast are shown before loading is cleared.
                getView().showEmpty();
                getView().showToast(msg + errorCode);
                getView().setLoading(false);
            }
        });
    }

    @Override
    public void signProtocol(String projectId, String loanType, String batchNo, String source) {
        // Unlike loadProtocolList, this starts without checking for a view and shows no loading
        // state; only the callbacks check for a view.
        httpClient.create(AssetsService.class).downloadAgreement(projectId, loanType, batchNo, source).enqueue(new HttpAppCallback<HttpResponse>() {
            @Override
            public void onRequestSuccess(HttpResponse httpResponse) {
                // On success, the server's msg is shown and showProtocolSent is called.
                if (getView() == null) return;
                getView().showToast(httpResponse.getMsg());
                getView().showProtocolSent();
            }

            @Override
            public void onRequestFailure(Response response) {
                // Failures and errors for this request show a message.
                if (getView() == null) return;
                // The failure body is read as a raw HttpResponse and its msg is shown.
                getView().showToast(((HttpResponse) response.body()).getMsg());
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                if (getView() == null) return;
                // msg and code are joined with no separator, so "error" with 401 shows "error401".
                getView().showToast(msg + errorCode);
            }
        });
    }
}
