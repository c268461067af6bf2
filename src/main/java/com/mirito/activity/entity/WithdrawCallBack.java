/*
 * Wraps the single cgtData string, which is empty until filled.
 */
package com.mirito.activity.entity;

public class WithdrawCallBack {
    private String cgtData = "";

    public String getCgtData() {
        return cgtData;
    }
}
