/*
 * View callbacks implemented by MonthDtbActivity: a plan list, share data, a loading toggle and an
 * empty toggle.
 */
package com.mirito.activity.business.financial.dtb.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.PlanListEntity;
import com.mirito.activity.entity.ShareEntity;

public interface MonthDtbView extends AppView {
    void showPlanList(PlanListEntity entity);

    void showShare(ShareEntity shareEntity);

    void showLoading(boolean showLoading);

    void showEmpty(boolean showEmpty);
}
