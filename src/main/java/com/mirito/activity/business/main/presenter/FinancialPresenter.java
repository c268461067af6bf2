/*
 * Loads the financial index and per-project share data through FinancialApi, hands them to
 * FinancialView and shows toasts for errors. Each method creates the API from the current
 * httpClient at call time, so a client set through setHttpClient applies to the next request. Both
 * methods return when no view is attached, and each callback re-checks the view.
 */
package com.mirito.activity.business.main.presenter;

import com.mirito.activity.business.financial.index.FinancialApi;
import com.mirito.activity.business.main.view.FinancialView;
import com.mirito.activity.entity.FinancialEntity;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.net.HttpClient;

import retrofit2.Response;

public class FinancialPresenter extends SimplePresenter<FinancialView> implements FinancialContract {

    private static final String TAG = "FinancialPresenter";
    private HttpClient httpClient = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();

    /**
     * This class caches no service, so replacing the client here is enough for later calls to use
     * it.
     */
    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public void loadFinancial() {
        if (null == getView()) {
            return;
        }
        FinancialApi api = httpClient.create(FinancialApi.class);
        api.getFinancialIndex().enqueue(new HttpCallback<HttpResponse<FinancialEntity>>() {
            @Override
            public void onRequestSuccess(HttpResponse<FinancialEntity> result) {
                if (null == getView()) {
                    return;
                }
                // A null result leaves the view unchanged, and the success path never calls
                // showLoadError.
                if (null != result.getResult()) {
                    FinancialEntity data = result.getResult();
                    getView().showFinancial(data);
                }
            }

            @Override
            public void onRequestFailure(Response errorResponse) {
                if (null == getView()) {
                    return;
                }
                // The failure path passes false to showLoadError while the code-error path passes
                // true, so the two outcomes reach the view differently.
                getView().showLoadError(false);
                // message() is the HTTP status text of the Retrofit response; a toast appears only
                // when both the response and that text are non-null.
                if (null != errorResponse && null != errorResponse.message()) {
                    getView().showToast(errorResponse.message());
                }
            }

            @Override
            public void onRequestCodeError(int code, String message) {
                if (null == getView()) {
                    return;
                }
                getView().showLoadError(true);
                // The toast joins message and code with no separator, so "error" with code 3 shows
                // "error3".
                getView().showToast(message + code);
            }
        });
    }

    @Override
    public void loadShareInfo(String projectId, String shareAmount,String shareType) {
        if (null == getView()) {
            return;
        }
        FinancialApi api = httpClient.create(FinancialApi.class);
        // Unlike loadFinancial, no callback here calls showLoadError; success shows the share data
        // only when the result is non-null.
        api.getProjectShare(projectId, shareAmount,shareType).enqueue(new HttpCallback<HttpResponse<ShareEntity>>() {
            @Override
            public void onRequestSuccess(HttpResponse<ShareEntity> result) {
                if (null == getView()) {
                    return;
                }
                if (null != result.getResult()) {
                    ShareEntity data = result.getResult();
                    getView().showShare(data);
                }
            }

            @Override
            public void onRequestFailure(Response errorResponse) {
                if (null == getView()) {
                    return;
                }
                if (null != errorResponse && null != errorResponse.message()) {
                    getView().showToast(errorResponse.message());
                }
            }

            @Override
            public void onRequestCodeError(int code, String message) {
                if (null == getView()) {
                    return;
                }
                getView().showToast(message + code);
            }
        });
    }
}
