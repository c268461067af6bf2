/*
 * Read-only withdrawal data: a bank card, a CgtResult, and tips, limits, rates, a count and the
 * usable sum. Every amount and rate is kept as a string, so callers must parse it themselves. A
 * field that is never filled reads as "", except the two object fields.
 */
package com.mirito.activity.entity;

public class WithdrawResult {
    /**
     * Unlike the string fields, these two have no default, so both are null when never filled and
     * must be checked before use.
     */
    private BankCardBean bankCard;
    private CgtResult cgt;
    private String normalWithdrawTips = "";
    private String quickCurrentLimit = "";
    private String quickWithdrawEachLimit = "";
    private String quickWithdrawFreeLimit = "";
    private String quickWithdrawRate = "";
    private String quickWithdrawTips = "";
    private String quickWithdrawTodayLimit = "";
    private String usableSum = "";
    private String withdrawCount = "";
    private String withdrawLink = "";
    private String withdrawRate = "";

    public BankCardBean getBankCard() {
        return bankCard;
    }

    public CgtResult getCgt() {
        return cgt;
    }

    public String getNormalWithdrawTips() {
        return normalWithdrawTips;
    }

    public String getQuickCurrentLimit() {
        return quickCurrentLimit;
    }

    public String getQuickWithdrawEachLimit() {
        return quickWithdrawEachLimit;
    }

    public String getQuickWithdrawFreeLimit() {
        return quickWithdrawFreeLimit;
    }

    public String getQuickWithdrawRate() {
        return quickWithdrawRate;
    }

    public String getQuickWithdrawTips() {
        return quickWithdrawTips;
    }

    public String getQuickWithdrawTodayLimit() {
        return quickWithdrawTodayLimit;
    }

    public String getUsableSum() {
        return usableSum;
    }

    public String getWithdrawCount() {
        return withdrawCount;
    }

    public String getWithdrawLink() {
        return withdrawLink;
    }

    public String getWithdrawRate() {
        return withdrawRate;
    }

    /**
     * Card details nested in the result; all four strings default to "" and no setters exist.
     */
    public static class BankCardBean {
        private String bankCode = "";
        private String bankName = "";
        private String cardNo = "";
        private String cardType = "";

        public String getBankCode() {
            return bankCode;
        }

        public String getBankName() {
            return bankName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getCardType() {
            return cardType;
        }
    }
}
