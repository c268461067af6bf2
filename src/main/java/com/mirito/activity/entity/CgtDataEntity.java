/*
 * Wraps one string, cgtData, that starts as "" and that toString prints between single quotes,
 * e.g. CgtDataEntity{cgtData='abc'}.
 */
package com.mirito.activity.entity;

public class CgtDataEntity {
    private String cgtData;

    public CgtDataEntity() {
        cgtData = "";
    }

    public String getCgtData() {
        return cgtData;
    }

    public void setCgtData(String cgtData) {
        this.cgtData = cgtData;
    }

    @Override
    public String toString() {
        return "CgtDataEntity{" +
                "cgtData='" + cgtData + '\'' +
                '}';
    }
}
