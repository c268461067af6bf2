/*
 * Loads plans of a given type from PlanApi.getMonthSalaryPlanList and a share entity from
 * FinancialApi.getProjectShare, and delivers both to a MonthDtbView. The type string given to
 * loadMonthPlans goes to the server unchanged. When the plan-list request fails, its callbacks
 * clear the empty state; on an error they set it. The share callbacks only toast on error. Both
 * requests use the apiClient field and do nothing when getView() returns null.
 */
package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.index.FinancialApi;
import com.mirito.activity.business.financial.dtb.api.PlanApi;
import com.mirito.activity.business.financial.dtb.view.MonthDtbView;
import com.mirito.activity.entity.PlanListEntity;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpResponse;

import retrofit2.Response;

public class MonthDtbListPresenter extends SimplePresenter<MonthDtbView>
        implements MonthDtbListContract {
    private static final String TAG = "MonthDtbPresenter";

    /**
     * Default client built with a SignInterceptor; setApiClient can replace it before a load.
     */
    private HttpClient apiClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();

    public void setApiClient(HttpClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void loadMonthPlans(String type) {

        if (null == getView()) {
            return;
        }

        apiClient.create(PlanApi.class).getMonthSalaryPlanList(type)
                .enqueue(new HttpAppCallback<HttpResponse<PlanListEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<PlanListEntity> httpResponse) {
                        if (null == getView()) {
                            return;
                        }

                        // Only a non-null result reaches showPlanList; otherwise the response is
                        // ignored.
                        if (null != httpResponse.getResult()) {
                            PlanListEntity result = httpResponse.getResult();
                            getView().showPlanList(result);
                        }

                    }

                    @Override
                    public void onRequestFailure(Response response) {

                        if (null == getView()) {
                            return;
                        }
                        // Request failure: showEmpty(false), then the response's message text if
                        // there is one; the body is not inspected here.
                        getView().showEmpty(false);
                        if (null != response && null != response.message()) {
                            getView().showToast(response.message());
                        }
                    }

                    @Override
                    public void onError(int code, String message) {

                        if (null == getView()) {
                            return;
                        }
                        // An error sets showEmpty(true), then toasts message and code run
                        // together, then calls showLoading(false), in that order.
                        getView().showEmpty(true);
                        getView().showToast(message + code);
                        getView().showLoading(false);
                    }
                });
    }

    @Override
    public void loadShares(String projectId, String templateId, String type) {


        if (null == getView()) {
            return;
        }

        // Arguments reach getProjectShare in the order project id, template id, type, which is
        // the contract's declared order.
        apiClient.create(FinancialApi.class).getProjectShare(projectId, templateId, type)
                .enqueue(new HttpCallback<HttpResponse<ShareEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<ShareEntity> httpResponse) {
                        if (null == getView()) {
                            return;
                        }

                        // The view is fetched again because the response arrives later; a null
                        // result is dropped.
                        if (null != httpResponse.getResult()) {
                            ShareEntity result = httpResponse.getResult();
                            getView().showShare(result);
                        }

                    }

                    @Override
                    public void onRequestFailure(Response response) {

                        // A failed share request changes nothing on the view.
                        if (null == getView()) {
                            return;
                        }
                    }

                    @Override
                    public void onError(int code, String message) {

                        if (null == getView()) {
                            return;
                        }
                        // Same toast format as the plan list: the message followed directly by the
                        // code.
                        getView().showToast(message + code);
                    }
                });


    }

}
