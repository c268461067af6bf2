/*
 * Loads one page of plan join records from PlanApi.getPlanJoinRecord and hands it to an
 * InvestmentView. The loading indicator goes on before the request and off in each of the three
 * callbacks, so a completed request that still finds a view always clears it. Failures and errors
 * show nothing beyond that.
 */
package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.dtb.api.PlanApi;
import com.mirito.activity.business.financial.dtb.view.InvestmentView;
import com.mirito.activity.entity.InvestmentEntity;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;

import retrofit2.Response;

public class InvestmentPresenter extends SimplePresenter<InvestmentView>
        implements InvestmentContract{
    private static final String TAG = "InvestmentPresenter";

    /**
     * Default client with a SignInterceptor added; setApiClient can swap it before the next load.
     */
    private HttpClient apiClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();

    public void setApiClient(HttpClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void loadInvestment(String pageNum, String planId) {

        if (null == getView()) {
            return;
        }

        // Paired with the showLoading(false) calls in onSuccess, onRequestFailure and onError.
        getView().showLoading(true);

        // Both strings pass through unchanged, page number first and then plan id.
        apiClient.create(PlanApi.class).getPlanJoinRecord(pageNum, planId)
                .enqueue(new HttpAppCallback<HttpResponse<InvestmentEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<InvestmentEntity> httpResponse) {
                        if (null == getView()) {
                            return;
                        }
                        getView().showLoading(false);
                        // A null result skips showInvestment, so the view keeps whatever it showed
                        // before.
                        if (null != httpResponse.getResult()) {
                            InvestmentEntity result = httpResponse.getResult();
                            getView().showInvestment(result);
                        }

                    }

                    @Override
                    public void onRequestFailure(Response response) {

                        if (null == getView()) {
                            return;
                        }
                        getView().showLoading(false);
                    }

                    @Override
                    public void onError(int code, String message) {

                        if (null == getView()) {
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }
}
