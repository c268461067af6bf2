/*
 * Loads the debt-assignment screen data and then the data for its next step, handing each to an
 * AssignmentDebtView. Both loads turn the view's loading indicator on before the request and off
 * in the callbacks. They share one AssetsService, which setClient can replace. Each callback
 * returns at once if the view is gone, so a detached view is never touched.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.AssignmentDebtView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.AssignmentDebtNextResult;
import com.mirito.activity.entity.AssignmentDebtResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

public class DebtTransferPresenter extends SimplePresenter<AssignmentDebtView> implements DebtTransferContract {

    private static final String TAG = "DebtTransferPresenter";

    private HttpClient client = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    private AssetsService api = client.create(AssetsService.class);

    /**
     * Replaces both the client and the api built from it. Only calls made after this use the new
     * client; calls already enqueued keep the api they were made on.
     */
    public void setClient(HttpClient client) {
        this.client = client;
        this.api = client.create(AssetsService.class);
    }

    @Override
    public void loadAssignmentDebt(String timeState) {
        if (getView()==null)return;
        // Loading is turned on here and turned off by each callback that reaches the view. A
        // failure with a null error skips the whole block, including setLoading(false).
        getView().setLoading(true);
        api.clickAssignmentDebt(timeState).enqueue(new HttpCallback<HttpResponse<AssignmentDebtResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<AssignmentDebtResult> result) {
                if (getView()==null)return;
                getView().setLoading(false);
                LogUtils.debug("------AssignmentDebtResult----onRequestSuccess---------- " + result);
                // A null result turns off loading but shows no debt data.
                if (result.getResult()!=null){
                    AssignmentDebtResult assignmentDebtResult = result.getResult();
                    getView().showDebt(assignmentDebtResult);
                }
            }

            @Override
            public void onRequestFailure(Response error) {
                if (getView()==null)return;
                if (error!=null){
                    getView().setLoading(false);
                    LogUtils.error("------AssignmentDebtResult----"+error.body());
                    // If error.body() is null, only the message is skipped. The failure is still
                    // logged.
                    HttpResponse httpResponse = (HttpResponse) error.body();
                    if (httpResponse!=null){
                        // The status, result and message of the failure body are logged before the
                        // message is shown as a toast.
                        LogUtils.error("----AssignmentDebtResult-httpResponse-----" + httpResponse.getStatus());
                        LogUtils.error("----AssignmentDebtResult-httpResponse-----" + httpResponse.getResult());
                        LogUtils.error("----AssignmentDebtResult-httpResponse-----" + httpResponse.getMsg());
                        getView().showToast(httpResponse.getMsg());
                    }
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                if (getView()==null)return;
                getView().setLoading(false);
                // Shows a toast of the message followed by the code, e.g. "timeout" and 504 give
                // "timeout504".
                getView().showToast(message+code);
            }
        });
    }

    /**
     * Follows the same pattern as loadAssignmentDebt, passing id, cgtData and ecgdJson to
     * getAssignmentDebtNext and showing the result with showDebtNext.
     */
    @Override
    public void loadAssignmentDebtNext(String id, String cgtData, String ecgdJson) {
        if (getView()==null)return;
        getView().setLoading(true);
        api.getAssignmentDebtNext(id,cgtData,ecgdJson).enqueue(new HttpCallback<HttpResponse<AssignmentDebtNextResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<AssignmentDebtNextResult> result) {
                if(getView()==null)return;
                getView().setLoading(false);
                LogUtils.debug("------AssignmentDebtNextResult----onRequestSuccess---------- " + result);
                if (result.getResult()!=null){
                    AssignmentDebtNextResult assignmentDebtNextResult = result.getResult();
                    getView().showDebtNext(assignmentDebtNextResult);
                }
            }

            @Override
            public void onRequestFailure(Response error) {
                if (getView()==null)return;
                if (error!=null){
                    // Loading is cleared only inside this non-null check, as in
                    // loadAssignmentDebt.
                    getView().setLoading(false);
                    LogUtils.error("------AssignmentDebtNextResult----"+error.body());
                    HttpResponse httpResponse = (HttpResponse) error.body();
                    if (httpResponse!=null){
                        LogUtils.error("----AssignmentDebtNextResult-httpResponse-----" + httpResponse.getStatus());
                        LogUtils.error("----AssignmentDebtNextResult-httpResponse-----" + httpResponse.getResult());
                        LogUtils.error("----AssignmentDebtNextResult-httpResponse-----" + httpResponse.getMsg());
                        getView().showToast(httpResponse.getMsg());
                    }
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                if (getView()==null)return;
                getView().setLoading(false);
                // As above, the code is appended directly to the message with no separator.
                getView().showToast(message+code);
            }
        });

    }



}
