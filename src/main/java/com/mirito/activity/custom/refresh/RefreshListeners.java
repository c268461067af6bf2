package com.mirito.activity.custom.refresh;

import android.view.View;
import android.view.ViewGroup;

/**
 * What a refresh layout offers (RRJCRefreshLayout), and the listener types it calls.
 */
public interface RefreshListeners {

    /** 下拉刷新 */
    interface OnRefreshListener {
        void onRefresh();
    }

    /** 上拉加载更多 */
    interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** 下拉刷新、上拉加载更多 */
    interface OnRefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    /** A click on a view of the state layout (empty / net error), e.g. its retry button. */
    interface OnStateRefreshListener {
        void onStateRefresh(View view);
    }

    ViewGroup getRefreshLayout();

    void setEnableLoadMore(boolean enable);

    void setEnableRefresh(boolean enable);

    void setEnableAutoLoadMore(boolean enable);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener);

    void finishRefresh();

    void finishRefreshDelayed(int delayed);

    void finishLoadMore();

    void finishLoadMoreDelayed(int delayed);

    boolean autoRefresh();

    boolean autoRefresh(int delayed);

    boolean autoLoadMore();

    boolean autoLoadMore(int delayed);

    boolean isLoadingMore();

    boolean isLoadMoreEnabled();

    RefreshState getState();
}
