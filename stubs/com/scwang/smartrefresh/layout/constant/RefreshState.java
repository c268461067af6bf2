/*
 * Stand-in for the SmartRefreshLayout library, which no registry here serves: the states a
 * SmartRefreshLayout passes through while it is pulled, refreshes, loads more and finishes.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    PullDownCanceled,
    PullUpCanceled,
    ReleaseToRefresh,
    ReleaseToLoad,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}
