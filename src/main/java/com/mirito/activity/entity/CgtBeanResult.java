/*
 * Wraps a single htmlData string that defaults to "" and is only read back.
 */
package com.mirito.activity.entity;

public class CgtBeanResult {
    private String htmlData = "";

    public String getHtmlData() {
        return htmlData;
    }
}
