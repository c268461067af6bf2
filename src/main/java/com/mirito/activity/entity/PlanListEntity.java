/*
 * Carries a list of plan summaries. The outer class wraps only an ArrayList of PlanListItem, and
 * each item is a set of text fields with getters, setters and a toString that prints them all.
 * Scalar fields start as "", while the outer list and each item's labels start null until their
 * setters run. PlanListItem is a non-static inner class, so every item is bound to an enclosing
 * PlanListEntity instance.
 */
package com.mirito.activity.entity;

import java.util.ArrayList;

public class PlanListEntity {
    /**
     * Has no initializer, so getList returns null until setList is called. An empty list and a
     * null one are different states, and readers must handle both.
     */
    private ArrayList<PlanListItem> list;

    /**
     * Returns the stored list itself, so items added or removed through it change this entity.
     */
    public ArrayList<PlanListItem> getList() {
        return list;
    }

    /**
     * Keeps the caller's reference rather than a copy.
     */
    public void setList(ArrayList<PlanListItem> list) {
        this.list = list;
    }

    /**
     * Being an inner, non-static class, an item can only be created against an outer instance, as
     * in outer.new PlanListItem(), though its own code uses no outer field. Only the implicit
     * constructor exists, so fields are filled through setters and keep "" when not set.
     */
    public class PlanListItem {
        private String btnBottomText = "";    //表单下方同意授权按钮的文案（投资、退出）
        private String btnMiddleText = "";    //表单中部退出按钮的文案
        private String btnTopText = "";    //表单拉起按钮的文案
        /**
         * Shares its name with countDown in PlanInvestDetailEntity, but its note describes a
         * different form. Both are plain strings, and nothing here converts between them.
         */
        private String countDown = "";    //计划距离成立时间(带单位文本)
        /**
         * hbStatus and hbTips are set independently, and no code here links the tips text to the
         * status value.
         */
        private String hbStatus = "";
        private String hbTips = "";
        private String planId = "";    //计划Id
        private String jxStatus = "";    //是否有加息活动  0 无  1 有
        private String jxYield = "";    //加息收益率
        private String jxTips = "";    //加息提示文案
        private String lockPeriod = "";    //锁定期
        /**
         * One string carries both meanings given in the note. The class holds no separate flag
         * saying which one applies.
         */
        private String remainAmount = "";    //剩余金额(排队中则是排队中金额)
        /**
         * A count of days stored as text. Nothing here derives it from lockPeriod or countDown, so
         * each must be set on its own.
         */
        private String schedules = "";    //计划剩余天数

        /**
         * Compared as text. The "" default matches neither listed code, so "0".equals(status) is
         * false for an unset item.
         */
        private String status = "";    //当前状态  0-可找  1-不可用
        /**
         * Left null until setLabels runs, so callers iterating it must check for null. In that
         * case toString prints labels=null.
         */
        private ArrayList<String> labels;    //标签名称集合

        private String title = "";    //标题
        private String yield = "";    //收益率
        private String yieldText = "";    //当前收益文案
        private String lockPeriodText = "";    //锁定期文案
        private String templateId = "";   //Id
        private String activityTag = "";   //是否有活动(定存产品表)
        /**
         * statusBtnText, copywriting and quitLabel are free-form strings. The codes in their notes
         * are not checked here, and all three are set independently of status.
         */
        private String statusBtnText = "";   //2-你已预约、3-等待还款、4-已提前退出
        private String copywriting = "";   //0-登记表未报名、1-登记表已报名、2-登记表已退出
        private String isShowQuestionMark = "";   //是否来源于体验区，是：隐藏问号，否：显示问号，ignore字段
        private String incomeDesc  = "";//退出收益说明
        private String incomeWay  = "";//利息处理方式  1-复利 2-单利
        private String quitLabel = ""; //1-预约退出标签 2-已预约退出 3-提前退出标签 4-已退出

        public String getIncomeWay() {
            return incomeWay;
        }

        public void setIncomeWay(String incomeWay) {
            this.incomeWay = incomeWay;
        }

        public String getQuitLabel() {
            return quitLabel;
        }

        public void setQuitLabel(String quitLabel) {
            this.quitLabel = quitLabel;
        }

        public String getCopywriting() {
            return copywriting;
        }

        public void setCopywriting(String copywriting) {
            this.copywriting = copywriting;
        }

        public String getIsShowQuestionMark() {
            return isShowQuestionMark;
        }

        public void setIsShowQuestionMark(String isShowQuestionMark) {
            this.isShowQuestionMark = isShowQuestionMark;
        }

        public String getIncomeDesc() {
            return incomeDesc;
        }

        public void setIncomeDesc(String incomeDesc) {
            this.incomeDesc = incomeDesc;
        }

        public ArrayList<String> getLabels() {
            return labels;
        }

        /**
         * Stores the caller's list as is, so later changes made through either reference are
         * shared.
         */
        public void setLabels(ArrayList<String> labels) {
            this.labels = labels;
        }

        public String getStatusBtnText() {
            return statusBtnText;
        }

        public void setStatusBtnText(String statusBtnText) {
            this.statusBtnText = statusBtnText;
        }


        public String getBtnBottomText() {
            return btnBottomText;
        }

        public void setBtnBottomText(String btnBottomText) {
            this.btnBottomText = btnBottomText;
        }

        public String getBtnMiddleText() {
            return btnMiddleText;
        }

        public void setBtnMiddleText(String btnMiddleText) {
            this.btnMiddleText = btnMiddleText;
        }

        public String getBtnTopText() {
            return btnTopText;
        }

        public void setBtnTopText(String btnTopText) {
            this.btnTopText = btnTopText;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public String getCountDown() {
            return countDown;
        }

        public void setCountDown(String countDown) {
            this.countDown = countDown;
        }

        public String getHbStatus() {
            return hbStatus;
        }

        public void setHbStatus(String hbStatus) {
            this.hbStatus = hbStatus;
        }

        public String getHbTips() {
            return hbTips;
        }

        public void setHbTips(String hbTips) {
            this.hbTips = hbTips;
        }

        public String getPlanId() {
            return planId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        public String getJxStatus() {
            return jxStatus;
        }

        public void setJxStatus(String jxStatus) {
            this.jxStatus = jxStatus;
        }

        public String getJxYield() {
            return jxYield;
        }

        public void setJxYield(String jxYield) {
            this.jxYield = jxYield;
        }

        public String getJxTips() {
            return jxTips;
        }

        public void setJxTips(String jxTips) {
            this.jxTips = jxTips;
        }

        public String getLockPeriod() {
            return lockPeriod;
        }

        public void setLockPeriod(String lockPeriod) {
            this.lockPeriod = lockPeriod;
        }

        public String getRemainAmount() {
            return remainAmount;
        }

        public void setRemainAmount(String remainAmount) {
            this.remainAmount = remainAmount;
        }

        public String getSchedules() {
            return schedules;
        }

        public void setSchedules(String schedules) {
            this.schedules = schedules;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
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

        public String getYieldText() {
            return yieldText;
        }

        public void setYieldText(String yieldText) {
            this.yieldText = yieldText;
        }

        public String getLockPeriodText() {
            return lockPeriodText;
        }

        public void setLockPeriodText(String lockPeriodText) {
            this.lockPeriodText = lockPeriodText;
        }

        public String getActivityTag() {
            return activityTag;
        }

        public void setActivityTag(String activityTag) {
            this.activityTag = activityTag;
        }

        /**
         * Prints every field as name='value' in declaration order, except that labels is printed
         * after statusBtnText and without quotes. With title "A" and labels holding one entry
         * "new", the output contains title='A' and labels=[new]. A null labels list shows as
         * labels=null.
         */
        @Override
        public String
        toString() {
            return "PlanListItem{" +
                    "btnBottomText='" + btnBottomText + '\'' +
                    ", btnMiddleText='" + btnMiddleText + '\'' +
                    ", btnTopText='" + btnTopText + '\'' +
                    ", countDown='" + countDown + '\'' +
                    ", hbStatus='" + hbStatus + '\'' +
                    ", hbTips='" + hbTips + '\'' +
                    ", planId='" + planId + '\'' +
                    ", jxStatus='" + jxStatus + '\'' +
                    ", jxYield='" + jxYield + '\'' +
                    ", jxTips='" + jxTips + '\'' +
                    ", lockPeriod='" + lockPeriod + '\'' +
                    ", remainAmount='" + remainAmount + '\'' +
                    ", schedules='" + schedules + '\'' +
                    ", status='" + status + '\'' +
                    ", title='" + title + '\'' +
                    ", yield='" + yield + '\'' +
                    ", yieldText='" + yieldText + '\'' +
                    ", lockPeriodText='" + lockPeriodText + '\'' +
                    ", templateId='" + templateId + '\'' +
                    ", activityTag='" + activityTag + '\'' +
                    ", statusBtnText='" + statusBtnText + '\'' +
                    ", labels=" + labels +
                    ", copywriting='" + copywriting + '\'' +
                    ", isShowQuestionMark='" + isShowQuestionMark + '\'' +
                    ", incomeDesc='" + incomeDesc + '\'' +
                    ", incomeWay='" + incomeWay + '\'' +
                    ", quitLabel='" + quitLabel + '\'' +
                    '}';
        }
    }
}
