/*
 * Wraps a single read-only bankId string that defaults to empty.
 */
package com.mirito.activity.entity;

public class InfoVerifyResult {
    private String bankId = "";

    public String getBankId() {
        return bankId;
    }
}
