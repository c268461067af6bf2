/*
 * Fetches the discovery index for one type over HTTP and passes the result to the attached view.
 * loadIndex builds a find/index call from the DiscoveryApi proxy that this presenter creates once,
 * then enqueues it. The callback sends a non-null result to handleEntity and shows the server
 * message on a request failure. It ignores failures reported through onFailure. Every path checks
 * getView() first, so a response that arrives while no view is attached is dropped.
 */
package com.mirito.activity.business.discovery;

import com.mirito.activity.business.discovery.api.DiscoveryApi;
import com.mirito.activity.business.discovery2.DiscoveryEntityHandler;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.DiscoveryEntity;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Call;

/**
 * 类描述：DiscoveryIndexPresenter
 */
public class DiscoveryIndexPresenter extends SimplePresenter<DiscoveryEntityHandler>
        implements DiscoveryIndexContract {

    /**
     * Field initializers run in declaration order, so client must stay above api. Otherwise api
     * would be created from a null client. Each presenter instance gets its own client with
     * SignInterceptor added.
     */
    private HttpClient client = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();
    private DiscoveryApi api = client.create(DiscoveryApi.class);

    @Override
    public void loadIndex(int type) {
        Call<HttpResponse<DiscoveryEntity>> call = api.fetchIndex(type);

        call.enqueue(new HttpAppCallback<HttpResponse<DiscoveryEntity>>() {
            @Override
            public void onSuccess(HttpResponse<DiscoveryEntity> response) {
                LogUtils.info("-----" + response);
                // A missing body or a body without a result ends the callback quietly, and the
                // view receives nothing.
                if (response == null || response.getResult() == null) {
                    return;
                }
                if (getView() == null) {
                    return;
                }
                getView().handleEntity(response.getResult());
            }

            // Failures delivered here are swallowed: the view gets neither a message nor a
            // callback.
            @Override
            public void onFailure(int errorCode, String message) {
            }


            @Override
            public void onRequestFailure(retrofit2.Response errorResponse) {
                super.onRequestFailure(errorResponse);
                // The body is cast to a raw HttpResponse, and a message is shown only when that
                // body is non-null and a view is attached.
                HttpResponse errorEntity = (HttpResponse) errorResponse.body();
                if (errorEntity != null&&getView() != null) {
                    getView().showMessage(errorEntity.getMsg());
                }
            }
        });
    }
}
