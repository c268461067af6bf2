package com.mirito.activity.entity;

import java.io.Serializable;

/**
 * Carried inside AccountSecurityResult, which travels as a Serializable Intent extra.
 */
public class CgtResult implements Serializable {
    private String auditStatus = "";
    private String htmlData = "";
    private String protocolUrl = "";

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getHtmlData() {
        return htmlData;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }
}
