/*
 * Callbacks through which a ContinueInvestListResult is delivered, or a network error or load
 * failure is reported.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.ContinueInvestListResult;

public interface ContinueInvestListView extends AppView {

    void onContinueInvestLoaded(ContinueInvestListResult result);

    void showNetError();

    void onLoadFailure();
}
