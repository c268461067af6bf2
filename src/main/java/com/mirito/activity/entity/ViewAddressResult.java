/*
 * Read-only address record; each string field defaults to "" so an absent value never reads as
 * null.
 */
package com.mirito.activity.entity;

public class ViewAddressResult {
    private String address = "";
    private String cName = "";
    private String pName = "";

    public String getAddress() {
        return address;
    }

    public String getCName() {
        return cName;
    }

    public String getPName() {
        return pName;
    }
}
