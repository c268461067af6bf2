/*
 * Drives an InvestDetailView for investing in plans. It loads detail data for several plan kinds,
 * recharge and preferential info, share data and the risk-assessment state; it also places buy
 * orders and polls order status. Every public method first returns if no view is attached; most
 * then raise the view's loading indicator, create the needed API interface from the shared
 * HttpClient and enqueue one request. Callbacks recheck the view, clear the indicator and route
 * the response to the view method matching the call. Detail loads use HttpAppCallback and forward
 * only non-null results. Buy, recharge and status calls use HttpAppErrorCallback and forward the
 * whole HttpResponse on both success and request error, so the view must tell the two apart.
 */
package com.mirito.activity.business.financial.dtb.presenter;

import com.mirito.activity.business.financial.index.FinancialApi;
import com.mirito.activity.business.financial.dtb.api.PlanApi;
import com.mirito.activity.business.financial.dtb.view.InvestDetailView;
import com.mirito.activity.entity.InvestPreferentialEntity;
import com.mirito.activity.entity.PlanBuyEntity;
import com.mirito.activity.entity.PlanInvestDetailEntity;
import com.mirito.activity.entity.RechargeResult;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.callback.HttpAppCallback;
import com.mirito.activity.callback.HttpAppErrorCallback;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.net.HttpClient;

/**
 * presenter of sure plan invest business.
 */
public class DtbSurePresenterImpl extends SimplePresenter<InvestDetailView> implements
        DtbSureContract {

    private static final String TAG = "DtbSurePresenter";
    /**
     * Shared by all requests of this presenter. Each method calls apiClient.create at call time,
     * so a client set through setApiClient applies only to requests started afterwards.
     */
    private HttpClient apiClient;

    /**
     * Each presenter instance builds its own HttpClient with a SignInterceptor added, so two
     * presenters share a client only when one is passed in through setApiClient.
     */
    public DtbSurePresenterImpl() {
        apiClient = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    }

    /**
     * A null argument makes the next method that gets past its view check throw
     * NullPointerException at apiClient.create.
     */
    public void setApiClient(HttpClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void loadPlanInvestInfo(String id) {
        // Returning here means no request and no spinner; a caller that attaches the view later
        // has to call again.
        if (getView() == null) {
            return;
        }
        // The spinner is raised before enqueue so it shows while the request runs. Each of the
        // three callbacks clears it, unless the view is null when that callback runs.
        getView().showLoading(true);
        apiClient.create(PlanApi.class)
                .getPlanInvestInfo(id)
                .enqueue(new HttpAppCallback<HttpResponse<PlanInvestDetailEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<PlanInvestDetailEntity> response) {
                        // This runs after loadPlanInvestInfo has returned, so the view is read
                        // again. With no view the callback does nothing, and showLoading(false) is
                        // not called either.
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // Both the response and its result must be non-null for showInvestDetail.
                        // Otherwise only the spinner is cleared, and the view receives neither
                        // data nor an error.
                        if (response != null) {
                            if (response.getResult() != null) {
                                PlanInvestDetailEntity entity = response.getResult();
                                getView().showInvestDetail(entity);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(retrofit2.Response errorResponse) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }

                    @Override
                    public void onError(int code, String error) {
                        // The code and message given to onError are not passed on, so the view
                        // cannot tell this case from an empty result.
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }

    /**
     * Same flow as loadPlanInvestInfo, but through getJucaiPlanInvestInfo, and the result goes to
     * showJucaiPlanInvestInfo.
     */
    @Override
    public void loadJucaiPlanInvestInfo(String id) {
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);
        // The id goes to getJucaiPlanInvestInfo with no null or empty check on this side.
        apiClient.create(PlanApi.class)
                .getJucaiPlanInvestInfo(id)
                .enqueue(new HttpAppCallback<HttpResponse<PlanInvestDetailEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<PlanInvestDetailEntity> response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // The entity type is the same PlanInvestDetailEntity as in the other
                        // detail loads, so the view method called is the only thing that marks
                        // this as a Jucai plan result.
                        if (response != null) {
                            if (response.getResult() != null) {
                                PlanInvestDetailEntity entity = response.getResult();
                                getView().showJucaiPlanInvestInfo(entity);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(retrofit2.Response errorResponse) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }

    /**
     * Same flow through getJucaiProInvestInfo; the result goes to showJucaiProInvestInfo.
     */
    @Override
    public void loadJucaiProInvestInfo(String id) {
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);
        // A new PlanApi is created from apiClient on every call rather than kept in a field, so
        // setApiClient takes effect on the next call.
        apiClient.create(PlanApi.class)
                .getJucaiProInvestInfo(id)
                .enqueue(new HttpAppCallback<HttpResponse<PlanInvestDetailEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<PlanInvestDetailEntity> response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // A non-null response whose getResult() is null clears the spinner but
                        // calls no view method.
                        if (response != null) {
                            if (response.getResult() != null) {
                                PlanInvestDetailEntity entity = response.getResult();
                                getView().showJucaiProInvestInfo(entity);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(retrofit2.Response errorResponse) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }

    /**
     * Same flow through getRaisePlanInvestInfo; the result goes to showRaisePlanInvestInfo.
     */
    @Override
    public void loadRaisePlanInvestInfo(String id) {
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);
        // Calling this twice enqueues two independent requests. Each callback calls
        // showRaisePlanInvestInfo separately, in whatever order the callbacks run.
        apiClient.create(PlanApi.class)
                .getRaisePlanInvestInfo(id)
                .enqueue(new HttpAppCallback<HttpResponse<PlanInvestDetailEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<PlanInvestDetailEntity> response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // The nested checks keep a null response or null result from reaching
                        // showRaisePlanInvestInfo.
                        if (response != null) {
                            if (response.getResult() != null) {
                                PlanInvestDetailEntity entity = response.getResult();
                                getView().showRaisePlanInvestInfo(entity);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(retrofit2.Response errorResponse) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }

    /**
     * Same flow through getMonthSalaryPlanInvestInfo; the result goes to showMonthSalaryPlanInvestInfo.
     */
    @Override
    public void loadMonthSalaryPlanInvestInfo(String id) {
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);
        // Same request shape as the other detail loads: a single id, passed unchanged to
        // getMonthSalaryPlanInvestInfo.
        apiClient.create(PlanApi.class)
                .getMonthSalaryPlanInvestInfo(id)
                .enqueue(new HttpAppCallback<HttpResponse<PlanInvestDetailEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<PlanInvestDetailEntity> response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // Only a response carrying a result reaches showMonthSalaryPlanInvestInfo;
                        // every other path ends with just the spinner cleared.
                        if (response != null) {
                            if (response.getResult() != null) {
                                PlanInvestDetailEntity entity = response.getResult();
                                getView().showMonthSalaryPlanInvestInfo(entity);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(retrofit2.Response errorResponse) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }

    /**
     * Same flow through getAnxinEarnPlanInvestInfo; the result goes to showAnxinEarnPlanInvestInfo.
     */
    @Override
    public void loadAnxinEarnPlanInvestInfo(String id) {
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);
        // The id goes to getAnxinEarnPlanInvestInfo unchanged and unchecked.
        apiClient.create(PlanApi.class)
                .getAnxinEarnPlanInvestInfo(id)
                .enqueue(new HttpAppCallback<HttpResponse<PlanInvestDetailEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<PlanInvestDetailEntity> response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // As in the other detail loads, a missing result is not reported to the
                        // view; only the spinner is cleared.
                        if (response != null) {
                            if (response.getResult() != null) {
                                PlanInvestDetailEntity entity = response.getResult();
                                getView().showAnxinEarnPlanInvestInfo(entity);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(retrofit2.Response errorResponse) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }

    @Override
    public void loadRechargeInfo() {
        if (getView() == null) {
            return;
        }

        // The spinner is raised before the request, and all three callbacks clear it once their
        // view check passes.
        getView().showLoading(true);

        apiClient.create(PlanApi.class)
                .getRechargeInfo()
                .enqueue(new HttpAppErrorCallback<HttpResponse<RechargeResult>, HttpResponse<RechargeResult>>() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // On success, showRechargeResult is called only with a non-null result,
                        // and it gets both the typed result and the full response.
                        if (response != null) {
                            if (response.getResult() != null) {
                                RechargeResult result = (RechargeResult) response.getResult();
                                getView().showRechargeResult(result, response);
                            }
                        }
                    }

                    @Override
                    public void onRequestError(HttpResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        if (response != null) {
                            // Unlike onSuccess, getResult() is not checked here, so
                            // showRechargeResult can be called with a null result alongside a
                            // non-null response.
                            RechargeResult result = (RechargeResult) response.getResult();
                            getView().showRechargeResult(result, response);
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (getView() == null) {
                            return;
                        }
                        // A transport error only clears the spinner; the code and error text are
                        // not passed on.
                        getView().showLoading(false);
                    }
                });

    }

    /**
     * Places a buy order. joinAmount, planId, ticketFlag, voucherId and isPass are passed
     * positionally and unchanged to PlanApi.buyPlan, with no parsing or validation here.
     */
    @Override
    public void buyPlan(String joinAmount, String planId, String ticketFlag, String voucherId, String isPass) {
        if (getView() == null) {
            return;
        }

        // The spinner stays up until one of the three callbacks runs with a view attached.
        getView().showLoading(true);

        apiClient.create(PlanApi.class)
                .buyPlan(joinAmount, planId, ticketFlag, voucherId, isPass)
                .enqueue(new HttpAppErrorCallback<HttpResponse<PlanBuyEntity>, HttpResponse<PlanBuyEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        if (response != null) {
                            // getResult() is not checked, so showBuyResult may receive a null
                            // PlanBuyEntity; the full response is passed along with it.
                            PlanBuyEntity result = (PlanBuyEntity) response.getResult();
                            getView().showBuyResult(result, response);
                        }
                    }

                    // A request error goes to the same showBuyResult as success, so every answered
                    // order produces one call, and the view has to inspect the response to tell
                    // the two outcomes apart.
                    @Override
                    public void onRequestError(HttpResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        if (response != null) {
                            PlanBuyEntity result = (PlanBuyEntity) response.getResult();
                            getView().showBuyResult(result, response);
                        }
                    }

                    // On a transport error, showBuyResult is not called; only the spinner is
                    // cleared, so the order's outcome is not reported to the view.
                    @Override
                    public void onError(int code, String error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }

    /**
     * The order must match buyJucaiPlan exactly, since every argument is a String. Both success and
     * request error go to showJucaiPlanBuyResult.
     */
    @Override
    public void buyJucaiPlan(String joinAmount, String planId, String ticketFlag, String voucherId, String isPass) {
        if (getView() == null) {
            return;
        }

        getView().showLoading(true);

        // Uses the buyJucaiPlan endpoint; the rest of the flow, including passing a possibly null
        // result, matches buyPlan.
        apiClient.create(PlanApi.class)
                .buyJucaiPlan(joinAmount, planId, ticketFlag, voucherId, isPass)
                .enqueue(new HttpAppErrorCallback<HttpResponse<PlanBuyEntity>, HttpResponse<PlanBuyEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        if (response != null) {
                            // A non-null response with a null result still reaches
                            // showJucaiPlanBuyResult, with a null entity.
                            PlanBuyEntity result = (PlanBuyEntity) response.getResult();
                            getView().showJucaiPlanBuyResult(result, response);
                        }
                    }

                    @Override
                    public void onRequestError(HttpResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        if (response != null) {
                            PlanBuyEntity result = (PlanBuyEntity) response.getResult();
                            getView().showJucaiPlanBuyResult(result, response);
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (getView() == null) {
                            return;
                        }
                        // As in buyPlan, a transport error clears the spinner without calling
                        // showJucaiPlanBuyResult.
                        getView().showLoading(false);
                    }
                });
    }

    /**
     * Calls buyJucaiPro with the same five Strings as buyPlan. Success and request error
     * both go to showJucaiProBuyResult.
     */
    @Override
    public void buyJucaiPro(String joinAmount, String planId, String ticketFlag, String voucherId, String isPass) {
        if (getView() == null) {
            return;
        }

        getView().showLoading(true);

        // The five Strings reach buyJucaiPro in the order received; nothing is trimmed or
        // converted here.
        apiClient.create(PlanApi.class)
                .buyJucaiPro(joinAmount, planId, ticketFlag, voucherId, isPass)
                .enqueue(new HttpAppErrorCallback<HttpResponse<PlanBuyEntity>, HttpResponse<PlanBuyEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // The result is cast from the raw HttpResponse without a null check, so
                        // the view must accept a null PlanBuyEntity.
                        if (response != null) {
                            PlanBuyEntity result = (PlanBuyEntity) response.getResult();
                            getView().showJucaiProBuyResult(result, response);
                        }
                    }

                    @Override
                    public void onRequestError(HttpResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        if (response != null) {
                            PlanBuyEntity result = (PlanBuyEntity) response.getResult();
                            getView().showJucaiProBuyResult(result, response);
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (getView() == null) {
                            return;
                        }
                        // Only the spinner is cleared; the error code and text stay inside this
                        // callback.
                        getView().showLoading(false);
                    }
                });
    }

    /**
     * Calls buyRaisePlan; success and request error both go to showRaisePlanBuyResult.
     */
    @Override
    public void buyRaisePlan(String joinAmount, String planId, String ticketFlag, String voucherId, String isPass) {
        if (getView() == null) {
            return;
        }

        getView().showLoading(true);

        // Same request shape as buyPlan, sent through buyRaisePlan.
        apiClient.create(PlanApi.class)
                .buyRaisePlan(joinAmount, planId, ticketFlag, voucherId, isPass)
                .enqueue(new HttpAppErrorCallback<HttpResponse<PlanBuyEntity>, HttpResponse<PlanBuyEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        if (response != null) {
                            PlanBuyEntity result = (PlanBuyEntity) response.getResult();
                            getView().showRaisePlanBuyResult(result, response);
                        }
                    }

                    @Override
                    public void onRequestError(HttpResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // The request-error path forwards the same pair as the success path, a
                        // possibly null entity plus the full response, to showRaisePlanBuyResult.
                        if (response != null) {
                            PlanBuyEntity result = (PlanBuyEntity) response.getResult();
                            getView().showRaisePlanBuyResult(result, response);
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }

    /**
     * Calls buyMonthSalaryPlan; success and request error both go to showMonthSalaryPlanBuyResult.
     */
    @Override
    public void buyMonthSalaryPlan(String joinAmount, String planId, String ticketFlag, String voucherId, String isPass) {
        if (getView() == null) {
            return;
        }

        getView().showLoading(true);

        // The five arguments go to buyMonthSalaryPlan unchanged; swapping two of them would
        // compile, since all are Strings.
        apiClient.create(PlanApi.class)
                .buyMonthSalaryPlan(joinAmount, planId, ticketFlag, voucherId, isPass)
                .enqueue(new HttpAppErrorCallback<HttpResponse<PlanBuyEntity>, HttpResponse<PlanBuyEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // showMonthSalaryPlanBuyResult is called whenever the response is
                        // non-null, whether or not it carries a result.
                        if (response != null) {
                            PlanBuyEntity result = (PlanBuyEntity) response.getResult();
                            getView().showMonthSalaryPlanBuyResult(result, response);
                        }
                    }

                    @Override
                    public void onRequestError(HttpResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        if (response != null) {
                            PlanBuyEntity result = (PlanBuyEntity) response.getResult();
                            getView().showMonthSalaryPlanBuyResult(result, response);
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (getView() == null) {
                            return;
                        }
                        // A transport error reports nothing to the view besides clearing the
                        // spinner.
                        getView().showLoading(false);
                    }
                });
    }

    /**
     * Calls buyAnxinEarnPlan; success and request error both go to showAnxinEarnPlanBuyResult.
     */
    @Override
    public void buyAnxinEarnPlan(String joinAmount, String planId, String ticketFlag, String voucherId, String isPass) {
        if (getView() == null) {
            return;
        }

        getView().showLoading(true);

        // Arguments go to buyAnxinEarnPlan unchanged and in order, as in the other buy methods.
        apiClient.create(PlanApi.class)
                .buyAnxinEarnPlan(joinAmount, planId, ticketFlag, voucherId, isPass)
                .enqueue(new HttpAppErrorCallback<HttpResponse<PlanBuyEntity>, HttpResponse<PlanBuyEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        if (response != null) {
                            PlanBuyEntity result = (PlanBuyEntity) response.getResult();
                            getView().showAnxinEarnPlanBuyResult(result, response);
                        }
                    }

                    @Override
                    public void onRequestError(HttpResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // A null response on the request-error path clears the spinner and skips
                        // showAnxinEarnPlanBuyResult.
                        if (response != null) {
                            PlanBuyEntity result = (PlanBuyEntity) response.getResult();
                            getView().showAnxinEarnPlanBuyResult(result, response);
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }

    /**
     * Queries order status by codeKey. Each call sends a fresh request, since nothing is cached
     * here. Success and request error both go to showBuyStatus with the full response.
     */
    @Override
    public void queryBuyPlanStatus(String codeKey) {
        if (getView() == null) {
            return;
        }

        getView().showLoading(true);
        apiClient.create(PlanApi.class)
                .queryBuyPlanStatus(codeKey)
                .enqueue(new HttpAppErrorCallback<HttpResponse<PlanBuyEntity>, HttpResponse<PlanBuyEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        // The spinner is cleared before showBuyStatus is called; a null response
                        // clears it and shows nothing.
                        getView().showLoading(false);
                        if (response != null) {
                            PlanBuyEntity result = (PlanBuyEntity) response.getResult();
                            getView().showBuyStatus(result, response);
                        }
                    }

                    @Override
                    public void onRequestError(HttpResponse response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        if (response != null) {
                            PlanBuyEntity result = (PlanBuyEntity) response.getResult();
                            getView().showBuyStatus(result, response);
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (getView() == null) {
                            return;
                        }
                        // A transport error ends this query with only the spinner cleared, so no
                        // status is reported for this codeKey.
                        getView().showLoading(false);
                    }
                });
    }

    /**
     * investAmount is forwarded as a String untouched; no parsing or range check happens on this
     * side.
     */
    @Override
    public void loadInvestPreferential(String investAmount, String projectId, String templateId, String type) {
        if (getView() == null) {
            return;
        }
        getView().showLoading(true);

        // All four arguments go positionally to getInvestPreferential in the order received.
        apiClient.create(PlanApi.class)
                .getInvestPreferential(investAmount, projectId, templateId, type)
                .enqueue(new HttpAppCallback<HttpResponse<InvestPreferentialEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<InvestPreferentialEntity> response) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                        // The preferential entity reaches showPreferential only when both the
                        // response and its result are non-null.
                        if (response != null) {
                            if (response.getResult() != null) {
                                InvestPreferentialEntity entity = response.getResult();
                                getView().showPreferential(entity);
                            }
                        }
                    }

                    // Request failure and transport error both end with just the spinner cleared;
                    // showPreferential is not called.
                    @Override
                    public void onRequestFailure(retrofit2.Response errorResponse) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }

    /**
     * Forwards projectId, templateId and type positionally to getProjectShare in the order
     * received. No spinner is raised by this method.
     */
    @Override
    public void loadShares(String projectId, String templateId, String type) {
        if (getView() == null) {
            return;
        }

        apiClient.create(FinancialApi.class)
                .getProjectShare(projectId, templateId, type)
                .enqueue(new HttpCallback<HttpResponse<ShareEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<ShareEntity> response) {
                        if (getView() == null) {
                            return;
                        }
                        // A null response or a null result means showShare is not called, and no
                        // error is shown either.
                        if (response != null) {
                            if (response.getResult() != null) {
                                ShareEntity entity = response.getResult();
                                getView().showShare(entity);
                            }
                        }
                    }

                    // A request failure does nothing after the view check: no spinner change and
                    // no message.
                    @Override
                    public void onRequestFailure(retrofit2.Response errorResponse) {
                        if (getView() == null) {
                            return;
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showLoading(false);
                    }
                });
    }

    /**
     * Asks the server for the risk-assessment flag; unlike most methods here it raises no spinner.
     */
    @Override
    public void checkRiskAssessment() {
        if (getView() == null) {
            return;
        }

        apiClient.create(PlanApi.class)
                .checkRiskAssessment()
                .enqueue(new HttpAppCallback<HttpResponse<Boolean>>() {
                    @Override
                    public void onSuccess(HttpResponse<Boolean> response) {
                        if (getView() == null) {
                            return;
                        }

                        // The null check must come before the negation, because
                        // !response.getResult() unboxes the Boolean and would throw
                        // NullPointerException on a null result. A result of true gives
                        // showSubmitState(false); false gives showSubmitState(true).
                        if (response != null) {
                            if (response.getResult() != null) {
                                // the view receives the negated server flag
                                getView().showSubmitState(!response.getResult());
                            }
                        }
                    }

                    // Neither failure callback calls showSubmitState, so after a failure the view
                    // keeps whatever submit state it already had.
                    @Override
                    public void onRequestFailure(retrofit2.Response errorResponse) {
                        if (getView() == null) {
                            return;
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (getView() == null) {
                            return;
                        }

                    }
                });
    }

    /**
     * Enqueues getRiskInfo with a raw HttpResponse callback and raises no spinner.
     */
    @Override
    public void loadRiskInfo() {
        if (getView() == null) {
            return;
        }
        apiClient.create(PlanApi.class)
                .getRiskInfo()
                .enqueue(new HttpAppCallback<HttpResponse>() {
                    // None of the three callbacks calls a view method, so this presenter neither
                    // shows nor stores the risk info response.
                    @Override
                    public void onSuccess(HttpResponse response) {
                        if (getView() == null) {
                            return;
                        }
                    }

                    @Override
                    public void onRequestFailure(retrofit2.Response errorResponse) {
                        if (getView() == null) {
                            return;
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (getView() == null) {
                            return;
                        }
                    }
                });
    }

}
