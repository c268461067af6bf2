/*
 * Callbacks for the personal info screen, each fed by a separate result: avatar URL, CgtBeanResult
 * in a detail form and a summary form, bank card, and account security state, plus a shared
 * loading toggle and error display.
 */
package com.mirito.activity.business.mine.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.AccountSecurityResult;
import com.mirito.activity.entity.AvatarUrlResult;
import com.mirito.activity.entity.CgtBeanResult;
import com.mirito.activity.entity.MineBankCardResult;

/**
 * 接口返回方法定义
 */

public interface MineInfoView extends AppView {
    void showLoading(boolean loading);

    void showAvatarUrl(AvatarUrlResult result);

    void showCgtBeanDetail(CgtBeanResult cgtBeanResult);

    void showCgtBean(CgtBeanResult cgtBeanResult);

    void showBankCard(MineBankCardResult result);

    void showAccountSecurity(AccountSecurityResult securityResult);

    void showError(String msg);
}
