/*
 * Callbacks for the transfer-out screen: loading state, the initial home data, the transfer result
 * and plain messages.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.TransferOutHomeResult;
import com.mirito.activity.entity.TransferOutResult;

/**
 * [转出]
 */
public interface TransferOutView extends AppView {

    void showLoading(boolean pullToRefresh);

    void showHome(TransferOutHomeResult result);

    void showResult(TransferOutResult result);

    void showMessage(String msg);
}
