/*
 * Declares FinancialView presenter operations: loading the financial index and loading share data
 * for a project, amount and type.
 */
package com.mirito.activity.business.main.presenter;

import com.mirito.activity.business.main.view.FinancialView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface FinancialContract extends BasePresenter<FinancialView> {

    void loadFinancial();

    void loadShareInfo(String projectId, String shareAmount,String  shareType);
}
