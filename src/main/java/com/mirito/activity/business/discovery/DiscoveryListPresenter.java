/*
 * Loads discovery data for a type and delivers it to a DiscoveryEntityReceiver view. loadList
 * sends the same find/index request as the index and type presenters, and only the view interface
 * differs. The enqueued callback forwards a non-null result to handleEntity. On a request failure
 * it shows the server message from the error body, and it ignores onFailure. A missing view or a
 * missing result ends each callback without effect.
 */
package com.mirito.activity.business.discovery;

import com.mirito.activity.business.discovery.api.DiscoveryApi;
import com.mirito.activity.business.discovery2.DiscoveryEntityReceiver;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.DiscoveryEntity;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Call;

public class DiscoveryListPresenter extends SimplePresenter<DiscoveryEntityReceiver>
        implements DiscoveryListContract {

    /**
     * client must be initialized before api, because field initializers run top to bottom and api
     * is built from client.
     */
    private HttpClient client = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();
    private DiscoveryApi api = client.create(DiscoveryApi.class);


    @Override
    public void loadList(int type) {
        // loadList uses fetchIndex, so its type is sent as the form field "type" to find/index.
        Call<HttpResponse<DiscoveryEntity>> call = api.fetchIndex(type);

        call.enqueue(new HttpAppCallback<HttpResponse<DiscoveryEntity>>() {
            @Override
            public void onSuccess(HttpResponse<DiscoveryEntity> response) {
                LogUtils.info("-----" + response);
                // Null response or null result: nothing reaches the view.
                if (response == null || response.getResult() == null) {
                    return;
                }
                if (getView() == null) {
                    return;
                }
                getView().handleEntity(response.getResult());
            }

            // onFailure does nothing, so the list view is not told about these failures.
            @Override
            public void onFailure(int errorCode, String message) {
            }

            @Override
            public void onRequestFailure(retrofit2.Response errorResponse) {
                super.onRequestFailure(errorResponse);
                // The error body is cast to a raw HttpResponse, and its message is shown only if
                // it is non-null and a view is still attached.
                HttpResponse errorEntity = (HttpResponse) errorResponse.body();
                if (errorEntity != null&&getView() != null) {
                    getView().showMessage(errorEntity.getMsg());
                }
            }
        });
    }


}
