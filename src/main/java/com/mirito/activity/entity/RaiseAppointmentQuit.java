/*
 * Carries an invest id, a tip title, tip content and a list of ListBean rows, each row holding
 * deadline, fee, lostMoney, quitAmount and repaymentDate as text. Values go in through setters and
 * come back unchanged through getters, and toString renders the whole tree. Strings default to "",
 * while the list stays null until setList is called.
 */
package com.mirito.activity.entity;

import java.util.List;

public class RaiseAppointmentQuit {
    private String investId = "";
    private String tipsContent = "";
    private String tipsTitle = "";
    /**
     * Null until set. The getter hands back the same list, so adding to it changes this object.
     */
    private List<ListBean> list;

    public String getInvestId() {
        return investId;
    }

    public void setInvestId(String investId) {
        this.investId = investId;
    }

    public String getTipsContent() {
        return tipsContent;
    }

    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }

    public String getTipsTitle() {
        return tipsTitle;
    }

    public void setTipsTitle(String tipsTitle) {
        this.tipsTitle = tipsTitle;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // The list is printed through List.toString, which calls ListBean.toString for each row,
        // e.g. list=[ListBean{deadline='', ...}], or list=null when unset.
        return "RaiseAppointmentQuit{" +
                "investId='" + investId + '\'' +
                ", tipsContent='" + tipsContent + '\'' +
                ", tipsTitle='" + tipsTitle + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * Static nested class, so rows can be created without an outer instance; each field starts as
     * "".
     */
    public static class ListBean {
        private String deadline = "";
        private String fee = "";
        private String lostMoney = "";
        private String quitAmount = "";
        private String repaymentDate = "";

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getLostMoney() {
            return lostMoney;
        }

        public void setLostMoney(String lostMoney) {
            this.lostMoney = lostMoney;
        }

        public String getQuitAmount() {
            return quitAmount;
        }

        public void setQuitAmount(String quitAmount) {
            this.quitAmount = quitAmount;
        }

        public String getRepaymentDate() {
            return repaymentDate;
        }

        public void setRepaymentDate(String repaymentDate) {
            this.repaymentDate = repaymentDate;
        }

        @Override
        public String toString() {
            return "ListBean{" +
                    "deadline='" + deadline + '\'' +
                    ", fee='" + fee + '\'' +
                    ", lostMoney='" + lostMoney + '\'' +
                    ", quitAmount='" + quitAmount + '\'' +
                    ", repaymentDate='" + repaymentDate + '\'' +
                    '}';
        }
    }
}
