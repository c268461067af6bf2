/*
 * Wraps an AppointmentBean together with an invest id and a quit description. The bean holds
 * amounts, dates and tips as text, each defaulting to "", and the outer object passes it through
 * setAppointment and getAppointment unchanged. toString prints the outer fields, with the bean
 * rendered by its own toString or as null when unset.
 */
package com.mirito.activity.entity;

/**
 * 预约中止
 */

public class ReserveAbortRecordsResult {
    /**
     * Null until set, so getAppointment() can return null on an untouched instance.
     */
    private AppointmentBean appointment;
    private String investId = "";
    private String quitDesc = "";

    public AppointmentBean getAppointment() {
        return appointment;
    }

    public void setAppointment(AppointmentBean appointment) {
        this.appointment = appointment;
    }

    public String getInvestId() {
        return investId;
    }

    public void setInvestId(String investId) {
        this.investId = investId;
    }

    public String getQuitDesc() {
        return quitDesc;
    }

    public void setQuitDesc(String quitDesc) {
        this.quitDesc = quitDesc;
    }

    @Override
    public String toString() {
        return "ReserveAbortRecordsResult{" +
                "appointment=" + appointment +
                ", investId='" + investId + '\'' +
                ", quitDesc='" + quitDesc + '\'' +
                '}';
    }

    /**
     * Static nested class with the same five fields as RaiseAppointmentQuit.ListBean plus quitDate
     * and tips. The two classes share no code, so a field added to one is not added to the other.
     */
    public static class AppointmentBean {
        private String deadline = "";
        private String fee = "";
        private String lostMoney = "";
        private String quitAmount = "";
        private String quitDate = "";
        private String repaymentDate = "";
        private String tips = "";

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

        public String getQuitDate() {
            return quitDate;
        }

        public void setQuitDate(String quitDate) {
            this.quitDate = quitDate;
        }

        public String getRepaymentDate() {
            return repaymentDate;
        }

        public void setRepaymentDate(String repaymentDate) {
            this.repaymentDate = repaymentDate;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        @Override
        public String toString() {
            // Prints all seven fields in declaration order, each in single quotes.
            return "AppointmentBean{" +
                    "deadline='" + deadline + '\'' +
                    ", fee='" + fee + '\'' +
                    ", lostMoney='" + lostMoney + '\'' +
                    ", quitAmount='" + quitAmount + '\'' +
                    ", quitDate='" + quitDate + '\'' +
                    ", repaymentDate='" + repaymentDate + '\'' +
                    ", tips='" + tips + '\'' +
                    '}';
        }
    }
}
