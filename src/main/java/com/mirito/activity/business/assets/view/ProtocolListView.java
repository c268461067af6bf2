package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.ProtocolListEntity;

/**
 * Description: 协议列表
 */
public interface ProtocolListView extends AppView {
    /**
     * Callbacks for the protocol list, including the empty state and the protocol-sent notice.
     */
    void showProtocolList(ProtocolListEntity listEntity);

    void setLoading(boolean loading);

    void showEmpty();

    void showProtocolSent();
}
