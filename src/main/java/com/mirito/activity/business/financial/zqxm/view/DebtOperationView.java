package com.mirito.activity.business.financial.zqxm.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.BuyDebtEntity;
import com.mirito.activity.entity.FindDebtInfoEntity;
import com.mirito.activity.entity.RechargeResult;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.androidlib.net.HttpResponse;

/**
 * Buy and recharge results come with the raw HttpResponse as well as the parsed entity. The
 * collect status is a boxed Boolean, so it can be null.
 */
public interface DebtOperationView extends AppView {
    /** 购买 */
    void showBuyResult(BuyDebtEntity entity, HttpResponse response);

    /** 分享 */
    void showShare(ShareEntity entity);

    /** 充值 */
    void showRechargeResult(RechargeResult result, HttpResponse response);

    void showDebtInfo(FindDebtInfoEntity entity);

    void showLoading(boolean show);

    /**查看是否已收藏**/
    void showCollectStatus(Boolean isCollect);
}
