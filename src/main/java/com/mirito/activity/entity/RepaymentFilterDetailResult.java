/*
 * Holds filtered repayment rows together with totals in RepaymentAmountBean. Each row splits its
 * date into year and monthAndDay strings, and the totals give waitAmount and waitInterest. Both
 * list and repaymentAmount default to null.
 */
package com.mirito.activity.entity;

import java.util.List;

public class RepaymentFilterDetailResult {
    private List<ListBean> list;
    private RepaymentAmountBean repaymentAmount;

    public List<ListBean> getList() {
        return list;
    }

    public RepaymentAmountBean getRepaymentAmount() {
        return repaymentAmount;
    }

    public static class ListBean {
        private String amount = "";
        private String monthAndDay = "";
        private String title = "";
        private String year = "";

        public String getAmount() {
            return amount;
        }

        public String getMonthAndDay() {
            return monthAndDay;
        }

        public String getTitle() {
            return title;
        }

        public String getYear() {
            return year;
        }
    }

    /**
     * Carries the same two totals as RepaymentIndexResult's waitAmount and waitInterest, but
     * nested in its own object, which is null when absent.
     */
    public static class RepaymentAmountBean {
        private String waitAmount = "";
        private String waitInterest = "";

        public String getWaitAmount() {
            return waitAmount;
        }

        public String getWaitInterest() {
            return waitInterest;
        }
    }
}
