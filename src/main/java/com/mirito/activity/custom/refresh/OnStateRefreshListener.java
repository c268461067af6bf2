package com.mirito.activity.custom.refresh;

/**
 * The same listener as RefreshListeners.OnStateRefreshListener, for callers that import it from this package.
 */
public interface OnStateRefreshListener extends RefreshListeners.OnStateRefreshListener {
}
