/*
 * Holds a comparison between an old and a new plan for one investment, plus an optional list of
 * new plans when the result is a combo. Top-level investId, planId and webStatus sit beside the
 * two plan beans, and each bean repeats those identifiers next to its own display strings (exit
 * time, holding amount, lock period, title, yield), so the outer and inner copies can differ and
 * nothing here syncs them. Strings start as "", both flags start false, and newPlan, oldPlan and
 * comboList start null. comboList reuses NewPlanBean as its element type, so each entry carries
 * the same fields as newPlan.
 */
package com.mirito.activity.entity;

import java.util.List;

public class ContinueDiffResult {


    /**
     * investId : 1111
     * newPlan : {"exitTime":"第7天","holdingAmount":"500.00","lockPeriod":"第4天","title":"新1","yield":"121.00%"}
     * oldPlan : {"exitTime":"第7天","holdingAmount":"500.00","lockPeriod":"第4天","title":"旧1","yield":"121.00%"}
     * planId : 新组合id
     * webStatus : 定期宝的状态
     */

    private String investId;
    private NewPlanBean newPlan;
    private OldPlanBean oldPlan;
    /**
     * planId and webStatus get "" here and again in the constructor, so the start value is ""
     * either way.
     */
    private String planId = "";
    private String webStatus = "";

    /**
     * isCombo and isComboSimple are independent flags; nothing here stops both from being true at
     * once.
     */
    private boolean isCombo = false;
    private boolean isComboSimple = false;
    /**
     * Null until setComboList runs, so check it before iterating.
     */
    private List<NewPlanBean> comboList;


    /**
     * investId gets its "" only here, since its declaration has no initializer; the other
     * assignments repeat the declared defaults.
     */
    public ContinueDiffResult(){
        investId = "";
        planId = "";
        webStatus = "";
        isCombo = false;
        isComboSimple = false;
    }

    public String getInvestId() {
        return investId;
    }

    public void setInvestId(String investId) {
        this.investId = investId;
    }

    public NewPlanBean getNewPlan() {
        return newPlan;
    }

    public void setNewPlan(NewPlanBean newPlan) {
        this.newPlan = newPlan;
    }

    public OldPlanBean getOldPlan() {
        return oldPlan;
    }

    public void setOldPlan(OldPlanBean oldPlan) {
        this.oldPlan = oldPlan;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getWebStatus() {
        return webStatus;
    }

    public void setWebStatus(String webStatus) {
        this.webStatus = webStatus;
    }

    /**
     * isIsCombo/setIsCombo and isCombo/setCombo read and write the same isCombo field, so a value
     * set through either pair shows through both.
     */
    public boolean isIsCombo() {
        return isCombo;
    }

    public void setIsCombo(boolean isCombo) {
        this.isCombo = isCombo;
    }

    public boolean isCombo() {
        return isCombo;
    }

    public void setCombo(boolean combo) {
        isCombo = combo;
    }

    /**
     * Reads and writes isComboSimple only; changing it leaves isCombo as it was.
     */
    public boolean isComboSimple() {
        return isComboSimple;
    }

    public void setComboSimple(boolean comboSimple) {
        isComboSimple = comboSimple;
    }

    public List<NewPlanBean> getComboList() {
        return comboList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getComboList.
     */
    public void setComboList(List<NewPlanBean> comboList) {
        this.comboList = comboList;
    }

    /**
     * Prints the outer ids and each plan through its own toString, or "null" when a plan is unset;
     * isCombo, isComboSimple and comboList are not in the output.
     */
    @Override
    public String toString() {
        return "ContinueDiffResult{" +
                "investId='" + investId + '\'' +
                ", newPlan=" + newPlan +
                ", oldPlan=" + oldPlan +
                ", planId='" + planId + '\'' +
                ", webStatus='" + webStatus + '\'' +
                '}';
    }

    /**
     * Unlike OldPlanBean it also carries templateType, so only new plans, including comboList
     * entries, hold a template type.
     */
    public static class NewPlanBean {
        /**
         * 返回模板类型
         */
        private String templateType = "";
        /**
         * exitTime : 第7天
         * holdingAmount : 500.00
         * lockPeriod : 第4天
         * title : 新1
         * yield : 121.00%
         */
        /**
         * investId : 1111
         * planId : 新组合id
         * webStatus : 定期宝的状态
         */
        private String investId = "";
        /**
         * Every field starts as "" at declaration, so new NewPlanBean() returns "" from each
         * getter until a setter passes null.
         */
        private String planId = "";
        private String webStatus = "";

        private String exitTime = "";
        private String holdingAmount = "";
        private String lockPeriod = "";
        private String title = "";
        /**
         * Values such as "121.00%" and "500.00" stay text; the percent sign has to be stripped
         * before Double.parseDouble will accept the yield.
         */
        private String yield = "";

        public String getTemplateType() {
            return templateType;
        }

        public void setTemplateType(String templateType) {
            this.templateType = templateType;
        }

        public String getInvestId() {
            return investId;
        }

        public void setInvestId(String investId) {
            this.investId = investId;
        }

        public String getPlanId() {
            return planId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public String getWebStatus() {
            return webStatus;
        }

        public void setWebStatus(String webStatus) {
            this.webStatus = webStatus;
        }

        public String getExitTime() {
            return exitTime;
        }

        public void setExitTime(String exitTime) {
            this.exitTime = exitTime;
        }

        public String getHoldingAmount() {
            return holdingAmount;
        }

        public void setHoldingAmount(String holdingAmount) {
            this.holdingAmount = holdingAmount;
        }

        public String getLockPeriod() {
            return lockPeriod;
        }

        public void setLockPeriod(String lockPeriod) {
            this.lockPeriod = lockPeriod;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getYield() {
            return yield;
        }

        public void setYield(String yield) {
            this.yield = yield;
        }

        /**
         * Prints the plan fields first and then the ids; templateType is not in the output.
         */
        @Override
        public String toString() {
            return "NewPlanBean{" +
                    "exitTime='" + exitTime + '\'' +
                    ", holdingAmount='" + holdingAmount + '\'' +
                    ", lockPeriod='" + lockPeriod + '\'' +
                    ", title='" + title + '\'' +
                    ", yield='" + yield + '\'' +
                    ", investId='" + investId + '\'' +
                    ", planId='" + planId + '\'' +
                    ", webStatus='" + webStatus + '\'' +
                    '}';
        }
    }

    /**
     * Has the same fields as NewPlanBean minus templateType; as a separate type, an OldPlanBean
     * cannot go into comboList or be passed to setNewPlan.
     */
    public static class OldPlanBean {
        /**
         * exitTime : 第7天
         * holdingAmount : 500.00
         * lockPeriod : 第4天
         * title : 旧1
         * yield : 121.00%
         */
        /**
         * investId : 1111
         * planId : 旧组合id
         * webStatus : 定期宝的状态
         */
        private String investId = "";
        /**
         * Like the display fields below, each id starts as "" at declaration.
         */
        private String planId = "";
        private String webStatus = "";

        private String exitTime = "";
        private String holdingAmount = "";
        private String lockPeriod = "";
        private String title = "";
        private String yield = "";

        public String getInvestId() {
            return investId;
        }

        public void setInvestId(String investId) {
            this.investId = investId;
        }

        public String getPlanId() {
            return planId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public String getWebStatus() {
            return webStatus;
        }

        public void setWebStatus(String webStatus) {
            this.webStatus = webStatus;
        }

        public String getExitTime() {
            return exitTime;
        }

        public void setExitTime(String exitTime) {
            this.exitTime = exitTime;
        }

        public String getHoldingAmount() {
            return holdingAmount;
        }

        public void setHoldingAmount(String holdingAmount) {
            this.holdingAmount = holdingAmount;
        }

        public String getLockPeriod() {
            return lockPeriod;
        }

        public void setLockPeriod(String lockPeriod) {
            this.lockPeriod = lockPeriod;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getYield() {
            return yield;
        }

        public void setYield(String yield) {
            this.yield = yield;
        }

        /**
         * Uses the same field order as NewPlanBean's toString, so an old and a new plan print in
         * the same layout.
         */
        @Override
        public String toString() {
            return "OldPlanBean{" +
                    "exitTime='" + exitTime + '\'' +
                    ", holdingAmount='" + holdingAmount + '\'' +
                    ", lockPeriod='" + lockPeriod + '\'' +
                    ", title='" + title + '\'' +
                    ", yield='" + yield + '\'' +
                    ", investId='" + investId + '\'' +
                    ", planId='" + planId + '\'' +
                    ", webStatus='" + webStatus + '\'' +
                    '}';
        }
    }
}
