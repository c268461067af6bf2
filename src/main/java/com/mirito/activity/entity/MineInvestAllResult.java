/*
 * Groups one summary object, a PageEntity and a list of per-item records into a single result. The
 * outer fields start as null while every string in both nested classes starts as "", so a caller
 * must check the outer references before reaching into them. toString nests the toString output of
 * each member, so printing the result prints every item in the list.
 */
package com.mirito.activity.entity;

import java.util.List;

public class MineInvestAllResult {
    /**
     * Null until set; no constructor or default creates one.
     */
    private AssetsInvestUserWaitMoneyEntityBean assetsInvestUserWaitMoneyEntity;
    /**
     * Stored and printed as given; this class reads nothing from it.
     */
    private PageEntity pageEntity;
    /**
     * The getter returns the stored reference, so a caller that changes the returned list changes
     * this result's list too. It is null until set.
     */
    private List<AssetsInvestResultEntityBean> assetsInvestResultEntity;

    public AssetsInvestUserWaitMoneyEntityBean getAssetsInvestUserWaitMoneyEntity() {
        return assetsInvestUserWaitMoneyEntity;
    }

    public void setAssetsInvestUserWaitMoneyEntity(AssetsInvestUserWaitMoneyEntityBean assetsInvestUserWaitMoneyEntity) {
        this.assetsInvestUserWaitMoneyEntity = assetsInvestUserWaitMoneyEntity;
    }

    public PageEntity getPageEntity() {
        return pageEntity;
    }

    public void setPageEntity(PageEntity pageEntity) {
        this.pageEntity = pageEntity;
    }

    public List<AssetsInvestResultEntityBean> getAssetsInvestResultEntity() {
        return assetsInvestResultEntity;
    }

    public void setAssetsInvestResultEntity(List<AssetsInvestResultEntityBean> assetsInvestResultEntity) {
        this.assetsInvestResultEntity = assetsInvestResultEntity;
    }

    /**
     * A null member prints as null, and the list prints as bracketed entries built from each
     * item's own toString.
     */
    @Override
    public String toString() {
        return "MineInvestAllResult{" +
                "assetsInvestUserWaitMoneyEntity=" + assetsInvestUserWaitMoneyEntity +
                ", pageEntity=" + pageEntity +
                ", assetsInvestResultEntity=" + assetsInvestResultEntity +
                '}';
    }

    /**
     * Three amounts held as text, each starting as "". No arithmetic happens here, so any sum or
     * formatting is left to callers.
     */
    public static class AssetsInvestUserWaitMoneyEntityBean {
        private String amount = "";
        private String waitAllMoney = "";
        private String waitInterest = "";

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getWaitAllMoney() {
            return waitAllMoney;
        }

        public void setWaitAllMoney(String waitAllMoney) {
            this.waitAllMoney = waitAllMoney;
        }

        public String getWaitInterest() {
            return waitInterest;
        }

        public void setWaitInterest(String waitInterest) {
            this.waitInterest = waitInterest;
        }

        /**
         * Prints the three amounts quoted, so an unset one shows as ''.
         */
        @Override
        public String toString() {
            return "AssetsInvestUserWaitMoneyEntityBean{" +
                    "amount='" + amount + '\'' +
                    ", waitAllMoney='" + waitAllMoney + '\'' +
                    ", waitInterest='" + waitInterest + '\'' +
                    '}';
        }
    }

    /**
     * One record of the list, with ten string fields each starting as "". The accessors for
     * isDebtOut, projId and tempId are placed ahead of the rest but behave the same way.
     */
    public static class AssetsInvestResultEntityBean {
        private String annualRate = "";
        private String endTime = "";
        private String investAmount = "";
        private String investId = "";
        private String investType = "";
        private String title = "";
        private String webStatus = "";
        /**
         * isDebtOut is text rather than a boolean, so its meaning depends on the string values
         * callers compare it against.
         */
        private String isDebtOut = "";
        private String projId = "";
        private String tempId = "";
        public String getIsDebtOut() {
            return isDebtOut;
        }

        public void setProjId(String projId) {
            this.projId = projId;
        }

        public void setTempId(String tempId) {
            this.tempId = tempId;
        }

        public void setIsDebtOut(String isDebtOut) {
            this.isDebtOut = isDebtOut;
        }

        public String getProjId() {
            return projId;
        }

        public String getTempId() {
            return tempId;
        }

        public String getAnnualRate() {
            return annualRate;
        }

        public void setAnnualRate(String annualRate) {
            this.annualRate = annualRate;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getInvestAmount() {
            return investAmount;
        }

        public void setInvestAmount(String investAmount) {
            this.investAmount = investAmount;
        }

        public String getInvestId() {
            return investId;
        }

        public void setInvestId(String investId) {
            this.investId = investId;
        }

        public String getInvestType() {
            return investType;
        }

        public void setInvestType(String investType) {
            this.investType = investType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getWebStatus() {
            return webStatus;
        }

        public void setWebStatus(String webStatus) {
            this.webStatus = webStatus;
        }

        /**
         * Prints all ten fields in declaration order, each in single quotes. This output is what
         * appears for each list entry when the outer toString runs.
         */
        @Override
        public String toString() {
            return "AssetsInvestResultEntityBean{" +
                    "annualRate='" + annualRate + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", investAmount='" + investAmount + '\'' +
                    ", investId='" + investId + '\'' +
                    ", investType='" + investType + '\'' +
                    ", title='" + title + '\'' +
                    ", webStatus='" + webStatus + '\'' +
                    ", isDebtOut='" + isDebtOut + '\'' +
                    ", projId='" + projId + '\'' +
                    ", tempId='" + tempId + '\'' +
                    '}';
        }
    }
}
