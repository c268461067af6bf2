/*
 * Exposes an invest detail as string fields plus a list of text/value rows. Strings default to ""
 * and contentList starts null.
 */
package com.mirito.activity.entity;

import java.util.List;

public class BorrowInvestDetailResult {
    private String annualRate = "";
    private String buttonText = "";
    /**
     * Rows are the ContentListBean declared below. That class is distinct from the same-named
     * nested class in BorrowInvestDetailTtzResult, which adds an int status.
     */
    private List<ContentListBean> contentList;
    private String deadline = "";
    private String endTime = "";
    private String investTime = "";
    private String paymentMode = "";
    /**
     * status is a String here, whereas the Ttz variant keeps its borrowStatus as an int.
     */
    private String status = "";
    private String tips = "";
    private String title = "";

    public String getAnnualRate() {
        return annualRate;
    }

    public String getButtonText() {
        return buttonText;
    }

    public List<ContentListBean> getContentList() {
        return contentList;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getInvestTime() {
        return investTime;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getStatus() {
        return status;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public static class ContentListBean {
        private String contentText = "";
        private String contentValue = "";

        public String getContentText() {
            return contentText;
        }

        public String getContentValue() {
            return contentValue;
        }
    }
}
