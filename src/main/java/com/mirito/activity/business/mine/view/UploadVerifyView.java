/*
 * Callbacks for the photo verification screen: record an uploaded image key, toggle loading,
 * receive the submission result, and show errors.
 */
package com.mirito.activity.business.mine.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.UnbindBankSubmitResult;

/**
 * 接口返回方法定义
 */

public interface UploadVerifyView extends AppView {
    void addImage(String url);

    void showLoading(boolean loading);

    void showSubmitResult(UnbindBankSubmitResult result);

    void showError(String msg);
}
