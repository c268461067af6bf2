/*
 * Declares the callbacks a home screen implements: a home notice, a push user group, messages, a
 * version prompt in normal and forced forms, and download progress given as a flag with max and
 * current counts.
 */
package com.mirito.activity.business.main.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.HomeNoticeEntity;
import com.mirito.activity.entity.PushUserGroup;
import com.mirito.activity.entity.VersionEntity;

/**
 * 首页对应的 View 接口
 */

public interface HomeView extends AppView {

    void showHomeNotice(HomeNoticeEntity noticeEntity);

    void showPushGroup(PushUserGroup pushUserGroup);

    void showMessage(String message);

    void showVersion(VersionEntity versionEntity, boolean forceUpdate);

    void showForcedVersion(VersionEntity versionEntity, boolean forceUpdate);

    void showDownloadProgress(boolean progress, long max, long cur);

}
