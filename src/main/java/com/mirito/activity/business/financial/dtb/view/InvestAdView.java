/*
 * View callbacks for invest ads: the ad entity, loading and empty toggles, and a signal that a
 * refresh has finished.
 */
package com.mirito.activity.business.financial.dtb.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.InvestAdEntity;

public interface InvestAdView extends AppView {
    void showInvestAd(InvestAdEntity entity);

    void showLoading(boolean showLoading);

    void showEmpty(boolean showEmpty);

    void showRefreshDone();
}
