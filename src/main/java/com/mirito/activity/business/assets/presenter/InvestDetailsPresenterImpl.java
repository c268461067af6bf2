/*
 * Loads and updates one investment's detail screen through AssetsService. Each public method
 * returns early when there is no view, and each callback checks the view again before using it.
 * Successful results go straight to the matching show method. Failures show the server message
 * from the error body through showMessage, and transport errors show message plus code.
 * loadDetails keeps its arguments so setContinueInvest can reload the same details after a status
 * change.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.api.AssetsService;
import com.mirito.activity.business.assets.view.InvestDetailsView;
import com.mirito.activity.callback.SignInterceptor;
import com.mirito.activity.entity.AssignmentDebtResult;
import com.mirito.activity.entity.EarlyExitResult;
import com.mirito.activity.entity.InvestDetailsResult;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.net.HttpCallback;
import com.mirito.androidlib.net.HttpClient;
import com.mirito.androidlib.net.HttpResponse;

import retrofit2.Response;

/**
 * 出借详情Presenter：详情（assets/userInvestDetail）、提前退出（assets/planExitPage）、
 * 债权转让（invest/clickAssignmentDebt）、续投开关（invest/changePlanStatus，之后重新加载详情）。
 * Server messages of a failed request are shown as toasts; a detail that can't be loaded closes the screen.
 */
public class InvestDetailsPresenterImpl extends SimplePresenter<InvestDetailsView> {

    private HttpClient client = new HttpClient.Builder().addInterceptor(new SignInterceptor()).build();
    private AssetsService api = client.create(AssetsService.class);

    /**
     * These are set by loadDetails and reused by setContinueInvest. They stay null until
     * loadDetails has run, so a reload before that passes nulls.
     */
    private String investId;
    private String investType;
    private String isDebtOut;

    public void loadDetails(String investId, String investType, String isDebtOut) {
        if (getView() == null) return;
        // They are stored before the request is sent, so they keep these values even when the load
        // fails.
        this.investId = investId;
        this.investType = investType;
        this.isDebtOut = isDebtOut;
        api.getInvestDetail(investId, investType, isDebtOut).enqueue(new HttpCallback<HttpResponse<InvestDetailsResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<InvestDetailsResult> response) {
                if (getView() == null) return;
                // The result is passed through unchanged, including null.
                getView().showDetails(response.getResult());
            }

            @Override
            public void onRequestFailure(Response response) {
                if (getView() == null) return;
                showMessage(response);
                // Only onRequestFailure closes the screen. An onRequestError just shows a toast
                // and leaves the screen open.
                getView().onCloseRequested();
            }

            @Override
            public void onRequestError(int code, String msg) {
                if (getView() == null) return;
                getView().showToast(msg + code);
            }
        });
    }

    public void requestEarlyExit(String investId) {
        if (getView() == null) return;
        api.getPlanExitPage(investId).enqueue(new HttpCallback<HttpResponse<EarlyExitResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<EarlyExitResult> response) {
                if (getView() == null) return;
                getView().showEarlyExit(response.getResult());
            }

            @Override
            public void onRequestFailure(Response response) {
                if (getView() == null) return;
                showMessage(response);
            }

            @Override
            public void onRequestError(int code, String msg) {
                if (getView() == null) return;
                getView().showToast(msg + code);
            }
        });
    }

    public void requestAssignment(String investId) {
        if (getView() == null) return;
        api.clickAssignmentDebt(investId).enqueue(new HttpCallback<HttpResponse<AssignmentDebtResult>>() {
            @Override
            public void onRequestSuccess(HttpResponse<AssignmentDebtResult> response) {
                if (getView() == null) return;
                getView().showAssignmentDebt(response.getResult());
            }

            @Override
            public void onRequestFailure(Response response) {
                if (getView() == null) return;
                showMessage(response);
            }

            @Override
            public void onRequestError(int code, String msg) {
                if (getView() == null) return;
                getView().showToast(msg + code);
            }
        });
    }

    /**
     * status "1" turns continuing on, "2" off; the details are loaded again to show the change.
     */
    public void setContinueInvest(String tdprId, String status) {
        if (getView() == null) return;
        // Integer.parseInt turns "1" into 1. It throws NumberFormatException on a null or
        // non-numeric status before anything is sent. The second argument is always an empty
        // string.
        api.changePlanStatus(tdprId, "", Integer.parseInt(status)).enqueue(new HttpCallback<HttpResponse>() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                if (getView() == null) return;
                getView().showToast(response.getMsg());
                // The reload uses the arguments saved by the last loadDetails, not tdprId.
                loadDetails(investId, investType, isDebtOut);
            }

            @Override
            public void onRequestFailure(Response response) {
                if (getView() == null) return;
                showMessage(response);
            }

            @Override
            public void onRequestError(int code, String msg) {
                if (getView() == null) return;
                getView().showToast(msg + code);
            }
        });
    }

    private void showMessage(Response response) {
        // The instanceof test covers both a null body and a body of another type, and in either
        // case no toast appears. Every caller checks getView first, so the view is non-null here.
        if (response != null && response.body() instanceof HttpResponse) {
            getView().showToast(((HttpResponse) response.body()).getMsg());
        }
    }
}
