/*
 * Holds one HTML string; the getter returns empty when none was assigned.
 */
package com.mirito.activity.entity;

public class AccountInfoResult {
    private String htmlData = "";

    public String getHtmlData() {
        return htmlData;
    }
}
