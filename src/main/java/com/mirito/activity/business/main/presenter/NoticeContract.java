/*
 * Declares NoticeView presenter operations: marking all notices read and loading a notice page
 * with a refresh flag.
 */
package com.mirito.activity.business.main.presenter;

import com.mirito.activity.business.main.view.NoticeView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface NoticeContract extends BasePresenter<NoticeView> {

    void markAllNoticesRead();

    void loadNoticePage(int pageNum, boolean refresh);
}
