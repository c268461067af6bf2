/*
 * Declares DiscoveryView presenter operations: a page load by banner type, an icon load and a
 * message load.
 */
package com.mirito.activity.business.main.presenter;

import com.mirito.activity.business.main.view.DiscoveryView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface DiscoveryContract extends BasePresenter<DiscoveryView>{

    void loadDiscoveryPage(int bannerType);

    void loadDiscovery();

    void loadNativeInfo();

}
