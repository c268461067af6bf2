/*
 * Callbacks for a continue-prior list: the list result, a result call with a load-more flag and
 * the current lock value, and network-error and load-failure notices.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.ContinuePriorListResult;

public interface ContinuePriorListView extends AppView {
    void showContinuePriorList(ContinuePriorListResult result);

    void showContinuePriorResult(boolean loadMore, String currentLock);

    void showNetError();

    void onLoadFailure();
}
