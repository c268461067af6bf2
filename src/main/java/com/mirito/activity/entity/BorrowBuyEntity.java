/*
 * Holds a CgtResult together with three string values and only reads them back. The strings start
 * as "" and cgt starts null, and nothing here assigns any of them.
 */
package com.mirito.activity.entity;

public class BorrowBuyEntity {
    private CgtResult cgt;
    private String codeKey = "";
    private String rechargeMoney = "";
    private String remainMoney = "";

    public CgtResult getCgt() {
        return cgt;
    }

    public String getCodeKey() {
        return codeKey;
    }

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public String getRemainMoney() {
        return remainMoney;
    }
}
