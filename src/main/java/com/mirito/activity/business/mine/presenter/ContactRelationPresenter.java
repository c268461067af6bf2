/*
 * Loads the stored contact relation and submits a new name, relation and phone. Both requests use
 * HttpAppCallback, so only the success and error paths are handled here. Each call is dropped when
 * no view is attached; otherwise it shows loading and builds MineApi from the current client. Each
 * callback checks the view again, hides loading, then shows the result or the error.
 */
package com.mirito.activity.business.mine.presenter;

import com.mirito.activity.business.mine.api.MineApi;
import com.mirito.activity.business.mine.view.RelationView;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.ViewRelationResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

public class ContactRelationPresenter extends SimplePresenter<RelationView> implements
        ContactRelationContract {

    private static final String TAG = "ContactAddressPresenter";
    private HttpClient httpClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor()).build();

    /**
     * The new client is used from the next call on, since MineApi is created per request.
     */
    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public void loadRelations() {
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);

        httpClient.create(MineApi.class)
                .getRelation()
                .enqueue(new HttpAppCallback<HttpResponse<ViewRelationResult>>() {
                    @Override
                    public void onSuccess(HttpResponse<ViewRelationResult> response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        LogUtils.debug("----------onRequestSuccess---------- " + response);
                        // A null result hides loading and calls nothing else on the view.
                        if (response.getResult() != null) {
                            ViewRelationResult relationResult = response.getResult();
                            getView().showRelation(relationResult);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // Message and code are joined directly, so "busy" and 503 give "busy503".
                        getView().showError(errorMsg + errorCode);
                    }
                });
    }

    @Override
    public void submitRelation(String name, String relation, String phone) {
        if (getView() == null) {
            return;
        }
        // No field is validated here; the three values go to bindRelation in the order they were
        // received.
        getView().showLoading(true);

        httpClient.create(MineApi.class)
                .bindRelation(name, relation, phone)
                .enqueue(new HttpAppCallback<HttpResponse>() {

                    @Override
                    public void onSuccess(HttpResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // Success is decided by which callback fires; the response status is not
                        // checked before onRelationSaved.
                        LogUtils.debug("----------HttpResponse---------- " + response);
                        // The server message is shown on success, then onRelationSaved signals the view to
                        // move on.
                        getView().showError(response.getMsg());
                        getView().onRelationSaved();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        getView().showError(errorMsg + errorCode);
                    }
                });
    }
}
