/*
 * Holds the string fields of an app-update record; each starts as an empty string and no setters
 * exist, so a field that is never filled reads as "" rather than null.
 */
package com.mirito.activity.entity;

public class VersionEntity {
    private String downloadLink = "";
    private String imgPath = "";
    private String link = "";
    private String updateContent = "";
    private String updateStatus = "";

    public String getDownloadLink() {
        return downloadLink;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getLink() {
        return link;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getUpdateStatus() {
        return updateStatus;
    }
}
