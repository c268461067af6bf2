/*
 * Loads one page of the transfer list through TransferListApi and reports the outcome to the
 * attached JcjhTransferListView. A parsed page goes to showTransferList, while failures set a
 * load-error state and show a toast. Requests run asynchronously and raise no loading indicator.
 */
package com.mirito.activity.business.financial.jcjhtransfer.presenter;

import com.mirito.activity.business.financial.jcjhtransfer.api.TransferListApi;
import com.mirito.activity.business.financial.jcjhtransfer.view.JcjhTransferListView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.JcjhTransferListEntity;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;

import retrofit2.Response;

public class TransferListPresenterImpl extends SimplePresenter<JcjhTransferListView>
        implements TransferListPresenter {

    private static final String TAG = "JcjTransferPresenter";

    /**
     * Each presenter builds its own client with SignInterceptor added; setClient can replace it
     * before loadList is called.
     */
    private HttpClient client = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();

    public void setClient(HttpClient client) {
        this.client = client;
    }

    @Override
    public void loadList(String sortField, String pageNum, String sortOrder) {

        if (getView() == null) {
            return;
        }
        // sortField, pageNum and sortOrder are sent as the form fields filed, pageNum and sortord
        // respectively.
        client.create(TransferListApi.class).findDebtList(sortField, pageNum, sortOrder).enqueue(new HttpCallback<HttpResponse<JcjhTransferListEntity>>() {
            @Override
            public void onSuccess(HttpResponse<JcjhTransferListEntity> response) {

                if (getView() == null) {
                    return;
                }

                // A reply without a result ends with no list update and no error state.
                if (response == null || response.getResult() == null) {
                    return;
                }

                JcjhTransferListEntity list = response.getResult();
                getView().showTransferList(list);

            }

            @Override
            public void onRequestFailure(Response response) {

                if (getView() == null) {
                    return;
                }

                // HTTP failures pass false to showLoadError and transport errors below pass true;
                // the toast uses the Retrofit response's HTTP status message when there is one.
                getView().showLoadError(false);

                if (response == null || response.message() == null) {
                    return;
                }

                getView().showToast(response.message());
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (getView() == null) {
                    return;
                }
                getView().showLoadError(true);

                // Message and code are joined with no separator, so "timeout" and -1 give
                // "timeout-1".
                getView().showToast(errorMessage + errorCode);
            }
        });
    }
}
