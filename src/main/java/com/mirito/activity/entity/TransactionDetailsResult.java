/*
 * Holds one transaction's money, remark, time and type as read-only strings that default to empty.
 */
package com.mirito.activity.entity;

public class TransactionDetailsResult {
    private String money = "";
    private String remark = "";
    private String time = "";
    private String type = "";

    public String getMoney() {
        return money;
    }

    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }
}
