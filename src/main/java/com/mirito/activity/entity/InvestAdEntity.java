/*
 * Holds an ad's text and its reference URL as read-only strings, both empty by default.
 */
package com.mirito.activity.entity;

public class InvestAdEntity {
    private String advertiseText = "";
    private String refUrl = "";

    public String getAdvertiseText() {
        return advertiseText;
    }

    public String getRefUrl() {
        return refUrl;
    }
}
