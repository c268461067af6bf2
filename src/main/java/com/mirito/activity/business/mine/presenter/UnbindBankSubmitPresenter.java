/*
 * Submits an int status chosen by the user. onSelect sends it through the cached mineApi field and
 * reports either the UnbindBankSubmitResult or an error message to the UnbindResultView. The
 * loading indicator stays on while the request runs.
 */
package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.api.MineApi;
import com.mirito.activity.business.mine.view.UnbindResultView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.UnbindBankSubmitResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

public class UnbindBankSubmitPresenter extends SimplePresenter<UnbindResultView> implements SelectCallback {

    private static final String TAG = "AccountInfoPresenter";

    private HttpClient httpClient = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();

    /**
     * mineApi is rebuilt here because onSelect uses that cached field; changing only httpClient
     * would leave requests on the old client.
     */
    public void setHttpClient(HttpClient client) {
        this.httpClient = client;
        this.mineApi = client.create(MineApi.class);
    }

    /**
     * Built from the client that exists at construction. It must stay below httpClient because
     * field initializers run in textual order. setHttpClient rebuilds it from the new client.
     */
    private MineApi mineApi = httpClient.create(MineApi.class);

    @Override
    public void onSelect(int status) {
        if(null == getView())
            return;
        getView().showLoading(true);
        // status is forwarded unchanged, with no range check in this class.
        mineApi.submitUnbindBank(status).enqueue(new HttpCallback<HttpResponse<UnbindBankSubmitResult>>() {
            @Override
            public void onSuccess(HttpResponse<UnbindBankSubmitResult> response) {
                if(null == getView())
                    return;
                getView().showLoading(false);
                LogUtils.info("----------AccountInfoResult---------- " + response);
                // Only a non-null result reaches showUnbindResult; otherwise the call ends with
                // just the spinner hidden.
                if(null != getView() && null != response.getResult()) {
                    UnbindBankSubmitResult accountSecurityResult = response.getResult();
                    getView().showUnbindResult(accountSecurityResult);
                }
            }

            @Override
            public void onRequestFailure(Response errorResponse) {
                if(null == getView())
                    return;
                getView().showLoading(false);
                if(null != getView() && null != errorResponse) {
                    LogUtils.error("----------" + errorResponse.body().toString());
                    HttpResponse httpResponse = (HttpResponse) errorResponse.body();
                    if(null != httpResponse){
                        // The failed reply's msg is shown; a null body leaves only the spinner
                        // hidden.
                        getView().showError(httpResponse.getMsg());
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if(null == getView())
                    return;
                getView().showLoading(false);
                // msg and code are concatenated directly, as in the other presenters' onError.
                getView().showError(msg + code);
            }
        });
    }
}
