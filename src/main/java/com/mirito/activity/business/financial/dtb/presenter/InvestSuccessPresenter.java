/*
 * Sends two asynchronous requests through AssetsService and passes their outcomes to an
 * InvestAdView. submitInvest sends the overview id, trade password and amount to changePlanStatus.
 * It turns showEmpty on while the call is out and off in each callback, then passes the boolean
 * result to showLoading. loadInvestAd asks findPageAdvertise for one advert position and forwards
 * the result to showInvestAd. Both requests build their service from the one apiClient field when
 * they start, so a client set with setApiClient is used only by requests started after that.
 */
package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.financial.dtb.view.InvestAdView;
import com.mirito.activity.entity.InvestAdEntity;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

public class InvestSuccessPresenter extends SimplePresenter<InvestAdView>
        implements InvestSuccessContract {
    private static final String TAG = "InvestSuccessPresenter";

    /**
     * Default client, built with a SignInterceptor added; setApiClient can replace it with a
     * client built another way.
     */
    private HttpClient apiClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();

    /**
     * Replaces the client used by later submitInvest and loadInvestAd calls; a null argument would
     * make the next call throw a NullPointerException at create.
     */
    public void setApiClient(HttpClient apiClient) {
        this.apiClient = apiClient;
    }


    @Override
    public void submitInvest(String overviewId, String tradePassword, int amount) {

        // Without a view there is nothing to report to, so no request is sent.
        if (null == getView()) {
            return;
        }
        // showEmpty(true) marks the request as in flight; each of the three callbacks turns it off
        // again before reporting anything else.
        getView().showEmpty(true);

        apiClient.create(AssetsService.class).changePlanStatus(overviewId, tradePassword, amount)
                .enqueue(new HttpAppCallback<HttpResponse>() {
                    @Override
                    public void onSuccess(HttpResponse httpResponse) {

                        // The callback runs after the request completes, so the view is read again
                        // here; if none is attached by then, the outcome is dropped.
                        if (null == getView()) {
                            return;
                        }
                        getView().showEmpty(false);
                        // The result is cast to boolean, so it must arrive as a Boolean; with no
                        // result, the only change to the view is showEmpty(false).
                        if (null != httpResponse && null != httpResponse.getResult()) {
                            boolean status = (boolean) httpResponse.getResult();
                            // The server's boolean goes straight to showLoading, so a true result
                            // leads to showLoading(true).
                            getView().showLoading(status);
                        }

                    }

                    @Override
                    public void onRequestFailure(Response response) {

                        if (null == getView()) {
                            return;
                        }
                        getView().showEmpty(false);
                        // The error body is cast to HttpResponse, and its status, result and
                        // message are logged before the message is toasted; with no body, the
                        // failure shows only as showEmpty(false).
                        if (null != response && null != response.body()) {
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            LogUtils.log("----RechargeCallBackResult-httpResponse-----" + httpResponse.getStatus());
                            LogUtils.log("----RechargeCallBackResult-httpResponse-----" + httpResponse.getResult());
                            LogUtils.log("----RechargeCallBackResult-httpResponse-----" + httpResponse.getMsg());
                            getView().showToast(httpResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String message) {

                        if (null == getView()) {
                            return;
                        }
                        getView().showEmpty(false);
                        // Message and code are joined with no separator, so message "timeout" with
                        // code 504 shows as "timeout504".
                        getView().showToast(message + code);
                        // Of the three submitInvest callbacks, only this error path calls
                        // showRefreshDone.
                        getView().showRefreshDone();
                    }
                });


    }

    @Override
    public void loadInvestAd(Integer advertisePosition) {

        // Unlike submitInvest, this request sets no busy state before it starts, so no callback
        // has to clear one.
        if (null == getView()) {
            return;
        }

        apiClient.create(AssetsService.class).findPageAdvertise(advertisePosition)
                .enqueue(new HttpAppCallback<HttpResponse<InvestAdEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<InvestAdEntity> httpResponse) {
                        if (null == getView()) {
                            return;
                        }

                        // A present response forwards its result unchecked, so showInvestAd can
                        // receive null when the response carries no result.
                        if (null != httpResponse) {
                            InvestAdEntity result = httpResponse.getResult();
                            getView().showInvestAd(result);
                        }

                    }

                    @Override
                    public void onRequestFailure(Response response) {

                        if (null == getView()) {
                            return;
                        }

                        // Handled like submitInvest's failure path but without the showEmpty call:
                        // the body's fields are logged and its message is toasted.
                        if (null != response && null != response.body()) {
                            HttpResponse httpResponse = (HttpResponse) response.body();
                            LogUtils.log("----RechargeCallBackResult-httpResponse-----" + httpResponse.getStatus());
                            LogUtils.log("----RechargeCallBackResult-httpResponse-----" + httpResponse.getResult());
                            LogUtils.log("----RechargeCallBackResult-httpResponse-----" + httpResponse.getMsg());
                            getView().showToast(httpResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String message) {

                        if (null == getView()) {
                            return;
                        }
                        // The error is shown only as a toast, message followed directly by the
                        // code; no view state is reset.
                        getView().showToast(message + code);
                    }
                });

    }

}
