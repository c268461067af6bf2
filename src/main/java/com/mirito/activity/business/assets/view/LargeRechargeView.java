/*
 * Screen callbacks for large recharge: Cgt data, separate close-state and open-state info objects,
 * a loading flag and a text message.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.CgtDataEntity;
import com.mirito.activity.entity.LargeRechargeCloseInfo;
import com.mirito.activity.entity.LargeRechargeOpenInfo;

public interface LargeRechargeView extends AppView {

    void showCgtData(CgtDataEntity data);

    void showRechargeClose(LargeRechargeCloseInfo largeRecharge);

    void showRechargeOpen(LargeRechargeOpenInfo largeRecharge);

    void setLoading(boolean loading);

    void showMessage(String message);
}
