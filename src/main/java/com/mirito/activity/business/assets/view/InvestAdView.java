/*
 * Screen callbacks for an invest page: continue-diff, early-exit, ad and plan-detail results each
 * have their own show method, alongside messages, a loading flag, and network-error and
 * load-failure notices.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.ContinueDiffResult;
import com.mirito.activity.entity.EarlyExitResult;
import com.mirito.activity.entity.InvestAdEntity;
import com.mirito.activity.entity.NewInvestPlanDetails;
import com.mirito.androidlib.net.HttpResponse;

public interface InvestAdView extends AppView {
    void showContinueDiff(ContinueDiffResult continueDiffResult);

    void showEarlyExit(EarlyExitResult earlyExitResult);

    void showInvestAd(InvestAdEntity ad);

    void showInvestPlanDetails(NewInvestPlanDetails plan);

    /**
     * Receives the raw HttpResponse wrapper rather than an unpacked entity.
     */
    void showHttpResponse(HttpResponse response);

    void showMessage(String msg);

    void setLoading(boolean loading);

    void showNetError();

    void onLoadFailure();


}
