package com.mirito.activity.custom.refresh;

/**
 * The same listener as RefreshListeners.OnRefreshAndLoadMoreListener, for callers that import it from this package.
 */
public interface OnRefreshAndLoadMoreListener extends RefreshListeners.OnRefreshAndLoadMoreListener {
}
