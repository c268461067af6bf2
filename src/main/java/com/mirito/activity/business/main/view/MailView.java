/*
 * Declares the callbacks a mail list screen implements. isLoadMore separates a first page from an
 * appended one, alongside loading, error, empty and refresh hooks.
 */
package com.mirito.activity.business.main.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.MailEntity;

/**
 * 站内信页面对应的 View 接口
 */

public interface MailView extends AppView {

    void showMail(MailEntity mailEntity, boolean isLoadMore);

    void showLoadError(boolean isErr);

    void showMailLoading(boolean isLoadMore);

    void showMailEmpty(boolean dataEmpty);

    void onMailRefresh();

}
