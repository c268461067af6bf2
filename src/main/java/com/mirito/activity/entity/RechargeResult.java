/*
 * Bundles a CgtResult, a balance, tips, a numeric showStatus, a button remark, a limit URL and a
 * BankCardBean. Each field is set and read on its own, and nothing computes one from another.
 * Strings default to "", showStatus to 0, and the cgt and bankCard objects to null, so callers
 * need a null check before going into them. toString nests the output of the two objects' own
 * toString methods.
 */
package com.mirito.activity.entity;

public class RechargeResult {
    /**
     * Null until setCgt is called; its contents are defined by CgtResult.
     */
    private CgtResult cgt;
    private String balance = "";
    /**
     * Separate from BankCardBean.rechargeTips; the two are set independently and can differ.
     */
    private String rechargeTips = "";
    /**
     * A boxed Integer starting at 0. setShowStatus(null) is accepted, and after it, unboxing the
     * getter's result into an int throws NullPointerException.
     */
    private Integer showStatus = 0;
    private String buttonRemark = "";
    private String limitUrl = "";
    /**
     * Null until setBankCard is called.
     */
    private BankCardBean bankCard;

    public String getButtonRemark() {
        return buttonRemark;
    }

    public void setButtonRemark(String buttonRemark) {
        this.buttonRemark = buttonRemark;
    }

    public String getRechargeTips() {
        return rechargeTips;
    }

    public void setRechargeTips(String rechargeTips) {
        this.rechargeTips = rechargeTips;
    }

    public Integer getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(Integer showStatus) {
        this.showStatus = showStatus;
    }

    public CgtResult getCgt() {
        return cgt;
    }

    public void setCgt(CgtResult cgt) {
        this.cgt = cgt;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public BankCardBean getBankCard() {
        return bankCard;
    }

    public void setBankCard(BankCardBean bankCard) {
        this.bankCard = bankCard;
    }

    public String getLimitUrl() {
        return limitUrl;
    }

    public void setLimitUrl(String limitUrl) {
        this.limitUrl = limitUrl;
    }

    @Override
    public String toString() {
        // showStatus prints without quotes as a number, e.g. showStatus=0, while cgt and bankCard
        // print through their own toString, or as null.
        return "RechargeResult{" +
                "cgt=" + cgt +
                ", balance='" + balance + '\'' +
                ", rechargeTips='" + rechargeTips + '\'' +
                ", showStatus=" + showStatus +
                ", buttonRemark='" + buttonRemark + '\'' +
                ", limitUrl='" + limitUrl + '\'' +
                ", bankCard=" + bankCard +
                '}';
    }

    /**
     * Static nested, so it can be created on its own. Every field is text, including the three
     * limits, so comparing availableLimit with bankLimit or limitOne as numbers needs parsing
     * first.
     */
    public static class BankCardBean {
        private String availableLimit = "";
        private String bankCode = "";
        private String bankId = "";
        private String bankLimit = "";
        private String bankName = "";
        /**
         * Stored, returned and printed in toString exactly as set.
         */
        private String cardNo = "";
        private String cardType = "";
        private String limitOne = "";
        private String rechargeTips = "";

        public String getAvailableLimit() {
            return availableLimit;
        }

        public void setAvailableLimit(String availableLimit) {
            this.availableLimit = availableLimit;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getBankId() {
            return bankId;
        }

        public void setBankId(String bankId) {
            this.bankId = bankId;
        }

        public String getBankLimit() {
            return bankLimit;
        }

        public void setBankLimit(String bankLimit) {
            this.bankLimit = bankLimit;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getLimitOne() {
            return limitOne;
        }

        public void setLimitOne(String limitOne) {
            this.limitOne = limitOne;
        }

        public String getRechargeTips() {
            return rechargeTips;
        }

        public void setRechargeTips(String rechargeTips) {
            this.rechargeTips = rechargeTips;
        }

        @Override
        public String toString() {
            // Prints all nine fields in declaration order, each in single quotes.
            return "BankCardBean{" +
                    "availableLimit='" + availableLimit + '\'' +
                    ", bankCode='" + bankCode + '\'' +
                    ", bankId='" + bankId + '\'' +
                    ", bankLimit='" + bankLimit + '\'' +
                    ", bankName='" + bankName + '\'' +
                    ", cardNo='" + cardNo + '\'' +
                    ", cardType='" + cardType + '\'' +
                    ", limitOne='" + limitOne + '\'' +
                    ", rechargeTips='" + rechargeTips + '\'' +
                    '}';
        }
    }
}
