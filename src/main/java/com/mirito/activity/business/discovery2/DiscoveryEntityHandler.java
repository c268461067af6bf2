/*
 * Declares an AppView contract that accepts a loaded DiscoveryEntity and a message to show.
 */
package com.mirito.activity.business.discovery2;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.DiscoveryEntity;

public interface DiscoveryEntityHandler extends AppView {
    void handleEntity(DiscoveryEntity discoveryEntity);

    void showMessage(String message);
}
