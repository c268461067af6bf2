/*
 * Holds the figures for a debt transfer step: the claim amount, the transfer agreement URL, the
 * expected amount received, the expected loss, the management fee and the investment id. All six
 * are strings that start as "". The class is Serializable, so an instance can travel through Java
 * serialization intact.
 */
package com.mirito.activity.entity;

import java.io.Serializable;

public class AssignmentDebtNextResult implements Serializable{
    private String assignmentPrice = "";//债权金额
    private String assignmentProtocol = "";//债权转让协议的URL
    private String factMoney = "";//实际到账金额
    private String loseMoney = "";//预计损失金额
    private String manageFee = "";//管理费
    /**
     * Ties these figures to one investment; it is an empty string until set.
     */
    private String investId = "";//投标ID

    public String getAssignmentPrice() {
        return assignmentPrice;
    }

    public void setAssignmentPrice(String assignmentPrice) {
        this.assignmentPrice = assignmentPrice;
    }

    public String getAssignmentProtocol() {
        return assignmentProtocol;
    }

    public void setAssignmentProtocol(String assignmentProtocol) {
        this.assignmentProtocol = assignmentProtocol;
    }

    public String getFactMoney() {
        return factMoney;
    }

    public void setFactMoney(String factMoney) {
        this.factMoney = factMoney;
    }

    public String getLoseMoney() {
        return loseMoney;
    }

    public void setLoseMoney(String loseMoney) {
        this.loseMoney = loseMoney;
    }

    public String getManageFee() {
        return manageFee;
    }

    public void setManageFee(String manageFee) {
        this.manageFee = manageFee;
    }

    public String getInvestId() {
        return investId;
    }

    public void setInvestId(String investId) {
        this.investId = investId;
    }

    /**
     * Lists all six fields in declaration order, each in quotes.
     */
    @Override
    public String toString() {
        return "AssignmentDebtNextResult{" +
                "assignmentPrice='" + assignmentPrice + '\'' +
                ", assignmentProtocol='" + assignmentProtocol + '\'' +
                ", factMoney='" + factMoney + '\'' +
                ", loseMoney='" + loseMoney + '\'' +
                ", manageFee='" + manageFee + '\'' +
                ", investId='" + investId + '\'' +
                '}';
    }
}
