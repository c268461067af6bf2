/*
 * Holds the result of a debt purchase with the same fields as BuyDebtEntity, except that btnTips
 * is a String here rather than an int. No constructor is declared, so the String fields and cgt
 * start null and failCount starts at 0. Its CgtBean is a separate type from the one in
 * BuyDebtEntity, so an instance of one cannot be assigned where the other is expected, though both
 * carry the same three fields.
 */
package com.mirito.activity.entity;

public class BuyJucaiDebtEntity {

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

    private String btnTips;//按钮提示信息；
    private CgtBean cgt;
    private String debtStatus;
    /**
     * Only failCount is numeric; sucCount is text, so a total such as "2" plus 2 needs
     * Integer.parseInt on sucCount first.
     */
    private int failCount;
    private String purchaseAmount;
    private String realName;
    private String rechargeMoney;
    private String sucCount;
    private String usableSum;

    /**
     * Returns null when never set, whereas the int btnTips of BuyDebtEntity reads 0.
     */
    public String getBtnTips() {
        return btnTips;
    }

    public void setBtnTips(String btnTips) {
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
     * Static nested class with three string fields that start null; it can be built without a
     * BuyJucaiDebtEntity.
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
