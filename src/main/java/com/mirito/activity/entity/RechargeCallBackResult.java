/*
 * Holds five strings, auditStatus plus the cgt-prefixed HTML, status, tip and data. Each defaults
 * to "" and passes through plain setters and getters with no checks.
 */
package com.mirito.activity.entity;

public class RechargeCallBackResult {
    private String auditStatus = "";
    /**
     * Stored as a raw string; nothing here escapes or parses the HTML.
     */
    private String cgtHTML = "";
    private String cgtStatus = "";
    private String cgtTip = "";
    private String cgtData = "";

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getCgtHTML() {
        return cgtHTML;
    }

    public void setCgtHTML(String cgtHTML) {
        this.cgtHTML = cgtHTML;
    }

    public String getCgtStatus() {
        return cgtStatus;
    }

    public void setCgtStatus(String cgtStatus) {
        this.cgtStatus = cgtStatus;
    }

    public String getCgtTip() {
        return cgtTip;
    }

    public void setCgtTip(String cgtTip) {
        this.cgtTip = cgtTip;
    }

    public String getCgtData() {
        return cgtData;
    }

    public void setCgtData(String cgtData) {
        this.cgtData = cgtData;
    }

    @Override
    public String toString() {
        // Prints all five fields in single quotes, so an unset field appears as ''.
        return "RechargeCallBackResult{" +
                "auditStatus='" + auditStatus + '\'' +
                ", cgtHTML='" + cgtHTML + '\'' +
                ", cgtStatus='" + cgtStatus + '\'' +
                ", cgtTip='" + cgtTip + '\'' +
                ", cgtData='" + cgtData + '\'' +
                '}';
    }
}
