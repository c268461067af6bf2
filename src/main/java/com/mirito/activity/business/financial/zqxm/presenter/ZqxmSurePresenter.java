/*
 * Backs a DebtOperationView with six asynchronous requests sharing one signing client: info,
 * purchase and recharge from ZqxmApi, share data from FinancialApi, and two risk calls from
 * PlanApi. Every method does nothing without an attached view and checks the view again in each
 * callback, since replies arrive after enqueue returns. Info, purchase and recharge show loading
 * first and hide it on every outcome. Purchase and recharge use HttpAppErrorCallback, whose
 * onRequestError receives a typed HttpResponse, so success and request error both end in the same
 * showBuyResult or showRechargeResult call, with the response passed alongside the result.
 */
package com.mirito.activity.business.financial.zqxm.presenter;

import com.mirito.activity.business.financial.index.FinancialApi;
import com.mirito.activity.business.financial.dtb.api.PlanApi;
import com.mirito.activity.business.financial.zqxm.api.ZqxmApi;
import com.mirito.activity.business.financial.zqxm.view.DebtOperationView;
import com.mirito.activity.entity.BuyDebtEntity;
import com.mirito.activity.entity.FindDebtInfoEntity;
import com.mirito.activity.entity.RechargeResult;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.HttpAppErrorCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;

import retrofit2.Response;

public class ZqxmSurePresenter extends SimplePresenter<DebtOperationView> implements ZqxmSureContract{

    private static final String TAG = "ZqxmSurePresenter";
    /**
     * Used by all six methods; a client installed with setHttpClient applies from the next call
     * on, since each method creates its service from this field.
     */
    private HttpClient httpClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();


    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public void loadDebtInfo(String id) {
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);
        // debt/findDebtInfo is a different endpoint from the findDebtBorrowDetail used by
        // FindDebtDetailPresenter, though both send the id as "id".
        httpClient.create(ZqxmApi.class)
                .findDebtInfo(id)
                .enqueue(new HttpCallback<HttpResponse<FindDebtInfoEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<FindDebtInfoEntity> response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        if (response.getResult() != null){
                            FindDebtInfoEntity result = response.getResult();
                            getView().showDebtInfo(result);
                        }
                    }
                    @Override
                    public void onRequestFailure(Response error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }

    @Override
    public void recharge() {
        if (getView() == null) {
            return;
        }

        getView().showLoading(true);

          httpClient.create(ZqxmApi.class)
                .clickRecharge()
                .enqueue(new HttpAppErrorCallback<HttpResponse<RechargeResult>,HttpResponse<RechargeResult>>() {
                    @Override
                    public void onSuccess(HttpResponse<RechargeResult> response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // On this success path the view is skipped when the result is null, unlike
                        // on the error path.
                        if (response.getResult() != null){
                            RechargeResult result = response.getResult();
                            getView().showRechargeResult(result,response);
                        }
                    }
                    @Override
                    public void onRequestError(HttpResponse<RechargeResult> error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // The error body's result is passed even when null, together with the
                        // whole response, so the view receives exactly what the server returned.
                        RechargeResult result = error.getResult();
                        getView().showRechargeResult(result, error);
                    }
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        if (getView() == null) {
                            return;
                        }
                        // A transport failure hides loading but calls no result method, so the
                        // view gets no RechargeResult.
                        getView().showLoading(false);
                    }
                });
    }

    @Override
    public void buyDebt(String amount,String id) {
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);
        // Loading is shown first and hidden in all three callbacks below.
        httpClient.create(ZqxmApi.class)
                .buyDebt(amount,id)
                .enqueue(new HttpAppErrorCallback<HttpResponse<BuyDebtEntity>,HttpResponse<BuyDebtEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<BuyDebtEntity> response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // Success and request error both end in showBuyResult with the result and
                        // full response; the result is forwarded as is, null included.
                        BuyDebtEntity result = response.getResult();
                        getView().showBuyResult(result,response);
                    }
                    @Override
                    public void onRequestError(HttpResponse<BuyDebtEntity> error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        BuyDebtEntity result = error.getResult();
                        getView().showBuyResult(result, error);
                    }
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        if (getView() == null) {
                            return;
                        }
                        // A transport failure only hides loading; showBuyResult is not called.
                        getView().showLoading(false);
                    }
                });
    }

    @Override
    public void loadShareInfo(String projectId, String templateId, String type) {
        if (getView() == null) {
            return;
        }
        // Uses FinancialApi rather than ZqxmApi, yet goes through the same client and so through
        // SignInterceptor.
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
                        getView().showLoading(false);
                    }
                });

    }
    @Override
    public void checkRiskAssessment() {
        if (getView() == null) {
            return;
        }
        httpClient.create(PlanApi.class)
                .checkRiskAssessment()
                .enqueue(new HttpAppCallback<HttpResponse<Boolean>>() {
                    @Override
                    public void onSuccess(HttpResponse<Boolean> response) {
                        if (getView() == null) {
                            return;
                        }
                        // Both the response and its result are checked because the Boolean is
                        // boxed, and negating a null Boolean would throw a NullPointerException
                        // when unboxed.
                        if(null != response && response.getResult() != null) {
                            // the view receives the inverted server flag
                            getView().showSubmitState(!response.getResult());;
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        // Both failure paths leave the submit state untouched.
                        if (getView() == null) {
                            return;
                        }
                    }
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        if (getView() == null) {
                            return;
                        }
                    }
                });
    }

    @Override
    public void loadRiskInfo() {
        if (getView() == null) {
            return;
        }
        httpClient.create(PlanApi.class)
                .getRiskInfo()
                .enqueue(new HttpAppCallback<HttpResponse>() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        if (getView() == null) {
                            return;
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
                    }
                });
    }
}
