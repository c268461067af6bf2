/*
 * Callbacks a presenter uses to give the debt detail screen its loaded data and loading state.
 */
package com.mirito.activity.business.financial.zqxm.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.FindDebtDetailEntity;

public interface DebtDetailView extends AppView {
    void showDebtDetail(FindDebtDetailEntity entity);

    void showLoading(boolean show);
}
