/*
 * Holds the figures for quitting one investment early, all as text: eight string fields defaulting
 * to "" and a reasons list that stays null until setReasons is called. Getters and setters pass
 * values through unchanged, and toString prints all nine fields in declaration order.
 */
package com.mirito.activity.entity;

import java.util.ArrayList;

public class PlanQuickQuitResult {
    /**
     * None of these amounts is computed from another here, and nothing checks that they agree or
     * parse as numbers. The reader must do any arithmetic after parsing.
     */
    private String debtValue = "";    //转让价格
    private String dueAmount = "";    //应回款
    private String interest = "";    //本金应得收益
    private String interestFee = "";    //转让服务费
    private String investId = "";    //投资记录Id
    private String principal = "";    //持有金额
    private String restDeadline = "";    //剩余天数
    private String title = "";    //投资计划名称
    /**
     * The only field without a default. getReasons returns the stored reference or null, and
     * toString prints reasons=null or, for a one-entry list, reasons=[entry].
     */
    private ArrayList<String> reasons;

    public String getDebtValue() {
        return debtValue;
    }

    public void setDebtValue(String debtValue) {
        this.debtValue = debtValue;
    }

    public String getDueAmount() {
        return dueAmount;
    }

    public void setDueAmount(String dueAmount) {
        this.dueAmount = dueAmount;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getInterestFee() {
        return interestFee;
    }

    public void setInterestFee(String interestFee) {
        this.interestFee = interestFee;
    }

    public String getInvestId() {
        return investId;
    }

    public void setInvestId(String investId) {
        this.investId = investId;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getRestDeadline() {
        return restDeadline;
    }

    public void setRestDeadline(String restDeadline) {
        this.restDeadline = restDeadline;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<String> getReasons() {
        return reasons;
    }

    public void setReasons(ArrayList<String> reasons) {
        this.reasons = reasons;
    }

    /**
     * A fresh instance prints PlanQuickQuitResult{debtValue='', dueAmount='', ... , title='',
     * reasons=null}.
     */
    @Override
    public String toString() {
        return "PlanQuickQuitResult{" +
                "debtValue='" + debtValue + '\'' +
                ", dueAmount='" + dueAmount + '\'' +
                ", interest='" + interest + '\'' +
                ", interestFee='" + interestFee + '\'' +
                ", investId='" + investId + '\'' +
                ", principal='" + principal + '\'' +
                ", restDeadline='" + restDeadline + '\'' +
                ", title='" + title + '\'' +
                ", reasons=" + reasons +
                '}';
    }
}
