/*
 * Presenter contract that loads discovery entries of one int type and reports them to a
 * DiscoveryEntityCallback.
 */
package com.mirito.activity.business.discovery;

import com.mirito.activity.business.discovery2.DiscoveryEntityCallback;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface DiscoveryTypeContract extends BasePresenter<DiscoveryEntityCallback> {

    void loadType(int type);

}
