/*
 * Stand-in for the SmartRefreshLayout library, which no registry here serves: told when the
 * layout starts loading more (a pull up past the threshold at the bottom, or an auto load).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
