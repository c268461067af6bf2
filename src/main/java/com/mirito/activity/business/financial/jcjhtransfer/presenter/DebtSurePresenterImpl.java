/*
 * Drives the debt-transfer confirmation screen by sending one asynchronous request per method
 * through an HttpClient with SignInterceptor added, and hands parsed results to the attached
 * JcjhTransferActionView. Every method returns early when no view is attached, and every callback
 * checks again, since the view may be gone when the response arrives. Methods that raise the
 * loading indicator lower it on each callback path before looking at the payload, so an empty or
 * failed reply does not leave it showing. Purchase and recharge replies, including request errors,
 * go to the view together with the whole HttpResponse.
 */
package com.mirito.activity.business.financial.jcjhtransfer.presenter;

import com.mirito.activity.business.financial.dtb.api.PlanApi;
import com.mirito.activity.business.financial.index.FinancialApi;
import com.mirito.activity.business.financial.jcjhtransfer.view.JcjhTransferActionView;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.HttpAppErrorCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.BuyJucaiDebtEntity;
import com.mirito.activity.entity.InvestPreferentialEntity;
import com.mirito.activity.entity.JuTouDebtInfoResult;
import com.mirito.activity.entity.RechargeResult;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;

import retrofit2.Response;

/**
 * 债权转让确认页
 */
public class DebtSurePresenterImpl extends SimplePresenter<JcjhTransferActionView> implements DebtSurePresenter {

    private static final String TAG = "DtbSurePresenter";

    /**
     * Each presenter instance builds its own client with SignInterceptor added, so every request
     * below passes through that interceptor unless setClient swaps the client.
     */
    private HttpClient client = new HttpClient.Builder()
            .addInterceptor(new SignInterceptor())
            .build();

    /**
     * Each method calls client.create only when invoked, so a replacement affects later calls
     * only; a request already enqueued keeps the client it was created from.
     */
    public void setClient(HttpClient client) {
        this.client = client;
    }

    /**
     * Fetches one debt's details by id and passes them to showDebtInfo; both failure paths only
     * log and hide the loading indicator.
     */
    @Override
    public void loadDebtInfo(String debtId) {

        // Checked before the loading indicator is raised, so a presenter with no view starts
        // neither the spinner nor the request.
        if (getView() == null) {
            return;
        }

        getView().showLoading(true);
        client.create(PlanApi.class)
                .getJuTouDebtInfo(debtId)
                .enqueue(new HttpAppCallback<HttpResponse<JuTouDebtInfoResult>>() {
                    @Override
                    public void onSuccess(HttpResponse<JuTouDebtInfoResult> response) {
                        // Re-checked because the response arrives asynchronously and the view may
                        // be detached by then; returning here also skips hiding the loading
                        // indicator.
                        if (getView() == null) {
                            return;
                        }

                        LogUtils.d("JuTouDebtInfoResult==========", String.valueOf(response));
                        // Hidden before the null check so a reply without a result still clears
                        // the loading indicator; showDebtInfo is then not called.
                        getView().showLoading(false);
                        if (response == null || response.getResult() == null) {
                            return;
                        }
                        JuTouDebtInfoResult result = response.getResult();
                        LogUtils.d("JuTouDebtInfoResult==========", result.toString());
                        getView().showDebtInfo(result);
                    }

                    // Receives the Retrofit response of a failed HTTP exchange; it is only logged,
                    // and the view gets no error message.
                    @Override
                    public void onRequestFailure(Response error) {
                        if (getView() == null) {
                            return;
                        }
                        LogUtils.d("JuTouDebtInfoResult  fail==========", error.toString());
                        getView().showLoading(false);
                    }


                    // Code and message are logged joined with no separator, so 404 and "Not Found"
                    // appear as "404Not Found".
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        if (getView() == null) {
                            return;
                        }
                        LogUtils.d("JuTouDebtInfoResult  onRequestError==========", errorCode + errorMessage);
                        getView().showLoading(false);
                    }
                });
    }

    /**
     * Uses HttpAppErrorCallback instead of HttpAppCallback: its onRequestError hands back a parsed
     * HttpResponse, so a failed request still yields something for the view.
     */
    @Override
    public void loadRecharge() {
        if (getView() == null) {
            return;
        }

        getView().showLoading(true);
        client.create(PlanApi.class)
                .getRechargeInfo()
                .enqueue(new HttpAppErrorCallback<HttpResponse<RechargeResult>, HttpResponse<RechargeResult>>() {


                    // The parameter is a raw HttpResponse, so getResult returns Object and has to
                    // be cast to RechargeResult below.
                    @Override
                    public void onSuccess(HttpResponse response) {

                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);

                        // A missing response or result ends here with nothing shown, after the
                        // loading indicator is already hidden.
                        if (response == null || response.getResult() == null) {
                            return;
                        }

                        RechargeResult result = (RechargeResult) response.getResult();
                        getView().showRechargeResult(result, response);
                    }

                    // On a request error the result is cast and forwarded even when null, so
                    // showRechargeResult must accept a null RechargeResult paired with a non-null
                    // response.
                    @Override
                    public void onRequestError(HttpResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        if (response != null) {
                            RechargeResult result = (RechargeResult) response.getResult();
                            getView().showRechargeResult(result, response);
                        }
                    }

                    // Errors without a response only hide the loading indicator; nothing is shown
                    // to the user.
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }


    /**
     * Submits the purchase of a debt for the given amount. Success and request error both go to
     * showBuyResult with the full response, so the view decides from the response whether the
     * purchase went through.
     */
    @Override
    public void buyDebt(String debtId, String projectMoney) {

        if (getView() == null) {
            return;
        }
        getView().showLoading(true);
        client.create(PlanApi.class)
                .buyJuTouDebt(debtId, projectMoney)
                .enqueue(new HttpAppErrorCallback<HttpResponse<BuyJucaiDebtEntity>, HttpResponse<BuyJucaiDebtEntity>>() {

                    @Override
                    public void onSuccess(HttpResponse response) {

                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // Unlike loadRecharge, success does not require a non-null result, so
                        // showBuyResult may receive a null BuyJucaiDebtEntity along with the
                        // response.
                        if (response != null) {
                            BuyJucaiDebtEntity result = (BuyJucaiDebtEntity) response.getResult();
                            getView().showBuyResult(result, response);
                        }
                    }

                    @Override
                    public void onRequestError(HttpResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        if (response != null) {
                            BuyJucaiDebtEntity result = (BuyJucaiDebtEntity) response.getResult();
                            getView().showBuyResult(result, response);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }

    /**
     * Requests the discounts for an investment amount on a project and passes them to
     * showPreferential; the four arguments reach the API unchanged and in the same order.
     */
    @Override
    public void loadPreferential(String investAmount, String projectId, String templateId, String type) {
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);
        client.create(PlanApi.class)
                .getInvestPreferential(investAmount, projectId, templateId, type)
                .enqueue(new HttpAppCallback<HttpResponse<InvestPreferentialEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<InvestPreferentialEntity> response) {

                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // Without a result showPreferential is not called.
                        if (response == null || response.getResult() == null) {
                            return;
                        }
                        InvestPreferentialEntity list = response.getResult();
                        getView().showPreferential(list);
                    }

                    // Both failure paths only hide the loading indicator.
                    @Override
                    public void onRequestFailure(Response response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);

                    }
                });
    }

    /**
     * Fetches share content through FinancialApi rather than PlanApi with the plain HttpCallback,
     * and does not raise the loading indicator before sending.
     */
    @Override
    public void loadShare(String projectId, String templateId, String type) {
        if (getView() == null) {
            return;
        }

        client.create(FinancialApi.class).getProjectShare(projectId, templateId, type).enqueue(new HttpCallback<HttpResponse<ShareEntity>>() {
            @Override
            public void onSuccess(HttpResponse<ShareEntity> response) {

                if (getView() == null) {
                    return;
                }

                // Without a result showShare is not called and no message is shown.
                if (response == null || response.getResult() == null) {
                    return;
                }

                ShareEntity list = response.getResult();
                getView().showShare(list);

            }

            @Override
            public void onRequestFailure(Response response) {
                if (getView() == null) {
                    return;
                }

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (getView() == null) {
                    return;
                }
                getView().showLoading(false);


            }
        });
    }

    /**
     * Asks the server for the risk-assessment flag and turns it into the view's submit state; the
     * loading indicator is left alone.
     */
    @Override
    public void checkRiskAssessment() {
        if (getView() == null) {
            return;
        }
        client.create(PlanApi.class)
                .checkRiskAssessment()
                .enqueue(new HttpAppCallback<HttpResponse<Boolean>>() {
                    @Override
                    public void onSuccess(HttpResponse<Boolean> response) {
                        if (getView() == null) {
                            return;
                        }

                        // A null result is rejected here because the unboxing below would
                        // otherwise throw a NullPointerException.
                        if (response == null || response.getResult() == null) {
                            return;
                        }
                        boolean result = response.getResult();
                        // The server flag is inverted: a result of true sends false to
                        // showSubmitState, and false sends true.
                        boolean isAssessment = !result;

                        getView().showSubmitState(isAssessment);
                    }

                    // Failures call no view method, so showSubmitState is not invoked.
                    @Override
                    public void onRequestFailure(Response response) {
                        if (getView() == null) {
                            return;
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        if (getView() == null) {
                            return;
                        }
                    }
                });
    }

    /**
     * Sends the risk-info request; each callback only re-checks the view and returns, so no view
     * method receives the reply.
     */
    @Override
    public void loadRiskInfo() {
        if (getView() == null) {
            return;
        }
        client.create(PlanApi.class)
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
                    public void onError(int errorCode, String errorMessage) {
                        if (getView() == null) {
                            return;
                        }
                    }
                });
    }
}
