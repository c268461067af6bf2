/*
 * Holds one bank card's details as nine read-only strings: bank code, id and name, card number,
 * status and type, isWithdraw, limitDay and limitOne. It is Serializable, so the whole object can
 * be written out as one value.
 */
package com.mirito.activity.entity;

import java.io.Serializable;

public class MineBankCardResult implements Serializable {
    private String bankCode = "";
    private String bankId = "";
    private String bankName = "";
    private String cardNo = "";
    private String cardStatus = "";
    private String cardType = "";
    /**
     * This flag is kept as text, so its empty default matches neither a yes nor a no value.
     */
    private String isWithdraw = "";
    private String limitDay = "";
    private String limitOne = "";

    public String getBankCode() {
        return bankCode;
    }

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public String getCardType() {
        return cardType;
    }

    public String getIsWithdraw() {
        return isWithdraw;
    }

    public String getLimitDay() {
        return limitDay;
    }

    public String getLimitOne() {
        return limitOne;
    }
}
