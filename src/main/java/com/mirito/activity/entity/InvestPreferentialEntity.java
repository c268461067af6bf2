/*
 * Holds an investment amount with a tip text and its status, all as strings defaulting to "", with
 * no parsing and no check linking the status to the tip.
 */
package com.mirito.activity.entity;

public class InvestPreferentialEntity {
    private String investAmount = "";
    private String tips = "";
    private String tipsStatus = "";

    public String getInvestAmount() {
        return investAmount;
    }

    public void setInvestAmount(String investAmount) {
        this.investAmount = investAmount;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTipsStatus() {
        return tipsStatus;
    }

    public void setTipsStatus(String tipsStatus) {
        this.tipsStatus = tipsStatus;
    }
}
