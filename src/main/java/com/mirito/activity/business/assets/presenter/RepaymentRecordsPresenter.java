/*
 * Loads the full repayment plan for an item and period and hands it to a RepaymentPlanView. load
 * switches loading on and enqueues getRepaymentPlanAll. Each callback checks that the view is
 * still attached before clearing loading. Success renders a non-null result, a server failure
 * shows the empty state plus the server message, and a transport error shows the network-error
 * view. setClient swaps the client and rebuilds assetsApi for later calls.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.RepaymentPlanView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.RepaymentPlanResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;
import retrofit2.Response;

public class RepaymentRecordsPresenter extends SimplePresenter<RepaymentPlanView> implements RepaymentPlanContract {

    private static final String tag = "ItemRepaymentRecordsPresenter";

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
    public void load(String itemId, String periodsId) {
        if (getView() == null) return;
        getView().setLoading(true);
        // Both ids go to the service unchanged; this presenter does no validation or mapping.
        assetsApi.getRepaymentPlanAll(itemId, periodsId).enqueue(new HttpCallback<HttpResponse<RepaymentPlanResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<RepaymentPlanResult> httpResponse) {
                if (getView() == null) return;
                getView().setLoading(false);
                LogUtils.debug("------RepaymentPlanResult----onRequestSuccess---------- " + httpResponse);
                if (getView() == null) return;
                // A null result hides loading and shows nothing.
                if (httpResponse.getResult() != null) {
                    getView().showRepaymentPlan(httpResponse.getResult());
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
                LogUtils.error("------RepaymentPlanResult----" + String.valueOf(response.body().toString()));
                HttpResponse httpResponse = (HttpResponse) response.body();
                if (httpResponse != null) {
                    LogUtils.error("----RepaymentPlanResult-httpResponse-----" + httpResponse.getStatus());
                    LogUtils.error("----RepaymentPlanResult-httpResponse-----" + httpResponse.getResult());
                    LogUtils.error("----RepaymentPlanResult-httpResponse-----" + httpResponse.getMsg());
                    getView().showToast(httpResponse.getMsg());
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                if (getView() == null) return;
                getView().setLoading(false);
                // The toast joins errorMsg and errorCode with no separator, for example "fail" and
                // 404 give "fail404".
                getView().showNetError();
                getView().showToast(errorMsg + errorCode);
            }
        });
    }
}
