package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.MatchTargetListResult;

/**
 * [匹配标的列表]
 */
public interface MatchTargetView extends AppView{
    /**
     * Besides showing results, callers can trigger the load failure and network error states.
     */
    void showContentState();

    void showLoading(boolean pullToRefresh);
    void onLoadFailure();
    void showNetError();
    void showTargetList(MatchTargetListResult result);
}
