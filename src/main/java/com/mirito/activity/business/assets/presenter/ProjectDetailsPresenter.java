/*
 * Loads one borrow project's details for a BorrowDetailView. load switches loading on and enqueues
 * getBorrowInfo with the item id. Each callback checks that a view is still attached, clears
 * loading, and then shows the details, the empty state or the network-error view, depending on the
 * outcome. setClient swaps the client and rebuilds assetsApi for later calls.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.BorrowDetailView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.BorrowDetailEntity;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;
import retrofit2.Response;

public class ProjectDetailsPresenter extends SimplePresenter<BorrowDetailView> implements BorrowDetailContract {

    private static final String tag = "ItemProjectDetailsPresenter";

    /**
     * A separate signed client is built per presenter instance; setClient can replace it.
     */
    private HttpClient client = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();

    private AssetsService assetsApi = client.create(AssetsService.class);

    /**
     * Both fields change together so assetsApi always comes from the current client.
     */
    public void setClient(HttpClient newClient) {
        client = newClient;
        assetsApi = client.create(AssetsService.class);
    }

    /**
     * 加载借款项目详情
     *
     * @param itemId 列表项实体id
     */
    @Override
    public void load(String itemId) {
        if (getView() == null) return;
        getView().setLoading(true);
        assetsApi.getBorrowInfo(itemId).enqueue(new HttpCallback<HttpResponse<BorrowDetailEntity>>() {
            @Override
            public void onRequestSuccess(HttpResponse<BorrowDetailEntity> httpResponse) {
                if (getView() == null) return;
                getView().setLoading(false);
                LogUtils.debug("------BorrowInfoResult----onRequestSuccess---------- " + httpResponse);
                if (getView() == null) return;
                // A null result hides loading and shows nothing, leaving the previous details in
                // place.
                if (httpResponse.getResult() != null) {
                    getView().showBorrowDetail(httpResponse.getResult());
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                if (getView() == null) return;
                getView().setLoading(false);
                // A null Response hides loading but skips showEmpty and the toast.
                if (response == null) return;
                if (getView() == null) return;
                // A server failure empties the screen and then toasts the msg from the body when
                // one is present.
                getView().showEmpty();
                LogUtils.error("------BorrowInfoResult----" + String.valueOf(response.body().toString()));
                HttpResponse httpResponse = (HttpResponse) response.body();
                if (httpResponse != null) {
                    LogUtils.error("----BorrowInfoResult-httpResponse-----" + httpResponse.getStatus());
                    LogUtils.error("----BorrowInfoResult-httpResponse-----" + httpResponse.getResult());
                    LogUtils.error("----BorrowInfoResult-httpResponse-----" + httpResponse.getMsg());
                    getView().showToast(httpResponse.getMsg());
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                if (getView() == null) return;
                getView().setLoading(false);
                // Transport errors show the network-error view and a toast of the message followed
                // directly by the code.
                getView().showNetError();
                getView().showToast(errorMsg + errorCode);
            }
        });
    }
}
