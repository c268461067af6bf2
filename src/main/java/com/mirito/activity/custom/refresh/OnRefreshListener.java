package com.mirito.activity.custom.refresh;

/**
 * The same listener as RefreshListeners.OnRefreshListener, for callers that import it from this package.
 */
public interface OnRefreshListener extends RefreshListeners.OnRefreshListener {
}
