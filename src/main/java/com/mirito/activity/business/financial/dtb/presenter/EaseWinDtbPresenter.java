/*
 * Fetches a plan list and share data for a DtbPlanContentView and passes each result to the view.
 * Each loader builds a PlanApi or FinancialApi service from the httpClient field and enqueues the
 * call. Each callback returns at once if getView() is null, because responses arrive after the
 * request and the view may be gone by then. A failed list load moves the view to an empty state
 * and shows a toast; a failed share load only shows a toast, and only from onFailure.
 */
package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.index.FinancialApi;
import com.mirito.activity.business.financial.dtb.api.PlanApi;
import com.mirito.activity.business.financial.dtb.view.DtbPlanContentView;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.PlanListEntity;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;

import retrofit2.Response;

/**
 * Follows the same flow as ScbDtbPresenter, but the list comes from getJucaiProList.
 */
public class EaseWinDtbPresenter extends SimplePresenter<DtbPlanContentView> implements EaseWinDtbContract{
    private static final String TAG = "easeWinDtbPresenter";
    /**
     * Used by both loaders. The constructor builds it with a SignInterceptor, and setHttpClient
     * can replace it.
     */
    private HttpClient httpClient;

    public EaseWinDtbPresenter() {
        this.httpClient = new HttpClient.Builder()
                .addInterceptor(new SignInterceptor())
                .build();

    }

    /**
     * Only calls created after this assignment use the new client; a call already enqueued keeps
     * the client it was built from.
     */
    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }


    @Override
    public void loadPlanList() {
        // Without a view nothing is enqueued, since no callback could show the result.
        if(getView() == null){
            return;
        }

        httpClient.create(PlanApi.class)
                .getJucaiProList()
                .enqueue(new HttpAppCallback<HttpResponse<PlanListEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<PlanListEntity> response) {
                        if(getView() == null){
                            return;
                        }
                        // A success with a null result reaches no view method, so the view keeps
                        // whatever it showed before.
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
                        // This path passes false, while onFailure passes true. The toast appears
                        // only when both the response and its message are non-null.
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
                        // The toast text is the message followed directly by the code, with no
                        // separator: message "timeout" and code 500 give "timeout500".
                        getView().showEmpty(true);
                        getView().showToast(message+code);
                        getView().showLoading(false);
                    }
                });
    }

    @Override
    public void loadShares(String projectId, String templateId, String type) {
        if(getView() == null){
            return;
        }

        // Shares are requested through FinancialApi and an HttpCallback, not the PlanApi and
        // HttpAppCallback pair used for the list.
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
                        // Here the view gets only a toast; its list and empty state are left as
                        // they are.
                        getView().showToast(message+code);
                    }
                });

    }
}
