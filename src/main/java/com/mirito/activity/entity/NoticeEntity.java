/*
 * Holds a page of NoticeItemEntity rows with PageEntity paging totals. Both fields are null until
 * filled.
 */
package com.mirito.activity.entity;

import java.util.List;

public class NoticeEntity {
    private List<NoticeItemEntity> mobileNoticeList;
    private PageEntity pageEntity;

    public List<NoticeItemEntity> getMobileNoticeList() {
        return mobileNoticeList;
    }

    public PageEntity getPageEntity() {
        return pageEntity;
    }
}
