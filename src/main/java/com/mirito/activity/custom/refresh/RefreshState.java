/*
 * Lists the pull-down, pull-up, refresh and load phases that RRJCRefreshLayout.getState can
 * report, each tagged with an int code.
 */
package com.mirito.activity.custom.refresh;

/**
 * 刷新布局的状态
 */
public enum RefreshState{
    /**
     * 无动作
     */
    None(1),

    /**
     * 下拉开始
     */
    PullDownToRefresh(2),

    /**
     * 上拉开始
     */
    PullUpToLoad(3),

    /**
     * 下拉松手
     */
    PullDownCanceled(4),

    /**
     * 上拉松手
     */
    PullUpCanceled(5),

    /**
     * 释放立即刷新
     */
    ReleaseToRefresh(6),

    /**
     * 释放立即加载
     */
    ReleaseToLoad(7),

    /**
     * 刷新已释放
     */
    RefreshReleased(8),

    /**
     * 加载已释放
     */
    LoadReleased(9),

    /**
     * 正在刷新
     */
    Refreshing(10),

    /**
     * 正在加载
     */
    Loading(11),

    /**
     * 正在刷新完成
     */
    RefreshFinish(12),

    /**
     * 正在加载完成
     */
    LoadFinish(13);

    private final int state;

    /**
     * The codes run up by one in declaration order, from None as 1 to LoadFinish as 13.
     */
    private RefreshState(int state){
        this.state=state;
    }
}
