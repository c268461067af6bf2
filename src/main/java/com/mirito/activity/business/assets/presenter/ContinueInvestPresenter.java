/*
 * Fetches the continue-invest list for a ContinueInvestListView through an AssetsService built on
 * a signed HttpClient, and sends each of the three callback outcomes to the view. Every callback
 * checks getView() again first, because the reply arrives asynchronously and the view may be null
 * by then. Success with a payload goes to onContinueInvestLoaded. A failure with a body goes to
 * onLoadFailure plus a toast of the server message. A transport error goes to showNetError plus a
 * toast.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.ContinueInvestListView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.ContinueInvestListResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

public class ContinueInvestPresenter extends SimplePresenter<ContinueInvestListView>
                                                    implements ContinueInvestContract {
    /**
     * Every request made through api passes the SignInterceptor added here. api is created once
     * from this client when the presenter is built.
     */
    private HttpClient client = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    private AssetsService api = client.create(AssetsService.class);

    @Override
    public void loadContinueInvestList() {
        if (getView() == null) {
            return;
        }

        // No loading indicator is toggled for this request, so the view hears back only through
        // the callbacks below.
        api.getContinueInvestList()
                .enqueue(new HttpCallback<HttpResponse<ContinueInvestListResult>>() {
                    @Override
                    public void onRequestSuccess(HttpResponse<ContinueInvestListResult> result) {
                        if (getView() == null) {
                            return;
                        }

                        LogUtils.debug("------getContinueInvestList----onRequestSuccess---------- " + result);
                        // A null payload ends the call silently: the view gets neither data nor a
                        // failure notice.
                        if (getView() != null && result.getResult() != null) {
                            ContinueInvestListResult continueInvestListResult = result.getResult();
                            getView().onContinueInvestLoaded(continueInvestListResult);
                        }

                    }

                    @Override
                    public void onRequestFailure(Response response) {

                        if (getView() == null) {
                            return;
                        }

                        LogUtils.debug("------getContinueInvestList----onRequestFailure---------- " + response);
                        // onListFailure runs only when response.body() returns non-null. Otherwise
                        // the failure is only logged.
                        if (getView() != null && response.body() != null) {
                            getView().onLoadFailure();
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            if (null != httpResponse) {
                                getView().showToast(httpResponse.getMsg());
                            }

                        }

                    }

                    @Override
                    public void onRequestError(int id, String msg) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showNetError();
                        // The toast text is the message with the numeric id appended directly, so
                        // msg "timeout" and id 7 give "timeout7".
                        getView().showToast(msg + id);
                    }
                });

    }

}
