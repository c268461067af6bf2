/*
 * Backs a BorrowBuyView with eight asynchronous requests against BorrowApi, FinancialApi and
 * PlanApi, each created from the apiClient field when it is called. Page and discount loads use
 * HttpAppCallback and forward only non-null results. Recharge, purchase and status query use
 * HttpAppErrorCallback, whose onRequestError receives an error body; that body goes to the same
 * view method as a success, together with the raw HttpResponse. Requests that show the loading
 * indicator hide it again on every callback that still finds a view. Sharing and the PlanApi
 * requests never show it.
 */
package com.mirito.activity.business.financial.yyz.presenter;

import com.mirito.activity.business.financial.index.FinancialApi;
import com.mirito.activity.business.financial.dtb.api.PlanApi;
import com.mirito.activity.business.financial.yyz.api.BorrowApi;
import com.mirito.activity.business.financial.yyz.view.BorrowBuyView;
import com.mirito.activity.entity.BorrowBuyEntity;
import com.mirito.activity.entity.BorrowInvestPageEntity;
import com.mirito.activity.entity.InvestPreferentialEntity;
import com.mirito.activity.entity.RechargeResult;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.HttpAppErrorCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpResponse;

import retrofit2.Response;

public class YyzSurePresenter extends SimplePresenter<BorrowBuyView> implements YyzSureContract {
    private static final String TAG = "YyzSurePresenter";

    /**
     * Requests are signed through SignInterceptor by default. setApiClient replaces the client,
     * and every method reads this field afresh, so the change applies to the next call of any of
     * them.
     */
    private HttpClient apiClient = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();

    public void setApiClient(HttpClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void loadInvestPage(String borrowId) {
        BorrowBuyView view = getView();
        // Every method here begins with this check, so nothing is requested, and no indicator
        // shown, while no view is attached.
        if (view == null) {
            return;
        }
        view.showLoading(true);
        apiClient.create(BorrowApi.class)
                .getBorrowInvestPage(borrowId)
                .enqueue(new HttpAppCallback<HttpResponse<BorrowInvestPageEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<BorrowInvestPageEntity> response) {
                        // getView() is read again rather than reusing the captured view, because
                        // it can be null when the asynchronous reply arrives.
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // Only a non-null result reaches showInvestPage; otherwise the indicator
                        // is simply hidden.
                        if (response.getResult() != null) {
                            BorrowInvestPageEntity investPageEntity = response.getResult();
                            getView().showInvestPage(investPageEntity);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        // A request failure and a server error both just hide the indicator; the
                        // error details are not passed to the view.
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }

    @Override
    public void recharge() {
        BorrowBuyView view = getView();
        if (view == null) {
            return;
        }
        view.showLoading(true);
        apiClient.create(BorrowApi.class)
                .clickRecharge()
                .enqueue(new HttpAppErrorCallback<HttpResponse<RechargeResult>, HttpResponse<RechargeResult>>() {
                    // The raw HttpResponse parameter makes getResult() return Object, so the
                    // result is cast to RechargeResult. The null check keeps a success without a
                    // result away from showRechargeResult.
                    @Override
                    public void onSuccess(HttpResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        if (response.getResult() != null) {
                            RechargeResult rechargeResult = (RechargeResult) response.getResult();
                            getView().showRechargeResult(rechargeResult, response);
                        }
                    }

                    @Override
                    public void onRequestError(HttpResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        RechargeResult rechargeResult = (RechargeResult) response.getResult();
                        getView().showRechargeResult(rechargeResult, response);
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }

    @Override
    public void buyBorrow(String borrowId, String joinAmount, String ticketFlag, String isPass) {
        BorrowBuyView view = getView();
        if (view == null) {
            return;
        }
        view.showLoading(true);
        apiClient.create(BorrowApi.class)
                .buyBorrow(borrowId, joinAmount, ticketFlag, isPass)
                .enqueue(new HttpAppErrorCallback<HttpResponse<BorrowBuyEntity>, HttpResponse<BorrowBuyEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // The success path has no null check: showBuyResult receives the cast
                        // result, which may be null, plus the response. The error path below
                        // behaves the same way.
                        BorrowBuyEntity buyEntity = (BorrowBuyEntity) response.getResult();
                        getView().showBuyResult(buyEntity, response);
                    }

                    @Override
                    public void onRequestError(HttpResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // Error bodies take the same route as successes, so showBuyResult must
                        // inspect the response to tell success from failure.
                        BorrowBuyEntity buyEntity = (BorrowBuyEntity) response.getResult();
                        getView().showBuyResult(buyEntity, response);
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }

    @Override
    public void queryBuyStatus(String codeKey) {
        BorrowBuyView view = getView();
        if (view == null) {
            return;
        }
        view.showLoading(true);
        apiClient.create(BorrowApi.class)
                .getBorrowBuyStatus(codeKey)
                .enqueue(new HttpAppErrorCallback<HttpResponse<BorrowBuyEntity>, HttpResponse<BorrowBuyEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        // Same re-check as the other callbacks: the view may be null once the
                        // reply arrives.
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // Both success and error bodies go to showBuyStatus with the raw response,
                        // so the view decides from the response what to display.
                        BorrowBuyEntity buyEntity = (BorrowBuyEntity) response.getResult();
                        getView().showBuyStatus(buyEntity, response);
                    }

                    @Override
                    public void onRequestError(HttpResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        BorrowBuyEntity buyEntity = (BorrowBuyEntity) response.getResult();
                        getView().showBuyStatus(buyEntity, response);
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }

    @Override
    public void loadInvestPreferential(String investAmount, String projectId, String templateId, String type) {
        BorrowBuyView view = getView();
        if (view == null) {
            return;
        }
        view.showLoading(true);
        apiClient.create(BorrowApi.class)
                .getInvestPreferential(investAmount, projectId, templateId, type)
                .enqueue(new HttpAppCallback<HttpResponse<InvestPreferentialEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<InvestPreferentialEntity> response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // A null discount result leaves the previously shown discount untouched.
                        if (response.getResult() != null) {
                            InvestPreferentialEntity preferentialEntity = response.getResult();
                            getView().showPreferential(preferentialEntity);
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
                    public void onError(int code, String message) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }

    @Override
    public void shareYyz(String projectId, String templateId, String type) {
        BorrowBuyView view = getView();
        if (view == null) {
            return;
        }
        // Same share request as in YyzPresenter, but aimed at a BorrowBuyView and without showing
        // the loading indicator first.
        apiClient.create(FinancialApi.class)
                .getProjectShare(projectId, templateId, type)
                .enqueue(new HttpCallback<HttpResponse<ShareEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<ShareEntity> response) {
                        if (getView() == null) {
                            return;
                        }
                        // Only a non-null ShareEntity reaches showShare.
                        if (response.getResult() != null) {
                            ShareEntity shareEntity = response.getResult();
                            getView().showShare(shareEntity);
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        if (getView() == null) {
                            return;
                        }

                    }

                    @Override
                    public void onError(int code, String message) {
                        if (getView() == null) {
                            return;
                        }
                        // A server error only hides the indicator; the message and code are not
                        // shown, unlike the toast in YyzPresenter's share error.
                        getView().showLoading(false);
                    }
                });
    }


    @Override
    public void checkRiskAssessment() {
        BorrowBuyView view = getView();
        if (view == null) {
            return;
        }
        // No loading indicator is shown, and only a non-null Boolean reaches the view.
        apiClient.create(PlanApi.class)
                .checkRiskAssessment()
                .enqueue(new HttpAppCallback<HttpResponse<Boolean>>() {

                    @Override
                    public void onSuccess(HttpResponse<Boolean> response) {
                        if (getView() == null) {
                            return;
                        }
                        // The response itself is also null-checked before its result is read, a
                        // check the other callbacks here do not make.
                        if (response != null && response.getResult() != null) {
                            // The view receives the negated result: a true reply calls
                            // showSubmitState(false), and a false reply calls
                            // showSubmitState(true).
                            getView().showSubmitState(!response.getResult());
                        }
                    }

                    @Override
                    public void onRequestFailure(Response error) {
                        if (getView() == null) {
                            return;
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (getView() == null) {
                            return;
                        }
                    }
                });
    }

    @Override
    public void loadRiskInfo() {
        BorrowBuyView view = getView();
        if (view == null) {
            return;
        }
        apiClient.create(PlanApi.class)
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
                    public void onError(int code, String message) {
                        if (getView() == null) {
                            return;
                        }
                    }
                });
    }
}
