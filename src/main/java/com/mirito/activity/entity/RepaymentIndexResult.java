/*
 * Holds a repayment overview: first and last month, waiting amount and interest, a list of years,
 * and month rows each with a description and status. Both lists default to null and the strings to
 * empty.
 */
package com.mirito.activity.entity;

import java.util.List;

public class RepaymentIndexResult {
    private String firstMonth = "";
    private String lastMonth = "";
    private List<ListBean> list;
    private String waitAmount = "";
    private String waitInterest = "";
    private List<String> years;

    public String getFirstMonth() {
        return firstMonth;
    }

    public String getLastMonth() {
        return lastMonth;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getWaitAmount() {
        return waitAmount;
    }

    public String getWaitInterest() {
        return waitInterest;
    }

    public List<String> getYears() {
        return years;
    }

    public static class ListBean {
        /**
         * Months, like every value here, are text and must be parsed before any date arithmetic.
         */
        private String month = "";
        private String repaymentDesc = "";
        private String status = "";

        public String getMonth() {
            return month;
        }

        public String getRepaymentDesc() {
            return repaymentDesc;
        }

        public String getStatus() {
            return status;
        }
    }
}
