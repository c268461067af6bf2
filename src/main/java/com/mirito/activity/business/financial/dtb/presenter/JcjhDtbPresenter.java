/*
 * Fetches a plan list from PlanApi.getJucaiPlanList and a share entity from
 * FinancialApi.getProjectShare, and hands each to a DtbShareListView. The two loads do not depend
 * on each other and can be called in either order, and both build their service from the one
 * apiClient field. The plan list uses HttpAppCallback and changes the empty state when the request
 * fails. The share request uses HttpCallback and reports only errors, by toast.
 */
package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.index.FinancialApi;
import com.mirito.activity.business.financial.dtb.api.PlanApi;
import com.mirito.activity.business.financial.dtb.view.DtbShareListView;
import com.mirito.activity.entity.PlanListEntity;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpResponse;

import retrofit2.Response;

public class JcjhDtbPresenter extends SimplePresenter<DtbShareListView>
        implements JcjhDtbContract {
    private static final String TAG = "JcjhDtbPresenter";

    /**
     * Default client carrying a SignInterceptor, shared by both loads; setApiClient replaces it
     * for later calls.
     */
    private HttpClient apiClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();

    public void setApiClient(HttpClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void loadJcjhPlans() {

        if (null == getView()) {
            return;
        }

        // No loading state is set before this call, yet onError still calls showLoading(false).
        apiClient.create(PlanApi.class).getJucaiPlanList()
                .enqueue(new HttpAppCallback<HttpResponse<PlanListEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<PlanListEntity> httpResponse) {
                        if (null == getView()) {
                            return;
                        }

                        // A null result is skipped, so the view keeps its last plan list.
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
                        // On a request failure the empty state is cleared and the response's
                        // status message, if present, is toasted; the body is not read.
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
                        // onError does the opposite of a request failure and turns the empty state
                        // on, then toasts message and code with no separator, so "error" and 500
                        // give "error500".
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

        // Arguments go to getProjectShare in the contract's order: project id, template id, type.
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

                        // A request failure leaves the view untouched; only onError reports a
                        // share problem.
                        if (null == getView()) {
                            return;
                        }
                    }

                    @Override
                    public void onError(int code, String message) {

                        if (null == getView()) {
                            return;
                        }
                        // The share error toast uses the same message-then-code format as the plan
                        // list.
                        getView().showToast(message + code);
                    }
                });


    }

}
