/*
 * Declares the AppView contract the discovery tab fragments implement to receive a loaded
 * DiscoveryEntity.
 */
package com.mirito.activity.business.discovery2;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.DiscoveryEntity;

public interface RecommendCompleteListener extends AppView {
	void onGetRecommendComplete(DiscoveryEntity entity);

	void showMessage(String message);
}
