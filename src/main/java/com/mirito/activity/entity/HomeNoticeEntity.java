/*
 * Carries four read-only strings that default to empty, so an unfilled notice or ad value reads as
 * "" rather than null.
 */
package com.mirito.activity.entity;

/**
 * 首页公告：公告页面地址与编号，或广告图片与链接
 */
public class HomeNoticeEntity {
    private String noticeUrl = "";
    private String messageId = "";
    private String imgPath = "";
    private String link = "";

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getLink() {
        return link;
    }
}
