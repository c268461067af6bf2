/*
 * Holds what a plan purchase step needs: a code key, a real name, two money amounts kept as text,
 * a plan record id, and an optional CGT block. The CGT block holds an audit status, HTML data and
 * a protocol URL. Every String defaults to "", but cgt stays null until set.
 */
package com.mirito.activity.entity;

public class PlanBuyEntity {


    /**
     * codeKey :
     * realName :
     * remainMoney :
     * rechargeMoney :
     */

    private String codeKey = "";
    private String realName = "";
    private String remainMoney = "";
    private String rechargeMoney = "";

    public void setPlanRecordId(String planRecordId) {
        this.planRecordId = planRecordId;
    }

    public String getPlanRecordId() {
        return planRecordId;
    }

    /**
     * Declared after its accessors; field order has no effect on the defaults, so it still starts
     * as "".
     */
    private String planRecordId = "";
    /**
     * Null until set, so check it before reading the audit status or HTML.
     */
    private CGT cgt;

    public CGT getCgt() {
        return cgt;
    }

    public void setCgt(CGT cgt) {
        this.cgt = cgt;
    }

    public String getCodeKey() {
        return codeKey;
    }

    public void setCodeKey(String codeKey) {
        this.codeKey = codeKey;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRemainMoney() {
        return remainMoney;
    }

    public void setRemainMoney(String remainMoney) {
        this.remainMoney = remainMoney;
    }

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing PlanBuyEntity and must be
     * created as outer.new CGT(); its three Strings default to "".
     */
    public class CGT {
        private String auditStatus = "";
        private String htmlData = "";
        private String protocolUrl = "";

        public String getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getHtmlData() {
            return htmlData;
        }

        public void setHtmlData(String htmlData) {
            this.htmlData = htmlData;
        }

        public String getProtocolUrl() {
            return protocolUrl;
        }

        public void setProtocolUrl(String protocolUrl) {
            this.protocolUrl = protocolUrl;
        }
    }

}
