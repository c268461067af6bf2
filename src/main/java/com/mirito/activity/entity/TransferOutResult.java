/*
 * Wraps one read-only outInfo string that defaults to empty.
 */
package com.mirito.activity.entity;

public class TransferOutResult {
    private String outInfo = "";

    public String getOutInfo() {
        return outInfo;
    }
}
