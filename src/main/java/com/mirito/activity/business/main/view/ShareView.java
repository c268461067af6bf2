/*
 * Declares how a share screen receives content for a given type and is told that an agreement was
 * sent.
 */
package com.mirito.activity.business.main.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.ShareEntity;

/**
 * 分享对应的 View 接口
 */

public interface ShareView extends AppView {

    void showShareContent(String type, ShareEntity shareEntity);

    void onAgreementSent();

}
