/*
 * Holds one page of investment records, split into a waiting-money summary, a paging descriptor
 * and a list of rows, all passed through plain getters and setters. The layout matches
 * MineInvestBorrowResult, but its nested types are separate classes, so a row from one cannot be
 * assigned to the other's list. Its row type has ten String fields and lacks isDebtOut. Nested
 * String fields start as "", while the top-level fields start as null.
 */
package com.mirito.activity.entity;

import java.util.List;

/**
 * 已投资--第二层的实体类（对应的投资计划的接口）
 */

public class MineInvestPlanResult {

    /**
     * Null until set; its three amounts default to "" only once an instance exists.
     */
    private AssetsInvestUserWaitMoneyEntityBean assetsInvestUserWaitMoneyEntity;
    private PageEntity pageEntity;
    /**
     * Null rather than empty until set, so check for null before looping over it.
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

    @Override
    public String toString() {
        // Null fields print as "null" through concatenation, so this never throws on a partly
        // filled object.
        return "MineInvestPlanResult{" +
                "assetsInvestUserWaitMoneyEntity=" + assetsInvestUserWaitMoneyEntity +
                ", pageEntity=" + pageEntity +
                ", assetsInvestResultEntity=" + assetsInvestResultEntity +
                '}';
    }

    /**
     * A separate type from the borrow-level summary of the same name, so the two are not
     * interchangeable even though their fields are the same; amounts are kept as unparsed text.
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
     * One row with ten String fields, each defaulting to ""; unlike the borrow-level row there is
     * no isDebtOut.
     */
    public static class AssetsInvestResultEntityBean {
        /**
         * annualRate :
         * endTime :
         * investAmount :
         * investId :
         * investType :
         * title :
         * webStatus :
         */

        private String annualRate = "";
        private String endTime = "";
        private String investAmount = "";
        private String investId = "";
        private String investType = "";
        private String title = "";
        private String webStatus = "";
        private String projId = "";
        private String tempId = "";
        private String deadLine = "";

        /**
         * No setter exists for projId in this class, so it reads as "" unless the field is written
         * some other way.
         */
        public String getProjId() {
            return projId;
        }//投资计划的投资id。

        /**
         * tempId likewise has only a getter here and defaults to "".
         */
        public String getTempId() {
            return tempId;
        }//项目的 id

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

        public String getInvestType() {
            return investType;
        }

        public void setInvestType(String investType) {
            this.investType = investType;
        }

        public String getDeadLine() {
            return deadLine;
        }

        public void setDeadLine(String deadLine) {
            this.deadLine = deadLine;
        }

        @Override
        public String toString() {
            // The deadLine field is printed under the label "deadline", the same as in the
            // borrow-level row.
            return "AssetsInvestResultEntityBean{" +
                    "annualRate='" + annualRate + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", investAmount='" + investAmount + '\'' +
                    ", investId='" + investId + '\'' +
                    ", investType='" + investType + '\'' +
                    ", title='" + title + '\'' +
                    ", webStatus='" + webStatus + '\'' +
                    ", projId='" + projId + '\'' +
                    ", tempId='" + tempId + '\'' +
                    ", deadline='" + deadLine + '\'' +
                    '}';
        }
    }


}
