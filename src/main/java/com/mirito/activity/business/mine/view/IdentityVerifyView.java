/*
 * Callbacks for an identity verification screen: toggle loading, display the user's bank card and
 * identity verification data, show the result of an unbind submission, and show a message.
 */
package com.mirito.activity.business.mine.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.IdentityVerifyResult;
import com.mirito.activity.entity.MineBankCardResult;
import com.mirito.activity.entity.UnbindBankSubmitResult;

/**
 * 接口返回方法定义
 */

public interface IdentityVerifyView extends AppView {
    void showLoading(boolean loading);

    void showBankCard(MineBankCardResult result);

    void showIdentityVerify(IdentityVerifyResult result);

    void showUnbindResult(UnbindBankSubmitResult result);

    void showMessage(String msg);
}
