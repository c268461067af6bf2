/*
 * Loads one detail entity for a ProjectDetailsView. It offers six loaders that differ only in the
 * PlanApi endpoint they call and the view method that renders the result. Each loader checks for a
 * view, shows loading, then enqueues the call on the httpClient field. Every callback returns at
 * once if the view has gone, and otherwise hides loading before doing anything else. A success
 * with a non-null result is passed to the view. Both failure callbacks only hide loading and give
 * no toast and no error state, so the view shows no message on failure.
 */
package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.dtb.api.PlanApi;
import com.mirito.activity.business.financial.dtb.view.ProjectDetailsView;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.ProjectDetailsEntity;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;

import retrofit2.Response;

public class ProjectDetailsPresenter extends SimplePresenter<ProjectDetailsView> implements ProjectDetailsContract{
    private static final String TAG = "ProjectDetailsPresenter";
    /**
     * Client shared by all six loaders. The constructor builds it with a SignInterceptor, and
     * setHttpClient can replace it.
     */
    private HttpClient httpClient;

    public ProjectDetailsPresenter() {
        this.httpClient = new HttpClient.Builder()
                .addInterceptor(new SignInterceptor())
                .build();
    }

    /**
     * The new client takes effect for the next loader call. Requests already enqueued complete on
     * the client they were created with.
     */
    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public void loadPlanDetail(String planId) {
        // Returning here, before showLoading(true), means a call made with no view attached leaves
        // no loading indicator waiting for a callback.
        if(getView() == null){
            return;
        }
        // Loading is shown before the request is enqueued, and each of the three callbacks turns
        // it off. So a request that finishes by any path does not leave the indicator up, as long
        // as the view is still attached.
        getView().showLoading(true);
        httpClient.create(PlanApi.class)
                .getPlanDetail(planId)
                .enqueue(new HttpAppCallback<HttpResponse<ProjectDetailsEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<ProjectDetailsEntity> response) {
                        if(getView() == null){
                            return;
                        }
                        // Loading is hidden before the null-result check, so a success with a null
                        // result still ends loading but renders nothing.
                        getView().showLoading(false);

                        if(response.getResult() != null){
                            ProjectDetailsEntity entity = response.getResult();
                            getView().showPlanDetail(entity);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        if(getView() == null){
                            return;
                        }
                        // A failed request only ends loading. The view keeps its previous content
                        // and gets no message.
                        getView().showLoading(false);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if(getView() == null){
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }

    /**
     * Same steps as loadPlanDetail, but it fetches from getJucaiPlanDetail and renders through
     * showJucaiPlanDetail.
     */
    @Override
    public void loadJucaiPlanDetail(String planId) {
        if(getView() == null){
            return;
        }
        getView().showLoading(true);
        httpClient.create(PlanApi.class)
                .getJucaiPlanDetail(planId)
                .enqueue(new HttpAppCallback<HttpResponse<ProjectDetailsEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<ProjectDetailsEntity> response) {
                        if(getView() == null){
                            return;
                        }
                        // Hidden first, as in loadPlanDetail, so a null result still clears the
                        // indicator.
                        getView().showLoading(false);

                        if(response.getResult() != null){
                            ProjectDetailsEntity entity = response.getResult();
                            getView().showJucaiPlanDetail(entity);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        if(getView() == null){
                            return;
                        }
                        // Both failure paths of this loader only end loading.
                        getView().showLoading(false);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if(getView() == null){
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }



    /**
     * Same steps as loadPlanDetail, but it fetches from getRaisePlanDetail and renders through
     * showRaisePlanDetail.
     */
    @Override
    public void loadRaisePlanDetail(String planId) {
       if(getView() == null){
            return;
        }
        getView().showLoading(true);
        httpClient.create(PlanApi.class)
                .getRaisePlanDetail(planId)
                .enqueue(new HttpAppCallback<HttpResponse<ProjectDetailsEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<ProjectDetailsEntity> response) {
                        if(getView() == null){
                            return;
                        }
                        // Loading ends before the result check, so an empty response also clears
                        // it.
                        getView().showLoading(false);

                        if(response.getResult() != null){
                            ProjectDetailsEntity entity = response.getResult();
                            getView().showRaisePlanDetail(entity);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        if(getView() == null){
                            return;
                        }
                        // No toast or error state; failure only removes the indicator.
                        getView().showLoading(false);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if(getView() == null){
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }


    /**
     * Same steps as loadPlanDetail, fetching from getMonthSalaryPlanDetail.
     */
    @Override
    public void loadMonthSalaryPlanDetail(String planId) {
      if(getView() == null){
            return;
        }
        getView().showLoading(true);
        httpClient.create(PlanApi.class)
                .getMonthSalaryPlanDetail(planId)
                .enqueue(new HttpAppCallback<HttpResponse<ProjectDetailsEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<ProjectDetailsEntity> response) {
                        if(getView() == null){
                            return;
                        }
                        // Hidden before the result check, so a null result still clears the
                        // indicator.
                        getView().showLoading(false);

                        if(response.getResult() != null){
                            ProjectDetailsEntity entity = response.getResult();
                            // loadMonthSalaryPlanDetail and loadAnxinEarnPlanDetail both render through
                            // showProjectFlow. Only the endpoint differs.
                            getView().showProjectFlow(entity);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        if(getView() == null){
                            return;
                        }
                        // Failure ends loading and leaves the view's content as it was.
                        getView().showLoading(false);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if(getView() == null){
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }

    /**
     * Same steps as loadPlanDetail, fetching from getAnxinEarnPlanDetail.
     */
    @Override
    public void loadAnxinEarnPlanDetail(String planId) {
     if(getView() == null){
            return;
        }
        getView().showLoading(true);
        httpClient.create(PlanApi.class)
                .getAnxinEarnPlanDetail(planId)
                .enqueue(new HttpAppCallback<HttpResponse<ProjectDetailsEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<ProjectDetailsEntity> response) {
                        if(getView() == null){
                            return;
                        }
                        getView().showLoading(false);

                        if(response.getResult() != null){
                            ProjectDetailsEntity entity = response.getResult();
                            // This is the same view method as in loadMonthSalaryPlanDetail, fed from
                            // getAnxinEarnPlanDetail.
                            getView().showProjectFlow(entity);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        if(getView() == null){
                            return;
                        }
                        // As in the other loaders, failure only ends loading.
                        getView().showLoading(false);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if(getView() == null){
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }

    /**
     * Same steps as loadPlanDetail, but it fetches from getJucaiProDetail and renders through
     * showJucaiProDetail.
     */
    @Override
    public void loadJucaiProDetail(String planId) {
if(getView() == null){
            return;
        }
        getView().showLoading(true);
        httpClient.create(PlanApi.class)
                .getJucaiProDetail(planId)
                .enqueue(new HttpAppCallback<HttpResponse<ProjectDetailsEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<ProjectDetailsEntity> response) {
                        if(getView() == null){
                            return;
                        }
                        // Loading ends before the result check, so an empty response also clears
                        // it.
                        getView().showLoading(false);

                        if(response.getResult() != null){
                            ProjectDetailsEntity entity = response.getResult();
                            getView().showJucaiProDetail(entity);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        if(getView() == null){
                            return;
                        }
                        // Both failure paths of this loader do nothing but end loading.
                        getView().showLoading(false);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if(getView() == null){
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }
}
