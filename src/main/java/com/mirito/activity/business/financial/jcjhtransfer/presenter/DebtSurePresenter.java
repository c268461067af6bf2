/*
 * Contract for the debt-transfer confirmation screen's presenter: each method starts one server
 * request, and its outcome is reported to the attached JcjhTransferActionView.
 */
package com.mirito.activity.business.financial.jcjhtransfer.presenter;

import com.mirito.activity.business.financial.jcjhtransfer.view.JcjhTransferActionView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * 债权转让
 */
public interface DebtSurePresenter extends BasePresenter<JcjhTransferActionView> {
    /**
     * 获取债权详情
     */
    void loadDebtInfo(String debtId);

    /**
     * 充值
     */
    void loadRecharge();


    /**
     * 购买债权
     */

    void buyDebt(String debtId, String projectMoney);


    /**
     * 获取项目分享信息
     */
    void loadShare(String projectId, String templateId, String type);

    /**
     * 获取投资优惠
     */
    void loadPreferential(String investAmount, String projectId, String templateId, String type);


    /**
     * 刷新风险测评标志
     */
    void checkRiskAssessment();

    /**
     * Requests risk information; DebtSurePresenterImpl does not forward the reply to the view.
     */
    void loadRiskInfo();
}
