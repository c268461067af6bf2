/*
 * Declares the callbacks a notice list screen implements. isLoadMore separates first and appended
 * pages, alongside loading, empty, error and retry hooks.
 */
package com.mirito.activity.business.main.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.NoticeEntity;

/**
 * 公告页面对应的 View 接口
 */

public interface NoticeView extends AppView {

    void showNotice(NoticeEntity noticeEntity, boolean isLoadMore);

    void showLoadError(boolean isErr);

    void showNoticeLoading(boolean isLoadMore);

    void showNoticeEmpty(boolean dataEmpty);

    void onNoticeRetry();

}
