/*
 * Holds the result of a debt purchase: a button tip code, purchase and recharge amounts, success
 * and failure counts, a status, and a nested CgtBean with an audit status, HTML text and protocol
 * URL. No constructor is declared, so each String field and the cgt reference start null and the
 * two int fields start at 0. The sample block above the fields lists the key names each field
 * matches; realName has a field but no sample entry.
 */
package com.mirito.activity.entity;

public class BuyDebtEntity {
    /**
     * btnTips : 1
     * cgt : {"auditStatus":"success","htmlData":"..格式化后的协议","protocolUrl":"http://z.qq.com"}
     * debtStatus : 1
     * failCount : 2
     * purchaseAmount : 2
     * rechargeMoney : 3
     * sucCount : 2
     * usableSum : 1
     */

    private int btnTips;
    /**
     * Nested object that stays null unless set, so getCgt().getAuditStatus() needs a null check on
     * getCgt() first.
     */
    private CgtBean cgt;
    private String debtStatus;
    /**
     * failCount is an int while sucCount is a String, so totalling them needs a parse: sucCount
     * "2" plus failCount 2 gives 4 only after Integer.parseInt("2").
     */
    private int failCount;
    private String purchaseAmount;
    private String realName;
    private String rechargeMoney;
    private String sucCount;
    private String usableSum;

    /**
     * Reads 0 when never set, since the field is a primitive int.
     */
    public int getBtnTips() {
        return btnTips;
    }

    public void setBtnTips(int btnTips) {
        this.btnTips = btnTips;
    }

    public CgtBean getCgt() {
        return cgt;
    }

    public void setCgt(CgtBean cgt) {
        this.cgt = cgt;
    }

    public String getDebtStatus() {
        return debtStatus;
    }

    public void setDebtStatus(String debtStatus) {
        this.debtStatus = debtStatus;
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public String getPurchaseAmount() {
        return purchaseAmount;
    }

    public void setPurchaseAmount(String purchaseAmount) {
        this.purchaseAmount = purchaseAmount;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public String getSucCount() {
        return sucCount;
    }

    public void setSucCount(String sucCount) {
        this.sucCount = sucCount;
    }

    public String getUsableSum() {
        return usableSum;
    }

    public void setUsableSum(String usableSum) {
        this.usableSum = usableSum;
    }

    /**
     * Static nested class, so it can be built on its own without a BuyDebtEntity; all three fields
     * start null.
     */
    public static class CgtBean {
        /**
         * auditStatus : success
         * htmlData : ..格式化后的协议
         * protocolUrl : http://z.qq.com
         */

        private String auditStatus;
        private String htmlData;
        private String protocolUrl;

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
