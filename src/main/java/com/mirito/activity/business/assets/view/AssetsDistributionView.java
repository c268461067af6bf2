/*
 * View callbacks for delivering an AssetsDistributionResult, toggling a loading indicator and
 * showing a text message.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.AssetsDistributionResult;

public interface AssetsDistributionView extends AppView {

    void onDistributionLoaded(AssetsDistributionResult assetsInfo);

    void showLoading(boolean show);

    void showMessage(String message);

}
