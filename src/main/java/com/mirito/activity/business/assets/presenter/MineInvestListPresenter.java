/*
 * Loads the user's investment list for a status and borrowId and hands it to a MineInvestListView.
 * loadMineInvestList switches loading on and enqueues getUserInvestList. Each callback first
 * confirms the view is still attached and then turns loading off. Success shows the list only when
 * the result is non-null, while server failures and transport errors put the view into its empty
 * state and show a toast. setClient swaps the client and rebuilds assetsApi for later calls.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.MineInvestListView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.MineInvestListResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;
import retrofit2.Response;

public class MineInvestListPresenter extends SimplePresenter<MineInvestListView> implements MineInvestListContract {

    private static final String tag = "ItemMineInvestPresenter";

    /**
     * A separate signed client is built per presenter instance; setClient can replace it.
     */
    private HttpClient client = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();

    private AssetsService assetsApi = client.create(AssetsService.class);

    public void setClient(HttpClient newClient) {
        client = newClient;
        assetsApi = client.create(AssetsService.class);
    }

    @Override
    public void loadMineInvestList(String status, String borrowId) {
        if (getView() == null) return;
        getView().setLoading(true);
        assetsApi.getUserInvestList(status, borrowId).enqueue(new HttpCallback<HttpResponse<MineInvestListResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<MineInvestListResult> httpResponse) {
                if (getView() == null) return;
                getView().setLoading(false);
                LogUtils.debug("------MineInvestListResult----onRequestSuccess---------- " + httpResponse);
                MineInvestListResult mineInvestListResult;
                // A null result leaves the list as it was, apart from hiding the loading
                // indicator.
                if (httpResponse.getResult() != null) {
                    mineInvestListResult = httpResponse.getResult();
                    getView().showMineInvestList(mineInvestListResult);
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                if (getView() == null) return;
                getView().setLoading(false);
                // A null Response hides loading but skips showEmpty and the toast.
                if (response == null) return;
                if (getView() == null) return;
                // showEmpty runs before the body is inspected, so the empty state appears even
                // when the body holds no HttpResponse.
                getView().showEmpty();
                LogUtils.error("------MineInvestListResult----" + String.valueOf(response.body().toString()));
                HttpResponse httpResponse = (HttpResponse) response.body();
                if (httpResponse != null) {
                    LogUtils.error("----MineInvestListResult-httpResponse-----" + httpResponse.getStatus());
                    LogUtils.error("----MineInvestListResult-httpResponse-----" + httpResponse.getResult());
                    LogUtils.error("----MineInvestListResult-httpResponse-----" + httpResponse.getMsg());
                    getView().showToast(httpResponse.getMsg());
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                if (getView() == null) return;
                getView().setLoading(false);
                getView().showEmpty();
                // The toast joins message and code with no separator: "fail" and 404 give
                // "fail404".
                getView().showToast(errorMsg + errorCode);
            }
        });
    }
}
