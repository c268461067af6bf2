/*
 * Declares the presenter contract that loads the discovery index for an integer type and reports
 * to a DiscoveryEntityHandler view.
 */
package com.mirito.activity.business.discovery;

import com.mirito.activity.business.discovery2.DiscoveryEntityHandler;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface DiscoveryIndexContract extends BasePresenter<DiscoveryEntityHandler> {

    void loadIndex(int type);

}
