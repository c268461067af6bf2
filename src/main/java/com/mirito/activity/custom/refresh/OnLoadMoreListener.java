package com.mirito.activity.custom.refresh;

/**
 * The same listener as RefreshListeners.OnLoadMoreListener, for callers that import it from this package.
 */
public interface OnLoadMoreListener extends RefreshListeners.OnLoadMoreListener {
}
