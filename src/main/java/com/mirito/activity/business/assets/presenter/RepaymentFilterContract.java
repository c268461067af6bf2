package com.mirito.activity.business.assets.presenter;

/**
 * Unlike the other contracts here, this one is not bound to a view type.
 */
public interface RepaymentFilterContract {
	void load(String planCode, String borrowStatus);
	void loadAll(String planName, String borrowName);
}
