/*
 * Exposes a detail view like BorrowInvestDetailResult but with differently named fields and int
 * status codes. Its ContentListBean rows carry an int contentStatus beside the text and the value.
 */
package com.mirito.activity.entity;

import java.util.List;

public class BorrowInvestDetailTtzResult {
    private String annualRate = "";
    /**
     * This int has no initializer, so it reads 0 unless set, and a real 0 cannot be told apart
     * from an unset value.
     */
    private int borrowStatus;
    private String borrowTitle = "";
    private List<ContentListBean> contentList;
    private String deadline = "";
    private String endDate = "";
    private String investTime = "";
    private String payment = "";

    public String getAnnualRate() {
        return annualRate;
    }

    public int getBorrowStatus() {
        return borrowStatus;
    }

    public String getBorrowTitle() {
        return borrowTitle;
    }

    public List<ContentListBean> getContentList() {
        return contentList;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getInvestTime() {
        return investTime;
    }

    public String getPayment() {
        return payment;
    }

    public static class ContentListBean {
        /**
         * Like borrowStatus, this defaults to 0 when no value is assigned.
         */
        private int contentStatus;
        private String contentText = "";
        private String contentValue = "";

        public int getContentStatus() {
            return contentStatus;
        }

        public String getContentText() {
            return contentText;
        }

        public String getContentValue() {
            return contentValue;
        }
    }
}
