/*
 * Holds a page of mail items plus PageEntity paging totals. Each item carries an id, status, time,
 * title and URL as strings.
 */
package com.mirito.activity.entity;

import java.util.List;

public class MailEntity {
    /**
     * Null, not empty, when the response leaves it out.
     */
    private List<MailListEntitiesBean> mailListEntities;
    private PageEntity pageEntity;

    public List<MailListEntitiesBean> getMailListEntities() {
        return mailListEntities;
    }

    public PageEntity getPageEntity() {
        return pageEntity;
    }

    public static class MailListEntitiesBean {
        private String mailId = "";
        private String status = "";
        private String time = "";
        private String title = "";
        private String url = "";

        public String getMailId() {
            return mailId;
        }

        public String getStatus() {
            return status;
        }

        /**
         * This is the item's only setter, so status is the one field a caller can change in place
         * without rebuilding the list.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
