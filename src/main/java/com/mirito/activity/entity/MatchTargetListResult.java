/*
 * Holds a page of match targets with PageEntity paging totals. Each ListBean has ids, a state and
 * a title, plus a contentList of text and value string pairs. The outer list, pageEntity and each
 * contentList default to null.
 */
package com.mirito.activity.entity;

import java.util.List;

public class MatchTargetListResult {
    private List<ListBean> list;
    private PageEntity pageEntity;

    public List<ListBean> getList() {
        return list;
    }

    public PageEntity getPageEntity() {
        return pageEntity;
    }

    public static class ListBean {
        private String borrowId = "";
        private List<ContentListBean> contentList;
        private String investId = "";
        private String state = "";
        private String title = "";

        public String getBorrowId() {
            return borrowId;
        }

        public List<ContentListBean> getContentList() {
            return contentList;
        }

        public String getInvestId() {
            return investId;
        }

        public String getState() {
            return state;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Has the same shape as the ContentListBean rows in MineInvestListResult and
         * ProjectListResult, but it is a distinct type, so rows cannot be passed between them.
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
