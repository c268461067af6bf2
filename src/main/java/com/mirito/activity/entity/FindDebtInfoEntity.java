/*
 * Holds the details of one debt offer as 18 read-only text fields: rates, prices, limits, payment
 * mode, status, tips, a usable amount and several protocol and page links. Rates, prices and
 * amounts are strings, not numbers, so a caller parses them before any arithmetic.
 */
package com.mirito.activity.entity;

public class FindDebtInfoEntity {
    /**
     * Every field starts as an empty string and has no setter, so other values can only get in by
     * reflection, and an unfilled value reads as "" rather than null.
     */
    private String annualRate = "";
    private String aqbz = "";
    /**
     * An empty default fails number parsing, so check for "" before parsing a price, rate or
     * amount.
     */
    private String auctionHighPrice = "";
    private String auctionMode = "";
    private String authProtocolLink = "";
    private String borrowTitle = "";
    private String debtLimit = "";
    private String fluidityUrl = "";
    private String guaranteeUrl = "";
    private String investProtocolLink = "";
    private String onlineLoanUrl = "";
    private String paymentMode = "";
    private String protocolText = "";
    private String riskAssessStatus = "";
    private String riskAssessUrl = "";
    private String status = "";
    private String tips = "";
    private String usableAmount = "";

    public String getAnnualRate() {
        return annualRate;
    }

    public String getAqbz() {
        return aqbz;
    }

    public String getAuctionHighPrice() {
        return auctionHighPrice;
    }

    public String getAuctionMode() {
        return auctionMode;
    }

    public String getAuthProtocolLink() {
        return authProtocolLink;
    }

    public String getBorrowTitle() {
        return borrowTitle;
    }

    public String getDebtLimit() {
        return debtLimit;
    }

    public String getFluidityUrl() {
        return fluidityUrl;
    }

    public String getGuaranteeUrl() {
        return guaranteeUrl;
    }

    public String getInvestProtocolLink() {
        return investProtocolLink;
    }

    public String getOnlineLoanUrl() {
        return onlineLoanUrl;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getProtocolText() {
        return protocolText;
    }

    public String getRiskAssessStatus() {
        return riskAssessStatus;
    }

    public String getRiskAssessUrl() {
        return riskAssessUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getTips() {
        return tips;
    }

    public String getUsableAmount() {
        return usableAmount;
    }
}
