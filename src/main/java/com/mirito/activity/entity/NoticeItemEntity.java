package com.mirito.activity.entity;

/**
 * One notice. The server sends it in NoticeEntity.mobileNoticeList, NoticeItemEntityDao stores it
 * in NOTICE_ITEM_ENTITY (noticeId is the key), and an empty instance goes over EventBus as the
 * "notices changed" signal.
 */
public class NoticeItemEntity {
    private String noticeId = "";
    private String time = "";
    private String title = "";
    private String url = "";
    private boolean isRead;

    public NoticeItemEntity(String noticeId, String time, String title, String url, boolean isRead) {
        this.noticeId = noticeId;
        this.time = time;
        this.title = title;
        this.url = url;
        this.isRead = isRead;
    }

    public NoticeItemEntity() {
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
