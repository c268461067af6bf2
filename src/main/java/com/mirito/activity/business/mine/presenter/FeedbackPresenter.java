/*
 * Sends the user's feedback text through a MineApi instance kept in a field and rebuilt whenever
 * setHttpClient installs a new client. The request runs asynchronously after loading is shown.
 * Each callback checks the view again and hides loading. It then reports success through
 * onFeedbackSent, or shows either the server's error message or the message joined with the code.
 */
package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.api.MineApi;
import com.mirito.activity.business.mine.view.LoadingView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

public class FeedbackPresenter extends SimplePresenter<LoadingView>
        implements FeedbackContract {

    private static final String TAG = "BindMailBoxPresenter";
    private HttpClient httpClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor()).build();

    /**
     * This is created from the default client and rebuilt whenever setHttpClient is called.
     * The field order must keep httpClient first.
     */
    private MineApi api = httpClient.create(MineApi.class);

    /**
     * Both fields change together so the cached api never points at a replaced client.
     */
    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
        this.api = httpClient.create(MineApi.class);
    }

    @Override
    public void submitFeedback(String content) {

        // With no view attached, the submission is dropped: no loading and no request.
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);

        // The content is sent as given; empty or blank text is not rejected here.
        api.addFeedback(content)
                .enqueue(new HttpCallback<HttpResponse>() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        // Any successful response counts, whatever its status field holds.
                        getView().showLoading(false);
                        LogUtils.info("--feedbackSubmit--onRequestSuccess--" + response.toString());
                        // Success shows the server message through showError and then calls onFeedbackSent.
                        getView().showError(response.getMsg());
                        getView().onFeedbackSent();

                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        LogUtils.info("--feedbackSubmit--onRequestFailure--" + error.toString());

                        if (error != null) {
                            LogUtils.info("----------" + error.body()
                                    .toString());

                            // The failure body is read as HttpResponse; only its msg is shown,
                            // while status and result are logged.
                            HttpResponse httpResponse = (HttpResponse) error.body();
                            if (httpResponse != null) {
                                LogUtils.info("--feedbackSubmit---httpResponse-----" + httpResponse
                                        .getStatus());
                                LogUtils.info("--feedbackSubmit---httpResponse-----" + httpResponse
                                        .getResult());
                                LogUtils.info("--feedbackSubmit---httpResponse-----" + httpResponse
                                        .getMsg());
                                getView().showError(httpResponse.getMsg());
                            }
                        }

                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // The message is followed directly by the code, so "timeout" with 0 gives
                        // "timeout0".
                        getView().showError(errorMsg + errorCode);
                    }
                });
    }
}
