/*
 * Holds a repayment plan: rows of period, remaining principal and time, plus the header texts
 * periodText and principalText. It has the shape of FindRepaymentHistoryEntity without the per-row
 * status, and its list defaults to null.
 */
package com.mirito.activity.entity;

import java.util.List;

public class RepaymentPlanResult {
    private List<ListBean> list;
    private String periodText = "";
    private String principalText = "";

    public List<ListBean> getList() {
        return list;
    }

    public String getPeriodText() {
        return periodText;
    }

    public String getPrincipalText() {
        return principalText;
    }

    public static class ListBean {
        private String period = "";
        private String stillPrincipal = "";
        private String time = "";

        public String getPeriod() {
            return period;
        }

        public String getStillPrincipal() {
            return stillPrincipal;
        }

        public String getTime() {
            return time;
        }
    }
}
