/*
 * Presenter contract bound to DebtDetailView, adding one call that loads a detail record by id.
 */
package com.mirito.activity.business.financial.zqxm.presenter;

import com.mirito.activity.business.financial.zqxm.view.DebtDetailView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface FindDebtDetailContract extends BasePresenter<DebtDetailView> {
    void loadDebtDetail(String debtId);
}
