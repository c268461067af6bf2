/*
 * Loads recommended discovery data for a type and caches it so that failures can fall back to the
 * last good copy. On success the view receives the result first, and then the result is stored as
 * JSON in SpUtils under "Recommend" plus the type. For example, type 2 uses the key "Recommend2".
 * Both failure callbacks read that key back and hand the parsed DiscoveryEntity to
 * onGetRecommendComplete. The same key ties the write and the reads together, so changing it on
 * one side breaks the fallback.
 */
package com.mirito.activity.business.discovery;

import com.google.gson.Gson;
import com.mirito.activity.business.discovery.api.DiscoveryApi;
import com.mirito.activity.business.discovery2.RecommendCompleteListener;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.DiscoveryEntity;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.SpUtils;

import retrofit2.Call;

/**
 * 类描述：DiscoveryRecommendPresenter
 */
public class DiscoveryRecommendPresenter extends SimplePresenter<RecommendCompleteListener> implements DiscoveryRecommendContract {

    /**
     * Field order matters: api is created from client during initialization, so client has to be
     * assigned first.
     */
    private HttpClient client = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();
    private DiscoveryApi api = client.create(DiscoveryApi.class);


    @Override
    public void loadRecommend(final int type) {
        Call<HttpResponse<DiscoveryEntity>> call = api.fetchIndex(type);

        // type is final because the anonymous callback captures it to build the cache key for both
        // the write and the reads.
        call.enqueue(new HttpAppCallback<HttpResponse<DiscoveryEntity>>() {
            @Override
            public void onSuccess(HttpResponse<DiscoveryEntity> response) {
                // The view is checked before anything else, so with no view attached the result is
                // neither logged nor cached.
                if (getView() == null) {
                    return;
                }
                LogUtils.info("-----" + response);
                // A null response or result leaves the cached copy unchanged, so a later failure
                // still falls back to the previous data.
                if (response == null || response.getResult() == null) {
                    return;
                }
                if (getView() == null) {
                    return;
                }
                //设置请求成功
                getView().onGetRecommendComplete(response.getResult());
                //缓存请求数据
                SpUtils.put("Recommend" + type, (Object) new Gson().toJson(response.getResult()));
            }

            // Falls back to the cached JSON for this type. If nothing was cached the default is an
            // empty string, which Gson parses to null, so the view can receive null.
            @Override
            public void onFailure(int errorCode, String message) {
                if (getView() == null) {
                    return;
                }
                if (getView() != null) {
                    //设置缓存数据
                    getView().onGetRecommendComplete(new Gson().fromJson((String) SpUtils.get("Recommend" + type, ""), DiscoveryEntity.class));

                }

            }


            // Shows the server message and then re-delivers the cached data. Both happen only when
            // the error body is non-null.
            @Override
            public void onRequestFailure(retrofit2.Response errorResponse) {
                super.onRequestFailure(errorResponse);
                if (getView() == null) {
                    return;
                }
                // If the error body is null, no message is shown and the cached data is not
                // delivered either.
                HttpResponse errorEntity = (HttpResponse) errorResponse.body();
                if (errorEntity != null && getView() != null) {
                    getView().showMessage(errorEntity.getMsg());
                    getView().onGetRecommendComplete(new Gson().fromJson((String) SpUtils.get("Recommend" + type, ""), DiscoveryEntity.class));


                }
            }
        });
    }
}
