/*
 * Declares the operations of a BorrowBuyView presenter: page and discount loading, recharge,
 * purchase and its status query, sharing, and two PlanApi requests.
 */
package com.mirito.activity.business.financial.yyz.presenter;

import com.mirito.activity.business.financial.yyz.view.BorrowBuyView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface YyzSureContract extends BasePresenter<BorrowBuyView> {
    void recharge();

    void loadInvestPage(String borrowId);

    void shareYyz(String projectId, String templateId, String type);

    void buyBorrow(String borrowId, String joinAmount, String ticketFlag, String isPass);

    void checkRiskAssessment();

    void queryBuyStatus(String codeKey);

    void loadInvestPreferential(String investAmount, String projectId, String templateId, String type);

    void loadRiskInfo();
}
