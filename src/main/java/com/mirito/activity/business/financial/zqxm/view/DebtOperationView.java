/*
 * Callbacks a presenter uses to drive a debt purchase screen: buy and recharge results together
 * with their HTTP responses, share data, the debt info, the loading state, and whether the next
 * submit first opens the risk tip page.
 */
package com.mirito.activity.business.financial.zqxm.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.BuyDebtEntity;
import com.mirito.activity.entity.FindDebtInfoEntity;
import com.mirito.activity.entity.RechargeResult;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.androidlib.net.HttpResponse;

public interface DebtOperationView extends AppView {
    /** 购买 */
    void showBuyResult(BuyDebtEntity entity, HttpResponse response);

    /** 分享 */
    void showShare(ShareEntity entity);

    /** 充值 */
    void showRechargeResult(RechargeResult result, HttpResponse response);

    void showDebtInfo(FindDebtInfoEntity entity);

    void showLoading(boolean show);

    /** Sets whether the next submit opens the risk tip page first. **/
    void showSubmitState(Boolean isSubmit);
}
