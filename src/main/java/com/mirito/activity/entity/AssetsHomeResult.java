/*
 * Holds the home-page asset summary. It covers totals and earnings with their text labels, pending
 * principal and interest, repayment info, a voucher count, risk-assessment state, a list of
 * investment entries and a nested custodial-account result. Most strings default to "".
 * residueAmount, residueInvest and confirmed have no initializer and package access, so they read
 * null until set and can be written directly by code in the same package. toString leaves out
 * those three fields and riskAssessUrl.
 */
package com.mirito.activity.entity;

import java.util.List;

public class AssetsHomeResult {
    /**
     * These three fields default to null, unlike the string fields below, so callers reading them
     * must handle null.
     */
    String residueAmount;
    String residueInvest;
    String confirmed;
    
    
    /**
     * Null until set, and printed first by toString.
     */
    private CgtResult cgt;

    public CgtResult getCgt() {
        return cgt;
    }

    public void setCgt(CgtResult cgt) {
        this.cgt = cgt;
    }

    /**
     * Kept as a string, so checks against it are text comparisons, not boolean tests.
     */
    private String currentHoldFlag = "";//标识最近一次购买的投资是否是活期产品
    private String repaymentDay = "";//还款日期
    private String repaymentDesc = "";//还款描述
    private String totalAssets = "";//总资产
    private String totalProceeds = "";//累计收益
    private String usableSum = "";//可用余额
    private String voucherCount = "";//加息券张数
    private String waitInterest = "";//待收收益
    private String waitPrincipal = "";//待收本金
    private String riskAssessStatus = "";//风险评估状态
    private String riskAssessType = "";//风险提示类型
    /**
     * Like the other amounts here, the suggested investment amount is held as text in whatever
     * format it arrived.
     */
    private String riskAssessAdviseInvestAmount = "";//建议投资金额

    /**
     * Null until set. Each entry carries an amount, name and title as strings.
     */
    private List<InvestInfoListBean> investInfoList;
    private String riskAssessDesc = "";//风险评估描述
    private String riskAssessUrl = "";//风险评估url
    /**
     * These text labels go with totalAssets and totalProceeds above; each number and its label are
     * stored separately.
     */
    private String totalAssetsText = "";//总资产文字描述
    private String totalProceedsText = "";//累计收益文字描述
    public String getCurrentHoldFlag() {
        return currentHoldFlag;
    }

    public void setCurrentHoldFlag(String currentHoldFlag) {
        this.currentHoldFlag = currentHoldFlag;
    }

    public String getRepaymentDay() {
        return repaymentDay;
    }

    public void setRepaymentDay(String repaymentDay) {
        this.repaymentDay = repaymentDay;
    }

    public String getRepaymentDesc() {
        return repaymentDesc;
    }

    public void setRepaymentDesc(String repaymentDesc) {
        this.repaymentDesc = repaymentDesc;
    }

    public String getTotalAssets() {
        return totalAssets;
    }

    public void setTotalAssets(String totalAssets) {
        this.totalAssets = totalAssets;
    }

    public String getTotalProceeds() {
        return totalProceeds;
    }

    public void setTotalProceeds(String totalProceeds) {
        this.totalProceeds = totalProceeds;
    }

    public String getUsableSum() {
        return usableSum;
    }

    public void setUsableSum(String usableSum) {
        this.usableSum = usableSum;
    }

    public String getVoucherCount() {
        return voucherCount;
    }

    public void setVoucherCount(String voucherCount) {
        this.voucherCount = voucherCount;
    }

    public String getWaitInterest() {
        return waitInterest;
    }

    public void setWaitInterest(String waitInterest) {
        this.waitInterest = waitInterest;
    }

    public String getWaitPrincipal() {
        return waitPrincipal;
    }

    public void setWaitPrincipal(String waitPrincipal) {
        this.waitPrincipal = waitPrincipal;
    }

    public String getRiskAssessStatus() {
        return riskAssessStatus;
    }

    public void setRiskAssessStatus(String riskAssessStatus) {
        this.riskAssessStatus = riskAssessStatus;
    }

    public String getRiskAssessAdviseInvestAmount() {
        return riskAssessAdviseInvestAmount;
    }

    public void setRiskAssessAdviseInvestAmount(String riskAssessAdviseInvestAmount) {
        this.riskAssessAdviseInvestAmount = riskAssessAdviseInvestAmount;
    }

    public String getRiskAssessType() {
        return riskAssessType;
    }

    public void setRiskAssessType(String riskAssessType) {
        this.riskAssessType = riskAssessType;
    }

    public List<InvestInfoListBean> getInvestInfoList() {
        return investInfoList;
    }

    public void setInvestInfoList(List<InvestInfoListBean> investInfoList) {
        this.investInfoList = investInfoList;
    }

    public String getRiskAssessDesc() {
        return riskAssessDesc;
    }

    public void setRiskAssessDesc(String riskAssessDesc) {
        this.riskAssessDesc = riskAssessDesc;
    }

    public String getRiskAssessUrl() {
        return riskAssessUrl;
    }

    public void setRiskAssessUrl(String riskAssessUrl) {
        this.riskAssessUrl = riskAssessUrl;
    }

    public String getTotalAssetsText() {
        return totalAssetsText;
    }

    public void setTotalAssetsText(String totalAssetsText) {
        this.totalAssetsText = totalAssetsText;
    }

    public String getTotalProceedsText() {
        return totalProceedsText;
    }

    public void setTotalProceedsText(String totalProceedsText) {
        this.totalProceedsText = totalProceedsText;
    }

    /**
     * These setters and the getters below are the only accessors for the three package-access
     * fields declared at the top.
     */
    public void setConfirmed(String confirmed) {
        this.confirmed = confirmed;
    }

    public void setResidueAmount(String residueAmount) {
        this.residueAmount = residueAmount;
    }

    public void setResidueInvest(String residueInvest) {
        this.residueInvest = residueInvest;
    }

    public String getConfirmed() {
        return confirmed;
    }

    public String getResidueAmount() {
        return residueAmount;
    }

    public String getResidueInvest() {
        return residueInvest;
    }

    /**
     * residueAmount, residueInvest, confirmed and riskAssessUrl are not included, so logged output
     * of this object will not show them.
     */
    @Override
    public String toString() {
        return "AssetsHomeResult{" +
                "cgt=" + cgt +
                ", currentHoldFlag='" + currentHoldFlag + '\'' +
                ", repaymentDay='" + repaymentDay + '\'' +
                ", repaymentDesc='" + repaymentDesc + '\'' +
                ", totalAssets='" + totalAssets + '\'' +
                ", totalProceeds='" + totalProceeds + '\'' +
                ", usableSum='" + usableSum + '\'' +
                ", voucherCount='" + voucherCount + '\'' +
                ", waitInterest='" + waitInterest + '\'' +
                ", waitPrincipal='" + waitPrincipal + '\'' +
                ", riskAssessStatus='" + riskAssessStatus + '\'' +
                ", riskAssessType='" + riskAssessType + '\'' +
                ", riskAssessAdviseInvestAmount='" + riskAssessAdviseInvestAmount + '\'' +
                ", investInfoList=" + investInfoList +
                ", riskAssessDesc='" + riskAssessDesc + '\'' +
                ", totalAssetsText='" + totalAssetsText + '\'' +
                ", totalProceedsText='" + totalProceedsText + '\'' +
                '}';
    }

    /**
     * One investment entry. Its amount, name and title all start as "".
     */
    public static class InvestInfoListBean {

        private String amount = "";
        private String name = "";
        private String title = "";

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "InvestInfoListBean{" +
                    "amount='" + amount + '\'' +
                    ", name='" + name + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }
}
