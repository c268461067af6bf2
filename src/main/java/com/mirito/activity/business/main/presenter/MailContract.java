/*
 * Declares MailView presenter operations: loading a mail page with a flag, and marking all mail
 * read.
 */
package com.mirito.activity.business.main.presenter;

import com.mirito.activity.business.main.view.MailView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface MailContract extends BasePresenter<MailView> {

    void loadMailPage(int pageNum, boolean refresh);

    void markAllMailsRead();
}
