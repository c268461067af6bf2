/*
 * Fetches a plan list and share data for a ScbDtbView and passes each result to the view. Each
 * loader creates its API service from the httpClient field and enqueues the call. Each callback
 * returns at once if getView() is null, because the response may arrive after the view is gone.
 * The list comes from PlanApi.getRaisePlanList. A failed list load moves the view to an empty
 * state and shows a toast, and a failed share load shows only a toast.
 */
package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.index.FinancialApi;
import com.mirito.activity.business.financial.dtb.api.PlanApi;
import com.mirito.activity.business.financial.dtb.view.ScbDtbView;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.PlanListEntity;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;

import retrofit2.Response;

public class ScbDtbPresenter extends SimplePresenter<ScbDtbView> implements PlanListContract{
    private static final String TAG = "ScbDtbPresenter";
    /**
     * Used by both loaders. The constructor builds it with a SignInterceptor, and setHttpClient
     * can replace it.
     */
    private HttpClient httpClient;

    public ScbDtbPresenter() {
        this.httpClient = new HttpClient.Builder()
                .addInterceptor(new SignInterceptor())
                .build();

    }

    /**
     * Affects only requests created after the assignment; calls already enqueued keep their old
     * client.
     */
    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }


    @Override
    public void loadPlanList() {
        // With no view, no request is made.
        if(getView() == null){
            return;
        }

        httpClient.create(PlanApi.class)
                .getRaisePlanList()
                .enqueue(new HttpAppCallback<HttpResponse<PlanListEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<PlanListEntity> response) {
                        if(getView() == null){
                            return;
                        }
                        // A success with a null result reaches no view method, so the view keeps
                        // its previous state.
                        if(response.getResult() != null){
                            PlanListEntity entity = response.getResult();
                            getView().showPlanList(entity);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        if(getView() == null){
                            return;
                        }
                        // This path passes false, while onFailure passes true. The toast needs
                        // both a response and a non-null message.
                        getView().showEmpty(false);
                        if(error != null && error.message() != null){
                            getView().showToast(error.message());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if(getView() == null){
                            return;
                        }
                        // The toast text is message then code with nothing between them, so
                        // "error" and 404 give "error404".
                        getView().showEmpty(true);
                        getView().showToast(message+code);
                        // Of the list callbacks, only this one calls showLoading, and it passes
                        // false.
                        getView().showLoading(false);
                    }
                });
    }

    @Override
    public void loadShares(String projectId, String templateId, String type) {
        if(getView() == null){
            return;
        }

        // Shares use FinancialApi and an HttpCallback, unlike the PlanApi and HttpAppCallback pair
        // used for the list.
        httpClient.create(FinancialApi.class)
                .getProjectShare(projectId, templateId, type)
                .enqueue(new HttpCallback<HttpResponse<ShareEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<ShareEntity> response) {
                        if(getView() == null){
                            return;
                        }
                        if(response.getResult() != null){
                            ShareEntity shareEntity = response.getResult();
                            getView().showShare(shareEntity);

                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        if(getView() == null){
                            return;
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if(getView() == null){
                            return;
                        }
                        // The only feedback on this path is the concatenated toast.
                        getView().showToast(message+code);
                    }
                });

    }
}
