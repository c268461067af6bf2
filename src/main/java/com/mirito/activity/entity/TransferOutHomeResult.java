/*
 * Holds one holdAmount string, defaulting to "", with a getter, a setter and a toString that
 * prints it quoted.
 */
package com.mirito.activity.entity;

public class TransferOutHomeResult {
    /**
     * holdAmount : 持有金额（String）
     */

    private String holdAmount = "";

    public String getHoldAmount() {
        return holdAmount;
    }

    public void setHoldAmount(String holdAmount) {
        this.holdAmount = holdAmount;
    }

    @Override
    public String toString() {
        return "TransferOutHomeResult{" +
                "holdAmount='" + holdAmount + '\'' +
                '}';
    }
}
