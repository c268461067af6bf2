/*
 * Bundles the values used for sharing: a general title, content, image path and URL; the share
 * title, content, link and logo; an SMS text; and a company description. All ten are read-only
 * strings that default to empty, so a missing value yields "" and never null.
 */
package com.mirito.activity.entity;

public class ShareEntity {
    private String companyDesc = "";
    private String content = "";
    private String imgPath = "";
    private String shareContent = "";
    private String shareLink = "";
    private String shareLogo = "";
    private String shareTitle = "";
    private String smsContent = "";
    private String title = "";
    private String url = "";

    public String getCompanyDesc() {
        return companyDesc;
    }

    public String getContent() {
        return content;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShareLogo() {
        return shareLogo;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getSmsContent() {
        return smsContent;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
