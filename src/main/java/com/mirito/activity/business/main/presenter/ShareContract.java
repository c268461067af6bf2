/*
 * Declares ShareView presenter operations: submitting and querying share content for a project,
 * amount and type, reporting a share result, and requesting an asset update with an asset type.
 */
package com.mirito.activity.business.main.presenter;

import com.mirito.activity.business.main.view.ShareView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface ShareContract extends BasePresenter<ShareView> {

    void submitShare(String projectId, String shareAmount, String shareType);

    void reportShareResult(String shareType, String projectId);

    void updateAssets(String assetType,String projectId, String shareAmount, String shareType);

    void queryShare(String projectId, String shareAmount, String shareType);
}
