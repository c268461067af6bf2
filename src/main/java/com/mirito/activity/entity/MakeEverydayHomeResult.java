/*
 * Holds four values as strings, each starting as "" so getters return an empty string rather than
 * null until set. No value is parsed or checked, and setters accept null.
 */
package com.mirito.activity.entity;

public class MakeEverydayHomeResult {
    private String holdAmount = "";
    private String rate = "";
    private String totalGains = "";
    private String yesterdayGains = "";

    public String getHoldAmount() {
        return holdAmount;
    }

    public void setHoldAmount(String holdAmount) {
        this.holdAmount = holdAmount;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getTotalGains() {
        return totalGains;
    }

    public void setTotalGains(String totalGains) {
        this.totalGains = totalGains;
    }

    public String getYesterdayGains() {
        return yesterdayGains;
    }

    public void setYesterdayGains(String yesterdayGains) {
        this.yesterdayGains = yesterdayGains;
    }

    /**
     * Wraps each value in single quotes, so an empty field shows as '' and a null one as 'null'.
     */
    @Override
    public String toString() {
        return "MakeEverydayHomeResult{" +
                "holdAmount='" + holdAmount + '\'' +
                ", rate='" + rate + '\'' +
                ", totalGains='" + totalGains + '\'' +
                ", yesterdayGains='" + yesterdayGains + '\'' +
                '}';
    }
}
