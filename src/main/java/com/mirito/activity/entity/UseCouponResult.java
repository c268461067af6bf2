/*
 * Holds a page of ArticleProjListBean rows with PageEntity paging totals. Each row gives amount,
 * rate, interest, invest id and time, leftDeadLine, payment mode, pType, prizeType, title and vId
 * as read-only strings. The list and pageEntity default to null.
 */
package com.mirito.activity.entity;

import java.util.List;

public class UseCouponResult {
    private List<ArticleProjListBean> articleProjList;
    private PageEntity pageEntity;

    public List<ArticleProjListBean> getArticleProjList() {
        return articleProjList;
    }

    public PageEntity getPageEntity() {
        return pageEntity;
    }

    public static class ArticleProjListBean {
        private String amount = "";
        private String annualRate = "";
        private String interest = "";
        private String investId = "";
        private String investTime = "";
        private String leftDeadLine = "";
        private String pType = "";
        private String paymentMode = "";
        private String prizeType = "";
        private String title = "";
        private String vId = "";

        public String getAmount() {
            return amount;
        }

        public String getAnnualRate() {
            return annualRate;
        }

        public String getInterest() {
            return interest;
        }

        public String getInvestId() {
            return investId;
        }

        public String getInvestTime() {
            return investTime;
        }

        public String getLeftDeadLine() {
            return leftDeadLine;
        }

        /**
         * JavaBeans introspection names this getter's property PType, not pType, because its first
         * two letters are capitals. Tools that map by getter rather than by field therefore see a
         * different key; getVId works the same way.
         */
        public String getPType() {
            return pType;
        }

        public String getPaymentMode() {
            return paymentMode;
        }

        public String getPrizeType() {
            return prizeType;
        }

        public String getTitle() {
            return title;
        }

        public String getVId() {
            return vId;
        }
    }
}
