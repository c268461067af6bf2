/*
 * Result with an invest id, a list of rows and a list of reason strings. String fields start
 * empty, so their getters return empty strings when nothing was assigned. Both lists stay null
 * until assigned.
 */
package com.mirito.activity.entity;

import java.util.ArrayList;
import java.util.List;

public class AppointmentQuitIndexResult {
    private String investId = "";
    private List<ListBean> list;
    /**
     * An ArrayList, the type ReasonSelectorDialog.newInstance takes, so it can be passed there as
     * is.
     */
    private ArrayList<String> reasons;

    public String getInvestId() {
        return investId;
    }

    public List<ListBean> getList() {
        return list;
    }

    public ArrayList<String> getReasons() {
        return reasons;
    }

    public static class ListBean {
        private String deadline = "";
        private String lostMoney = "";
        private String quitAmount = "";
        private String repaymentDate = "";
        private String tips = "";

        public String getDeadline() {
            return deadline;
        }

        public String getLostMoney() {
            return lostMoney;
        }

        public String getQuitAmount() {
            return quitAmount;
        }

        public String getRepaymentDate() {
            return repaymentDate;
        }

        public String getTips() {
            return tips;
        }
    }
}
