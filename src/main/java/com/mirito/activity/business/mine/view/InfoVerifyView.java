/*
 * Callbacks for an info verification screen: toggle loading, react when verification finishes,
 * display the verification data, and show messages.
 */
package com.mirito.activity.business.mine.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.InfoVerifyResult;

/**
 * 接口返回方法定义
 */

public interface InfoVerifyView extends AppView {
    void showLoading(boolean loading);

    void onVerifyDone();

    void showInfoVerify(InfoVerifyResult result);

    void showMessage(String msg);
}
