/*
 * Stand-in for the SmartRefreshLayout library, which no registry here serves: told when the
 * layout starts a refresh (a pull down past the threshold or an auto-refresh).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
