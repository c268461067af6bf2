/*
 * Loads the plan list and a project's share data for a DtbPlanView, each through its own request
 * on one HttpClient built with a SignInterceptor. loadPlanList shows the list on a non-null
 * result; on failure it switches the empty state and shows a toast. loadShares passes a non-null
 * ShareEntity to showShare and shows only a toast on a transport error. Neither method raises a
 * loading indicator, and each callback first rechecks the view and does nothing when it is null.
 */
package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.index.FinancialApi;
import com.mirito.activity.business.financial.dtb.api.PlanApi;
import com.mirito.activity.business.financial.dtb.view.DtbPlanView;
import com.mirito.activity.entity.PlanListEntity;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.net.HttpClient;

/**
 * Presenter that loads the plan list and share data over HTTP.
 */
public class DtbPresenterImpl extends SimplePresenter<DtbPlanView> implements
        PlanDtbContract {

    private static final String TAG = "DtbPresenter";
    /**
     * Each load creates its API interface from the client held at call time, so setApiClient
     * affects only loads started afterwards.
     */
    private HttpClient apiClient;

    public DtbPresenterImpl() {
        apiClient = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    }

    public void setApiClient(HttpClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void loadPlanList() {
        // No request is enqueued without a view, so no result is kept for a view attached later.
        if (getView() == null) {
            return;
        }

        // This method uses HttpAppCallback while loadShares uses HttpCallback; both are handled
        // through the same three overrides: onSuccess, onRequestFailure and onError.
        apiClient.create(PlanApi.class).getPlanList()
                .enqueue(new HttpAppCallback<HttpResponse<PlanListEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<PlanListEntity> response) {
                        if (getView() == null) {
                            return;
                        }

                        // A null result leaves the view untouched: no list, no empty state and no
                        // toast.
                        if (response.getResult() != null) {
                            PlanListEntity entity = response.getResult();
                            getView().showPlanList(entity);


                        }

                    }

                    @Override
                    public void onRequestFailure(retrofit2.Response errorResponse) {
                        if (getView() == null) {
                            return;
                        }
                        // A request failure passes false to showEmpty. It then shows a toast with
                        // the response message only when both errorResponse and its message are
                        // non-null.
                        getView().showEmpty(false);
                        if (errorResponse != null && errorResponse.message() != null) {
                            getView().showToast(errorResponse.message());
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showEmpty(true);
                        // The message and code are joined with no separator, so an error "timeout"
                        // with code 500 shows the toast "timeout500".
                        getView().showToast(error + code);
                    }
                });
    }

    @Override
    public void loadShares(String projectId, String templateId, String type) {
        if (getView() == null) {
            return;
        }

        // projectId, templateId and type go to getProjectShare in this order. Because all three
        // are Strings, swapping two of them would still compile.
        apiClient.create(FinancialApi.class)
                .getProjectShare(projectId, templateId, type)
                .enqueue(new HttpCallback<HttpResponse<ShareEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<ShareEntity> response) {
                        if (getView() == null) {
                            return;
                        }
                        if (response.getResult() != null) {
                            ShareEntity entity = response.getResult();
                            getView().showShare(entity);
                        }
                    }

                    @Override
                    public void onRequestFailure(retrofit2.Response errorResponse) {
                        // A request failure does nothing beyond the view check: the view gets no
                        // toast and no state change.
                        if (getView() == null) {
                            return;
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (getView() == null) {
                            return;
                        }
                        // Same concatenation as in loadPlanList: the message followed directly by
                        // the code.
                        getView().showToast(error + code);
                    }
                });
    }
}
