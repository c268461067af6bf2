package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.MatchTargetListResult;

/**
 * [匹配标的列表]
 */
public interface MatchTargetView extends AppView{
    /**
     * Besides showing results, callers can trigger toolbar setup and the network error state.
     */
    void showContentState();

    void showLoading(boolean pullToRefresh);
    void initToolbar();
    void showNetError();
    void showTargetList(MatchTargetListResult result);
}
