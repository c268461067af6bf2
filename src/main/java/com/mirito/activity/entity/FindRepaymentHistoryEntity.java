/*
 * Holds a repayment history: rows of period, status, remaining principal and time, plus the header
 * texts periodText and principalText. The row list has no default and stays null when not filled.
 */
package com.mirito.activity.entity;

import java.util.ArrayList;

public class FindRepaymentHistoryEntity {
    private ArrayList<FindRepaymentHistoryItem> list;
    private String periodText = "";
    private String principalText = "";

    public ArrayList<FindRepaymentHistoryItem> getList() {
        return list;
    }

    public String getPeriodText() {
        return periodText;
    }

    public String getPrincipalText() {
        return principalText;
    }

    /**
     * Has the same four fields as FindRepaymentHistoryZqxmItem, but the two are separate types, so
     * code written for one does not accept the other.
     */
    public static class FindRepaymentHistoryItem {
        private String period = "";
        private String status = "";
        private String stillPrincipal = "";
        private String time = "";

        public String getPeriod() {
            return period;
        }

        public String getStatus() {
            return status;
        }

        public String getStillPrincipal() {
            return stillPrincipal;
        }

        public String getTime() {
            return time;
        }
    }
}
