/*
 * Holds a list of investments, each with rate, deadline, status, title and a contentList of text
 * and value pairs. It has no PageEntity, unlike the paged results beside it, and both lists
 * default to null.
 */
package com.mirito.activity.entity;

import java.util.List;

public class MineInvestListResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String annualRate = "";
        private List<ContentListBean> contentList;
        private String deadline = "";
        private String status = "";
        private String title = "";

        public String getAnnualRate() {
            return annualRate;
        }

        public List<ContentListBean> getContentList() {
            return contentList;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Each row is a text string paired with its value, both empty by default.
         */
        public static class ContentListBean {
            private String text = "";
            private String value = "";

            public String getText() {
                return text;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
