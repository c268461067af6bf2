/*
 * Contract for DebtListView: loadDebtList fetches one page with sort arguments, and loadShareInfo
 * fetches share data for a project.
 */
package com.mirito.activity.business.financial.zqxm.presenter;

import com.mirito.activity.business.financial.zqxm.view.DebtListView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface ZqxmContract extends BasePresenter<DebtListView> {
    void loadDebtList(String sortField, String pageNum, String sortOrder);
    void loadShareInfo(String projectId, String templateId, String type);
}
