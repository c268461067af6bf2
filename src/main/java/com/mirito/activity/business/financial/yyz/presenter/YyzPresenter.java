/*
 * Drives a YyzListView with two requests: a paged borrow list from BorrowApi.listBorrows and share
 * content from FinancialApi.getProjectShare, both built from the same apiClient. Unlike the other
 * presenters in this package, it never shows a loading indicator. List failures are reported
 * through showNetError and a toast. For sharing, a request failure produces nothing in the view
 * and a server error only produces a toast.
 */
package com.mirito.activity.business.financial.yyz.presenter;

import com.mirito.activity.business.financial.index.FinancialApi;
import com.mirito.activity.business.financial.yyz.api.BorrowApi;
import com.mirito.activity.business.financial.yyz.view.YyzListView;
import com.mirito.activity.entity.BorrowListEntity;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpResponse;

import retrofit2.Response;

public class YyzPresenter extends SimplePresenter<YyzListView> implements YyzContract {
    private static final String TAG = "YyzPresenter";

    /**
     * Each call signs requests through SignInterceptor unless setApiClient has replaced this
     * client; the replacement is used from the next create call.
     */
    private HttpClient apiClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();

    public void setApiClient(HttpClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void loadYyz(String pageNum) {
        YyzListView view = getView();
        if (view == null) {
            return;
        }
        // No loading indicator is shown before this request, so none of the callbacks below hide
        // one.
        apiClient.create(BorrowApi.class)
                .listBorrows(pageNum)
                .enqueue(new HttpCallback<HttpResponse<BorrowListEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<BorrowListEntity> response) {
                        if (getView() == null) {
                            return;
                        }
                        // A null result is ignored, and showNetError is not called for it.
                        if (response.getResult() != null) {
                            BorrowListEntity borrowListEntity = response.getResult();
                            getView().showBorrowList(borrowListEntity);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        if (getView() == null) {
                            return;
                        }
                        // Request failures pass false to showNetError and server errors pass true,
                        // so the view can tell the two apart.
                        getView().showNetError(false);
                        // The toast is skipped when there is no error response or it has no
                        // message; showNetError has already run either way.
                        if (error != null && error.message() != null){
                            getView().showToast(error.message());
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showNetError(true);
                        // The toast text is the message with the code appended directly, e.g.
                        // message "Busy" and code 500 give "Busy500".
                        getView().showToast(message + code);
                    }
                });
    }

    @Override
    public void shareYyz(String projectId, String templateId, String type) {
        YyzListView view = getView();
        if (view == null) {
            return;
        }
        // FinancialApi is created from the same client, so share requests pass through the same
        // interceptor as list requests.
        apiClient.create(FinancialApi.class)
                .getProjectShare(projectId, templateId, type)
                .enqueue(new HttpCallback<HttpResponse<ShareEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<ShareEntity> response) {
                        if (getView() == null) {
                            return;
                        }
                        // A null share result sends nothing to showShare and produces no message.
                        if (response.getResult() != null) {
                            ShareEntity shareEntity = response.getResult();
                            getView().showShare(shareEntity);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        if (getView() == null) {
                            return;
                        }

                    }

                    @Override
                    public void onError(int code, String message) {
                        if (getView() == null) {
                            return;
                        }
                        // Same text format as the list error: the message followed directly by the
                        // code.
                        getView().showToast(message + code);
                    }
                });
    }
}
