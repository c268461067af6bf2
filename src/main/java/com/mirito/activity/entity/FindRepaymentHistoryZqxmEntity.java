/*
 * Holds only a list of repayment rows, each with period, status, remaining principal and time as
 * strings, and no header texts as FindRepaymentHistoryEntity has. The list defaults to null.
 */
package com.mirito.activity.entity;

import java.util.ArrayList;

public class FindRepaymentHistoryZqxmEntity {
    private ArrayList<FindRepaymentHistoryZqxmItem> list;

    public ArrayList<FindRepaymentHistoryZqxmItem> getList() {
        return list;
    }

    public static class FindRepaymentHistoryZqxmItem {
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
