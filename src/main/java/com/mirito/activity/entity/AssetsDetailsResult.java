/*
 * Carries an account's asset breakdown: total assets, assets and income for each product, an
 * authorised sum and a withdrawable amount. Every field is a string starting as "", so amounts
 * keep whatever format they arrived in and must be parsed before any arithmetic. The class has
 * plain getters and setters only, with no toString override.
 */
package com.mirito.activity.entity;

public class AssetsDetailsResult {
    /**
     * Asset and income fields come in pairs per product (borrow, plan, ttz), and each has its own
     * getter and setter.
     */
    private String borrowAssets = "";//转让资产
    private String borrowIncome = "";//转让资产收益
    private String income = "";//历史体验金(红包)
    private String planAssets = "";//计划资产
    private String planIncome = "";//计划资产收益
    private String totalAssets = "";//总资产
    private String ttzAssets = "";//投投赚资产
    private String ttzIncome = "";//投投赚收益
    /**
     * Its comment calls this the authorised amount; the withdrawable amount is kept apart in
     * withdrawAmount.
     */
    private String usableSum = "";//已授权金额
    private String withdrawAmount = "";//可提现金额

    public String getBorrowAssets() {
        return borrowAssets;
    }

    public void setBorrowAssets(String borrowAssets) {
        this.borrowAssets = borrowAssets;
    }

    public String getBorrowIncome() {
        return borrowIncome;
    }

    public void setBorrowIncome(String borrowIncome) {
        this.borrowIncome = borrowIncome;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getPlanAssets() {
        return planAssets;
    }

    public void setPlanAssets(String planAssets) {
        this.planAssets = planAssets;
    }

    public String getPlanIncome() {
        return planIncome;
    }

    public void setPlanIncome(String planIncome) {
        this.planIncome = planIncome;
    }

    public String getTotalAssets() {
        return totalAssets;
    }

    public void setTotalAssets(String totalAssets) {
        this.totalAssets = totalAssets;
    }

    public String getTtzAssets() {
        return ttzAssets;
    }

    public void setTtzAssets(String ttzAssets) {
        this.ttzAssets = ttzAssets;
    }

    public String getTtzIncome() {
        return ttzIncome;
    }

    public void setTtzIncome(String ttzIncome) {
        this.ttzIncome = ttzIncome;
    }

    public String getUsableSum() {
        return usableSum;
    }

    public void setUsableSum(String usableSum) {
        this.usableSum = usableSum;
    }

    public String getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(String withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }
}
