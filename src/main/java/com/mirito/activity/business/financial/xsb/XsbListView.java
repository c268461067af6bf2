/*
 * Callbacks the presenter drives on the list screen: delivering the list and share data, and
 * toggling the loading indicator and network-error page.
 */
package com.mirito.activity.business.financial.xsb;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.entity.XsbListResult;

import java.util.ArrayList;

public interface XsbListView extends AppView {

    void showList(ArrayList<XsbListResult> resultArrayList);

    void showShare(ShareEntity shareEntity);

    void showLoading(boolean show);

    void showNetError(boolean show);
}
