/*
 * Callback contract for the financial product list. FinancialFragment implements it and ends its
 * refresh in both showFinancial and showLoadError.
 */
package com.mirito.activity.business.main.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.FinancialEntity;
import com.mirito.activity.entity.ShareEntity;

/**
 * 理财页面对应的 View 接口
 */

public interface FinancialView extends AppView {

    void showFinancial(FinancialEntity financialEntity);

    void showShare(ShareEntity shareEntity);

    void showLoadError(boolean isErr);

    void showMessage(String message);

}
