/*
 * Drives a DebtListView with two independent requests on one signing client: a paged, sortable
 * list from ZqxmApi and project share data from FinancialApi. Each method returns at once without
 * an attached view, enqueues its call and checks the view again in every callback. Non-null
 * results go to showDebtList or showShare. For the list, an HTTP-level failure calls
 * showNetError(false) and toasts the response message, while onFailure calls showNetError(true),
 * toasts message plus code and hides loading; for sharing, only onFailure gives feedback.
 */
package com.mirito.activity.business.financial.zqxm.presenter;

import com.mirito.activity.business.financial.index.FinancialApi;
import com.mirito.activity.business.financial.zqxm.api.ZqxmApi;
import com.mirito.activity.business.financial.zqxm.view.DebtListView;
import com.mirito.activity.entity.FindDebtListEntity;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;

import retrofit2.Response;

/**
* @FileName:com.mirito.activity.business.financial.zqxm.presenter.ZqxmPresenter
*
*/
public class ZqxmPresenter extends SimplePresenter<DebtListView> implements ZqxmContract{

    private static final String TAG = "ZqxmPresenter";
    /**
     * Shared by both requests; setHttpClient swaps it for calls made afterwards.
     */
    private HttpClient httpClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();


    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }


    @Override
    public void loadDebtList(String sortField, String pageNum, String sortOrder) {
        if (getView() == null) {
            return;
        }
         httpClient.create(ZqxmApi.class)
                .findDebtList(sortField,pageNum,sortOrder)
                .enqueue(new HttpCallback<HttpResponse<FindDebtListEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<FindDebtListEntity> response) {
                        if (getView() == null) {
                            return;
                        }
                        // With a null result showDebtList is not called and the view is left as it
                        // was.
                        if (response.getResult() != null){
                            FindDebtListEntity result = response.getResult();
                            getView().showDebtList(result);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showNetError(false);
                        // Only the toast needs the Response; showNetError(false) runs even when
                        // error is null.
                        if(error != null && error.message() != null){
                            getView().showToast(error.message());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showNetError(true);
                        // Concatenation puts the code straight after the text with no separator,
                        // e.g. msg "timeout" and code 500 give "timeout500", and a null msg gives
                        // "null500".
                        getView().showToast(msg + errorCode);
                        getView().showLoading(false);

                    }
                });
    }

    @Override
    public void loadShareInfo(String projectId, String templateId, String type) {
        if (getView() == null) {
            return;
        }
        httpClient.create(FinancialApi.class)
                .getProjectShare(projectId, templateId, type)
                .enqueue(new HttpCallback<HttpResponse<ShareEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<ShareEntity> response) {
                        if (getView() == null) {
                            return;
                        }
                        if (response.getResult() != null){
                            ShareEntity result = response.getResult();
                            getView().showShare(result);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        if (getView() == null) {
                            return;
                        }
                    }
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        if (getView() == null) {
                            return;
                        }
                        // Same message-then-code toast as the list request, without touching
                        // loading or the error state.
                        getView().showToast(msg + errorCode);
                    }
                });

    }
}
