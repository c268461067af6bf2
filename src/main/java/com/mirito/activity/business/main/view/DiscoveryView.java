/*
 * Declares the callbacks a discovery screen implements: discovery data as a first load or as an
 * update, a list of NativeInfoEntity items, a load-error flag and a text message.
 */
package com.mirito.activity.business.main.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.DiscoveryEntity;
import com.mirito.activity.entity.NativeInfoEntity;

import java.util.ArrayList;

/**
 * 发现页面对应的 View 接口
 */

public interface DiscoveryView extends AppView {

    void showDiscovery(DiscoveryEntity result);

    void showNativeInfo(ArrayList<NativeInfoEntity> items);

    void showLoadError(boolean isErr);

    void showDiscoveryUpdate(DiscoveryEntity result);

    void showMessage(String message);
}
