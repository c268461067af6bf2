/*
 * Holds the full detail of one investment plan as plain text values, with getters and setters and
 * no logic of its own. Every scalar field starts as an empty string, so an unset value reads as ""
 * rather than null. stepRate is the one field with no initializer and stays null until it is set.
 * StepRateListItem, an inner class, holds one row of that list as two more strings. The outer
 * toString prints every field, and through the list's own toString it also prints each row's
 * toString.
 */
package com.mirito.activity.entity;

import java.util.List;

/**
 * No constructor is declared, so instances come from the implicit no-argument constructor and are
 * filled one setter at a time. A setter that is never called leaves its field at the "" default.
 */
public class PlanInvestDetailEntity {
    private String additionalLabel = "";    //附加利率
    private String planId = "";    //计划Id
    /**
     * Kept as a string even though the note gives a millisecond unit. Nothing here parses it, so a
     * reader that needs a number must convert it and decide what "" means before doing any timing
     * arithmetic.
     */
    private String countDown = "";    //计划距离成立时间(ms)
    private String guaranteeUrl = "";    //安全保障链接
    /**
     * Flags such as this one are strings, not booleans or ints, so compare them as text. The ""
     * default matches neither listed value, and "1".equals(isDay) is false for an unset field.
     */
    private String isDay = "";    //是否日日计划 0 否, 1 是
    private String jxStatus = "";    //是否有加息活动  0 无  1 有
    private String jxTips = "";    //加息提示文案
    private String jxYield = "";    //加息收益率
    private String lockPeriod = "";    //锁定期
    private String lockPeriodText = "";    //锁定期文案
    private String lockPeriodTitle = "";    //锁定期前缀  例如：一个月，一个月后可退出。  ‘一个月’就是这个字段的值
    /**
     * minAmount and maxAmount are stored independently. The class never checks that one is below
     * the other or that either parses as a number.
     */
    private String maxAmount = "";    //最大投标金额
    private String planType = "";    //0稳稳计划  1热销计划
    private String minAmount = "";    //最小投标金额
    private String protocolLink = "";    //附件连接
    /**
     * remainAmount and remainAmountText are set separately, so nothing keeps the display text in
     * step with the raw amount. A change to one needs a matching call for the other.
     */
    private String remainAmount = "";    //剩余可投金额
    private String remainAmountText = "";    //剩余投标金额提示文案  ("剩余102.50万元")
    private String repaymentType = "";    //还款方式
    private String safetyGuarantee = "";    //0无保障  1有保障
    /**
     * Any string is accepted here. The codes in the note are not checked, and the "" default is
     * none of them.
     */
    private String status = "";    //可投 0  RECRUITING  募集中;   SETTLING  结算中;   REPAYING  回款中;     CLEARED  已清盘
    private String templateId = "";    //Id
    private String tips = "";    //锁定期文案提示
    private String totalYield = "";    //总收益率
    private String title = "";    //标题
    private String unit = "";    //货币类型
    private String usableSum = "";    //累计投标金额
    private String yhTips = "";    //预期收益文案提示
    private String yield = "";    //收益率
    private String yieldText = "";    //当前收益文案
    /**
     * The only field left null at construction, so code iterating it must check for null first. In
     * that state toString prints stepRate=null.
     */
    private List<StepRateListItem> stepRate;//收益说明列表

    private String tzhbRed = "";//投资红包
    private String zzqRed = "";//增值券
    private String djqRed= "";//抵价券
    private String activityTag = "";//是否有关联定存产品活动的标签
    private String incomeDesc  = "";//退出收益说明
    /**
     * A string code like the flags above: "1".equals and "2".equals tell the two noted modes
     * apart, and the "" default is neither.
     */
    private String incomeWay  = "";//利息处理方式  1-复利 2-单利
    private String activityLink  = "";//定存产品活动链接
    private String jxIncomeStatus  = "";//加息收益状态  0-未持有加息收益   1-持有加息收益
    private String raiseTips  = "";//加息信息
    private String infoTips  = "";//标题下的信息提示
    private String protocolText = "";   //可退、不可退  带对应的下划线--协议URL
    private String investProtocolLink = ""; //投资  退出协议
    private String authProtocolLink = ""; //预约转让  授权函协议
    private String fluidityUrl = ""; //流动性
    private String onlineLoanUrl = ""; //在线申请贷款
    private String paymentMode = ""; //付款方式
    private String yhStatus = ""; //券状态 0无，1有
    private String riskAssessStatus = ""; //风评状态
    private String riskAssessUrl = ""; //风评链接
    /**
     * The four copywriting fields are independent strings. The notes beside them are sample texts,
     * and nothing here builds or checks their contents.
     */
    private String copywritingOne = ""; // 60天
    private String copywritingTwo = ""; // 复利
    private String copywritingThree = ""; // 每月发放
    private String copywritingFour = ""; // 不可退
    private String isShowQuestionMark = ""; //是否来源于体验区，是：隐藏问号，否：显示问号，ignore字段

    public String getIsShowQuestionMark() {
        return isShowQuestionMark;
    }

    /**
     * Like every setter in this class, it stores the argument as given, with no null or format
     * check. Passing null replaces the "" default, after which the getter returns null and
     * toString prints isShowQuestionMark='null'.
     */
    public void setIsShowQuestionMark(String isShowQuestionMark) {
        this.isShowQuestionMark = isShowQuestionMark;
    }

    public String getFluidityUrl() {
        return fluidityUrl;
    }

    public void setFluidityUrl(String fluidityUrl) {
        this.fluidityUrl = fluidityUrl;
    }

    public String getOnlineLoanUrl() {
        return onlineLoanUrl;
    }

    public void setOnlineLoanUrl(String onlineLoanUrl) {
        this.onlineLoanUrl = onlineLoanUrl;
    }

    public String getCopywritingOne() {
        return copywritingOne;
    }

    public void setCopywritingOne(String copywritingOne) {
        this.copywritingOne = copywritingOne;
    }

    public String getCopywritingTwo() {
        return copywritingTwo;
    }

    public void setCopywritingTwo(String copywritingTwo) {
        this.copywritingTwo = copywritingTwo;
    }

    public String getCopywritingThree() {
        return copywritingThree;
    }

    public void setCopywritingThree(String copywritingThree) {
        this.copywritingThree = copywritingThree;
    }

    public String getCopywritingFour() {
        return copywritingFour;
    }

    public void setCopywritingFour(String copywritingFour) {
        this.copywritingFour = copywritingFour;
    }

    public String getYieldText() {
        return yieldText;
    }

    public void setYieldText(String yieldText) {
        this.yieldText = yieldText;
    }

    public String getRiskAssessStatus() {
        return riskAssessStatus;
    }

    public void setRiskAssessStatus(String riskAssessStatus) {
        this.riskAssessStatus = riskAssessStatus;
    }

    public String getRiskAssessUrl() {
        return riskAssessUrl;
    }

    public void setRiskAssessUrl(String riskAssessUrl) {
        this.riskAssessUrl = riskAssessUrl;
    }

    public String getYhStatus() {
        return yhStatus;
    }

    public void setYhStatus(String yhStatus) {
        this.yhStatus = yhStatus;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getProtocolText() {
        return protocolText;
    }

    public void setProtocolText(String protocolText) {
        this.protocolText = protocolText;
    }

    public String getInvestProtocolLink() {
        return investProtocolLink;
    }

    public void setInvestProtocolLink(String investProtocolLink) {
        this.investProtocolLink = investProtocolLink;
    }

    /**
     * Its matching setter sits below the infoTips accessors rather than next to this getter.
     */
    public String getAuthProtocolLink() {
        return authProtocolLink;
    }

    public String getInfoTips() {
        return infoTips;
    }

    public void setInfoTips(String infoTips) {
        this.infoTips = infoTips;
    }

    public void setAuthProtocolLink(String authProtocolLink) {
        this.authProtocolLink = authProtocolLink;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned reference
     * change this entity too. It returns null before setStepRate has run.
     */
    public List<StepRateListItem> getStepRate() {
        return stepRate;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here and in toString.
     */
    public void setStepRate(List<StepRateListItem> stepRate) {
        this.stepRate = stepRate;
    }

    public String getRaiseTips() {
        return raiseTips;
    }

    public void setRaiseTips(String raiseTips) {
        this.raiseTips = raiseTips;
    }
    public String getTzhbRed() {
        return tzhbRed;
    }

    public void setTzhbRed(String tzhbRed) {
        this.tzhbRed = tzhbRed;
    }

    public String getZzqRed() {
        return zzqRed;
    }

    public void setZzqRed(String zzqRed) {
        this.zzqRed = zzqRed;
    }

    public String getDjqRed() {
        return djqRed;
    }

    public void setDjqRed(String djqRed) {
        this.djqRed = djqRed;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getAdditionalLabel() {
        return additionalLabel;
    }

    public void setAdditionalLabel(String additionalLabel) {
        this.additionalLabel = additionalLabel;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getTotalYield() {
        return totalYield;
    }

    public void setTotalYield(String totalYield) {
        this.totalYield = totalYield;
    }


    public String getCountDown() {
        return countDown;
    }

    public void setCountDown(String countDown) {
        this.countDown = countDown;
    }

    public String getGuaranteeUrl() {
        return guaranteeUrl;
    }

    public void setGuaranteeUrl(String guaranteeUrl) {
        this.guaranteeUrl = guaranteeUrl;
    }

    public String getIsDay() {
        return isDay;
    }

    public void setIsDay(String isDay) {
        this.isDay = isDay;
    }

    public String getJxStatus() {
        return jxStatus;
    }

    public void setJxStatus(String jxStatus) {
        this.jxStatus = jxStatus;
    }

    public String getJxTips() {
        return jxTips;
    }

    public void setJxTips(String jxTips) {
        this.jxTips = jxTips;
    }

    public String getJxYield() {
        return jxYield;
    }

    public void setJxYield(String jxYield) {
        this.jxYield = jxYield;
    }

    public String getLockPeriod() {
        return lockPeriod;
    }

    public void setLockPeriod(String lockPeriod) {
        this.lockPeriod = lockPeriod;
    }

    public String getLockPeriodText() {
        return lockPeriodText;
    }

    public void setLockPeriodText(String lockPeriodText) {
        this.lockPeriodText = lockPeriodText;
    }

    public String getLockPeriodTitle() {
        return lockPeriodTitle;
    }

    public void setLockPeriodTitle(String lockPeriodTitle) {
        this.lockPeriodTitle = lockPeriodTitle;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getProtocolLink() {
        return protocolLink;
    }

    public void setProtocolLink(String protocolLink) {
        this.protocolLink = protocolLink;
    }

    public String getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(String remainAmount) {
        this.remainAmount = remainAmount;
    }

    public String getRemainAmountText() {
        return remainAmountText;
    }

    public void setRemainAmountText(String remainAmountText) {
        this.remainAmountText = remainAmountText;
    }

    public String getRepaymentType() {
        return repaymentType;
    }

    public void setRepaymentType(String repaymentType) {
        this.repaymentType = repaymentType;
    }

    public String getSafetyGuarantee() {
        return safetyGuarantee;
    }

    public void setSafetyGuarantee(String safetyGuarantee) {
        this.safetyGuarantee = safetyGuarantee;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUsableSum() {
        return usableSum;
    }

    public void setUsableSum(String usableSum) {
        this.usableSum = usableSum;
    }

    public String getYhTips() {
        return yhTips;
    }

    public void setYhTips(String yhTips) {
        this.yhTips = yhTips;
    }

    public String getYield() {
        return yield;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }

    public String getActivityTag() {
        return activityTag;
    }

    public void setActivityTag(String activityTag) {
        this.activityTag = activityTag;
    }

    public String getIncomeDesc() {
        return incomeDesc;
    }

    public void setIncomeDesc(String incomeDesc) {
        this.incomeDesc = incomeDesc;
    }

    public String getIncomeWay() {
        return incomeWay;
    }

    public void setIncomeWay(String incomeWay) {
        this.incomeWay = incomeWay;
    }

    public String getActivityLink() {
        return activityLink;
    }

    public void setActivityLink(String activityLink) {
        this.activityLink = activityLink;
    }

    public String getJxIncomeStatus() {
        return jxIncomeStatus;
    }

    public void setJxIncomeStatus(String jxIncomeStatus) {
        this.jxIncomeStatus = jxIncomeStatus;
    }

    /**
     * Builds one line of name='value' pairs for every field, in an order of its own rather than
     * declaration order: planId comes first, additionalLabel follows yieldText, and stepRate is
     * last and unquoted. A fresh instance prints PlanInvestDetailEntity{planId='', countDown='',
     * ... , stepRate=null}. A field added to the class appears here only if it is added to this
     * chain by hand.
     */
    @Override
    public String toString() {
        // stepRate is appended by string concatenation, which calls the list's toString. For a
        // java.util list such as ArrayList that gives [item, item], with each item from
        // StepRateListItem.toString, and a null list gives the text null.
        return "PlanInvestDetailEntity{" +
                "planId='" + planId + '\'' +
                ", countDown='" + countDown + '\'' +
                ", guaranteeUrl='" + guaranteeUrl + '\'' +
                ", isDay='" + isDay + '\'' +
                ", jxStatus='" + jxStatus + '\'' +
                ", jxTips='" + jxTips + '\'' +
                ", jxYield='" + jxYield + '\'' +
                ", lockPeriod='" + lockPeriod + '\'' +
                ", lockPeriodText='" + lockPeriodText + '\'' +
                ", lockPeriodTitle='" + lockPeriodTitle + '\'' +
                ", maxAmount='" + maxAmount + '\'' +
                ", minAmount='" + minAmount + '\'' +
                ", planType='" + planType + '\'' +
                ", protocolLink='" + protocolLink + '\'' +
                ", remainAmount='" + remainAmount + '\'' +
                ", remainAmountText='" + remainAmountText + '\'' +
                ", repaymentType='" + repaymentType + '\'' +
                ", safetyGuarantee='" + safetyGuarantee + '\'' +
                ", status='" + status + '\'' +
                ", templateId='" + templateId + '\'' +
                ", tips='" + tips + '\'' +
                ", totalYield='" + totalYield + '\'' +
                ", title='" + title + '\'' +
                ", unit='" + unit + '\'' +
                ", usableSum='" + usableSum + '\'' +
                ", yhTips='" + yhTips + '\'' +
                ", yield='" + yield + '\'' +
                ", yieldText='" + yieldText + '\'' +
                ", additionalLabel='" + additionalLabel + '\'' +
                ", tzhbRed='" + tzhbRed + '\'' +
                ", zzqRed='" + zzqRed + '\'' +
                ", djqRed='" + djqRed + '\'' +
                ", activityTag='" + activityTag + '\'' +
                ", incomeDesc='" + incomeDesc + '\'' +
                ", incomeWay='" + incomeWay + '\'' +
                ", activityLink='" + activityLink + '\'' +
                ", jxIncomeStatus='" + jxIncomeStatus + '\'' +
                ", raiseTips='" + raiseTips + '\'' +
                ", infoTips='" + infoTips + '\'' +
                ", protocolText='" + protocolText + '\'' +
                ", investProtocolLink='" + investProtocolLink + '\'' +
                ", authProtocolLink='" + authProtocolLink + '\'' +
                ", fluidityUrl='" + fluidityUrl + '\'' +
                ", onlineLoanUrl='" + onlineLoanUrl + '\'' +
                ", paymentMode='" + paymentMode + '\'' +
                ", yhStatus='" + yhStatus + '\'' +
                ", riskAssessStatus='" + riskAssessStatus + '\'' +
                ", riskAssessUrl='" + riskAssessUrl + '\'' +
                ", copywritingOne='" + copywritingOne + '\'' +
                ", copywritingTwo='" + copywritingTwo + '\'' +
                ", copywritingThree='" + copywritingThree + '\'' +
                ", copywritingFour='" + copywritingFour + '\'' +
                ", isShowQuestionMark='" + isShowQuestionMark + '\'' +
                ", stepRate=" + stepRate +
                '}';
    }
    /**
     * A non-static inner class, so each instance is tied to an enclosing PlanInvestDetailEntity.
     * Outside code has to build one with outer.new StepRateListItem(), although its code reads
     * none of the outer fields. It has only the implicit constructor and two string fields
     * defaulting to "", with no check on their format.
     */
    public class StepRateListItem{
        /**
         * Neither value is parsed or compared here, so the class does not order rows by deadline
         * or keep rates in any range. Rows stay in whatever order the list was filled in.
         */
        private String annualRate = "";
        private String deadline = "";

        public String getAnnualRate() {
            return annualRate;
        }

        public void setAnnualRate(String annualRate) {
            this.annualRate = annualRate;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        /**
         * Prints both fields quoted. With annualRate "8.5" and deadline "30" the result is
         * StepRateListItem{annualRate='8.5', deadline='30'}. Inside the outer toString, a one-row
         * ArrayList shows as stepRate=[StepRateListItem{annualRate='8.5', deadline='30'}].
         */
        @Override
        public String toString() {
            return "StepRateListItem{" +
                    "annualRate='" + annualRate + '\'' +
                    ", deadline='" + deadline + '\'' +
                    '}';
        }
    }
}
