/*
 * Presenter contract for a DiscoveryEntityReceiver view, with one call, loadList, that takes an
 * int type.
 */
package com.mirito.activity.business.discovery;

import com.mirito.activity.business.discovery2.DiscoveryEntityReceiver;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface DiscoveryListContract extends BasePresenter<DiscoveryEntityReceiver> {

    void loadList(int type);

}
