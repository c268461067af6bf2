/*
 * Declares the callbacks a personal page implements: its home data, a load-error flag, a refresh
 * hook, and account security data, delivered once alone and once with the raw HttpResponse.
 */
package com.mirito.activity.business.main.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.AccountSecurityResult;
import com.mirito.activity.entity.MineHomeResult;
import com.mirito.androidlib.net.HttpResponse;

/**
 * 我的页面对应的 View 接口
 */

public interface MineView extends AppView {

    void showMineHome(MineHomeResult result);

    void showLoadError(boolean isErr);

    void onMineRefresh();

    void showAccountSecurity(AccountSecurityResult result);

    void showAccountSecurityResult(AccountSecurityResult result, HttpResponse response);


}
