/*
 * Contract for DebtOperationView: loads a debt's info, buys it, requests a recharge, fetches share
 * data and makes two risk-assessment requests.
 */
package com.mirito.activity.business.financial.zqxm.presenter;

import com.mirito.activity.business.financial.zqxm.view.DebtOperationView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface ZqxmSureContract extends BasePresenter<DebtOperationView> {
    void loadDebtInfo(String debtId);
    void buyDebt(String amount,String id);
    void recharge();
    void loadShareInfo(String projectId, String templateId, String type);
    void checkRiskAssessment();
    void loadRiskInfo();
}
