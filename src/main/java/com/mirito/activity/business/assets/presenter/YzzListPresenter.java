/*
 * Loads one page of the Yzz list for a YzzListView. loadYzzList calls showLoading(true) and
 * enqueues getAssetsYzzList with the page number, id, device id and type. Each callback checks
 * that the view is still attached before touching it. Success passes a non-null result to
 * onYzzListLoaded, a non-null failure Response triggers a toast and onLoadFailure, and a transport
 * error shows a toast and the network-error view.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.YzzListView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.YzzListResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;
import retrofit2.Response;

public class YzzListPresenter extends SimplePresenter<YzzListView> implements YzzListContract {
    /**
     * This presenter has no setClient, so the client built here serves every request it sends.
     */
    private HttpClient client = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    private AssetsService assetsApi = client.create(AssetsService.class);

    @Override
    public void loadYzzList(int pageNumber, String id, String deviceId, String type) {
        if (getView() == null) return;
        // The view is driven through showLoading, not the setLoading used by the other presenters.
        getView().showLoading(true);
        assetsApi.getAssetsYzzList(pageNumber, id, deviceId, type).enqueue(new HttpCallback<HttpResponse<YzzListResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<YzzListResult> httpResponse) {
                if (getView() == null) return;
                getView().showLoading(false);
                LogUtils.debug("------YzzListResult----onRequestSuccess---------- " + httpResponse);
                YzzListResult result;
                if (getView() == null) return;
                // A null result hides loading but does not call onYzzListLoaded.
                if (httpResponse.getResult() != null) {
                    result = httpResponse.getResult();
                    getView().onYzzListLoaded(result);
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                if (getView() == null) return;
                if (getView() == null) return;
                // Only a non-null Response hides loading and reports failure; with a null one, the
                // view is left untouched.
                if (response != null) {
                    getView().showLoading(false);
                    LogUtils.error("------YzzListResult----------onRequestFailure------" + response.body().toString());
                    HttpResponse httpResponse = (HttpResponse) response.body();
                    if (httpResponse != null) {
                        getView().showToast(httpResponse.getMsg());
                    }
                    // onLoadFailure runs after the toast, and it runs whether or not the body held
                    // an HttpResponse.
                    getView().onLoadFailure();
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                if (getView() == null) return;
                LogUtils.error("------YzzListResult----------onRequestError------");
                getView().showLoading(false);
                getView().showToast(errorMsg + errorCode);
                // The network-error view is shown last, after loading is hidden and the message
                // and code are toasted.
                getView().showNetError();
            }
        });
    }
}
