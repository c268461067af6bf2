/*
 * Requests a plan list from PlanApi.getAnxinEarnPlanList and a project share from
 * FinancialApi.getProjectShare, and forwards the results to a DtbPlanListView. loadPlanList sends
 * no arguments. Both calls use the apiClient field and return early, sending nothing, when there
 * is no view. Each callback checks for the view again because it runs after the request completes.
 */
package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.index.FinancialApi;
import com.mirito.activity.business.financial.dtb.api.PlanApi;
import com.mirito.activity.business.financial.dtb.view.DtbPlanListView;
import com.mirito.activity.entity.PlanListEntity;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpResponse;

import retrofit2.Response;

public class MonthDtbPresenter extends SimplePresenter<DtbPlanListView>
        implements MonthDtbContract {
    private static final String TAG = "MonthDtbPresenter";

    /**
     * Default client built with a SignInterceptor; setApiClient can swap it.
     */
    private HttpClient apiClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();

    public void setApiClient(HttpClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void loadPlanList() {

        if (null == getView()) {
            return;
        }

        // No loading or empty state is shown before this request starts.
        apiClient.create(PlanApi.class).getAnxinEarnPlanList()
                .enqueue(new HttpAppCallback<HttpResponse<PlanListEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<PlanListEntity> httpResponse) {
                        if (null == getView()) {
                            return;
                        }

                        // Results are handed over only when non-null.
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
                        // A failure with a response clears the empty state, then toasts the HTTP
                        // status message from retrofit's Response when one is present.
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
                        // Error: empty state on, then a toast of message plus code (for example
                        // "fail" and 401 give "fail401"), then loading off, in that order.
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

        // The three strings are forwarded in the contract's order, and this request uses
        // HttpCallback, not the HttpAppCallback used for the plan list.
        apiClient.create(FinancialApi.class).getProjectShare(projectId, templateId, type)
                .enqueue(new HttpCallback<HttpResponse<ShareEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<ShareEntity> httpResponse) {
                        if (null == getView()) {
                            return;
                        }

                        if (null != httpResponse.getResult()) {
                            ShareEntity result = httpResponse.getResult();
                            getView().showShare(result);
                        }

                    }

                    @Override
                    public void onRequestFailure(Response response) {

                        // A request failure shows nothing.
                        if (null == getView()) {
                            return;
                        }
                    }

                    @Override
                    public void onError(int code, String message) {

                        if (null == getView()) {
                            return;
                        }
                        // Share errors appear only as a toast.
                        getView().showToast(message + code);
                    }
                });


    }

}
