/*
 * Callbacks for an address screen: toggle loading, react to a successful save, display a fetched
 * address, and show errors.
 */
package com.mirito.activity.business.mine.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.ViewAddressResult;

/**
 * 接口返回方法定义
 */

public interface AddressView extends AppView {
    void showLoading(boolean loading);

    void onAddressSaved();

    void showAddress(ViewAddressResult viewAddressResult);

    void showError(String msg);
}
