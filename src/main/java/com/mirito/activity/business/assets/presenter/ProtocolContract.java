/*
 * Presenter contract for ProtocolListView: load the protocol list for a borrow, investment and
 * plan, or sign a protocol.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.ProtocolListView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface ProtocolContract extends BasePresenter<ProtocolListView> {
	void loadProtocolList(String borrowId, String investId, String planId, String projectType);
	void signProtocol(String borrowId, String investId, String projectType, String type);
}
