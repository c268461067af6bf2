/*
 * Callbacks a screen implements to toggle loading, display a fetched CgtBeanResult, and show an
 * error message.
 */
package com.mirito.activity.business.mine.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.CgtBeanResult;

/**
 * 接口返回方法定义
 */

public interface CgtBeanView extends AppView {
    void showLoading(boolean loading);

    void showCgtBean(CgtBeanResult result);

    void showError(String msg);
}
