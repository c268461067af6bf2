/*
 * Holds the detail values for a single debt or plan offer as strings, each with a getter and
 * setter and each defaulting to "". Getters therefore return "" rather than null until a setter
 * stores something else. The class computes nothing: yields, amounts, limits, countdowns, links
 * and status flags are stored exactly as given. Paired values such as remainAmount and
 * remainAmountText, or lockPeriod and lockPeriodText, are set independently. With no toString,
 * equals or hashCode, logging shows Object's class-and-hash form, and two instances with equal
 * fields are not equal.
 */
package com.mirito.activity.entity;

public class JuTouDebtInfoResult {
    /**
     * Because of the "" defaults, a getter returns a non-null value until its setter is passed
     * null. That null is then stored as-is and returned.
     */
    private String loginStatus = "";
    private String additionalLabel = "";
    private String activityLink = "";
    private String activityTag = "";
    private String auctionmode = "";
    private String authProtocolLink = "";
    /**
     * countDown is a string, so any timer built from it must parse it first, and the "" default is
     * not a number.
     */
    private String countDown = "";
    private String debtId = "";
    private String debtLimit = "";
    /**
     * djqRed, tzhbRed and zzqRed are separate strings; setting one leaves the others unchanged,
     * and nothing here checks them against each other.
     */
    private String djqRed = "";
    private String expectedEarnings = "";
    private String guaranteeUrl = "";
    private String incomeDesc = "";
    private String incomeWay = "";
    private String investId = "";
    private String investProtocolLink = "";
    /**
     * isDay is kept apart from lockPeriod and unit, and nothing here combines them. A reader
     * needing the period with its unit must fetch each value and join them itself.
     */
    private String isDay = "";
    private String jxIncomeStatus = "";
    private String jxStatus = "";
    private String jxTips = "";
    /**
     * jxYield, yield and totalYield are set independently. A totalYield set earlier stays
     * unchanged when yield or jxYield is later changed.
     */
    private String jxYield = "";
    private String lockPeriod = "";
    private String lockPeriodText = "";
    /**
     * minAmount and maxAmount are strings with no check that the minimum is at most the maximum. A
     * caller validating an entered amount must parse both, for example "100" and "50000", and
     * treat "" as unset.
     */
    private String maxAmount = "";
    private String minAmount = "";
    private String paymentMode = "";
    private String planAmount = "";
    private String planId = "";
    private String planType = "";
    private String protocolLink = "";
    private String protocolText = "";
    private String quitAmount = "";
    /**
     * remainAmount and remainAmountText are independent; changing one does not update the other.
     */
    private String remainAmount = "";
    private String remainAmountText = "";
    private String repaymentType = "";
    /**
     * riskAssessStatus accepts any string, with no allowed set of values enforced here, and
     * riskAssessUrl is not checked against it.
     */
    private String riskAssessStatus = "";
    private String riskAssessUrl = "";
    private String safetyGuarantee = "";
    /**
     * status, like the other status and flag fields, is free text; the class defines no constants
     * for its values.
     */
    private String status = "";
    private String templateId = "";
    private String tips = "";
    private String title = "";
    private String totalYield = "";
    private String tzhbRed = "";
    private String unit = "";
    private String usableSum = "";
    private String yhStatus = "";
    private String yhTips = "";
    private String yield = "";
    private String zzqRed = "";
    /**
     * fluidityUrl and onlineLoanUrl, like the other link fields, are stored without URL
     * validation, so "" or malformed text passes through unchanged.
     */
    private String fluidityUrl = "";
    private String onlineLoanUrl = "";

    /**
     * The four copywriting fields are stored independently; nothing requires copywritingTwo to be
     * set only when copywritingOne is, so any of them may be "" on its own.
     */
    private String copywritingOne = "";
    private String copywritingTwo = "";
    private String copywritingThree = "";
    private String copywritingFour = "";
    /**
     * isShowQuestionMark is a string rather than a boolean, so callers compare its text, and the
     * "" default has to be handled as its own case.
     */
    private String isShowQuestionMark = "";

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

    public String getIsShowQuestionMark() {
        return isShowQuestionMark;
    }

    public void setIsShowQuestionMark(String isShowQuestionMark) {
        this.isShowQuestionMark = isShowQuestionMark;
    }

    public String getActivityLink() {
        return activityLink;
    }

    public void setActivityLink(String activityLink) {
        this.activityLink = activityLink;
    }

    public String getAuthProtocolLink() {
        return authProtocolLink;
    }


    public void setAuthProtocolLink(String authProtocolLink) {
        this.authProtocolLink = authProtocolLink;
    }

    public String getInvestProtocolLink() {
        return investProtocolLink;
    }

    public void setInvestProtocolLink(String investProtocolLink) {
        this.investProtocolLink = investProtocolLink;
    }

    /**
     * jxIncomeStatus, jxStatus and jxTips are separate fields; setting a status here does not fill
     * in or clear the matching tip.
     */
    public String getJxIncomeStatus() {
        return jxIncomeStatus;
    }

    public void setJxIncomeStatus(String jxIncomeStatus) {
        this.jxIncomeStatus = jxIncomeStatus;
    }

    public String getJxTips() {
        return jxTips;
    }

    public void setJxTips(String jxTips) {
        this.jxTips = jxTips;
    }

    public String getProtocolText() {
        return protocolText;
    }

    public void setProtocolText(String protocolText) {
        this.protocolText = protocolText;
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

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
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

    public String getJxYield() {
        return jxYield;
    }

    public void setJxYield(String jxYield) {
        this.jxYield = jxYield;
    }

    public String getTotalYield() {
        return totalYield;
    }

    public void setTotalYield(String totalYield) {
        this.totalYield = totalYield;
    }

    public String getActivityTag() {
        return activityTag;
    }

    public void setActivityTag(String activityTag) {
        this.activityTag = activityTag;
    }

    public String getIncomeWay() {
        return incomeWay;
    }

    public void setIncomeWay(String incomeWay) {
        this.incomeWay = incomeWay;
    }

    public String getIncomeDesc() {
        return incomeDesc;
    }

    public void setIncomeDesc(String incomeDesc) {
        this.incomeDesc = incomeDesc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getJxStatus() {
        return jxStatus;
    }

    public void setJxStatus(String jxStatus) {
        this.jxStatus = jxStatus;
    }


    public String getYhTips() {
        return yhTips;
    }

    public void setYhTips(String yhTips) {
        this.yhTips = yhTips;
    }

    /**
     * yhStatus and yhTips are likewise independent, so a tip can be present while the status is
     * still "".
     */
    public String getYhStatus() {
        return yhStatus;
    }

    public void setYhStatus(String yhStatus) {
        this.yhStatus = yhStatus;
    }


    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }


    public String getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public String getIsDay() {
        return isDay;
    }

    public void setIsDay(String isDay) {
        this.isDay = isDay;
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


    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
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


    public String getGuaranteeUrl() {
        return guaranteeUrl;
    }

    public void setGuaranteeUrl(String guaranteeUrl) {
        this.guaranteeUrl = guaranteeUrl;
    }


    public String getCountDown() {
        return countDown;
    }

    public void setCountDown(String countDown) {
        this.countDown = countDown;
    }


    public String getProtocolLink() {
        return protocolLink;
    }

    public void setProtocolLink(String protocolLink) {
        this.protocolLink = protocolLink;
    }


    public String getUsableSum() {
        return usableSum;
    }

    public void setUsableSum(String usableSum) {
        this.usableSum = usableSum;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    /**
     * loginStatus is just a stored string, so it reflects only the value last set on this object,
     * not any session state held elsewhere.
     */
    public String getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getAdditionalLabel() {
        return additionalLabel;
    }

    public void setAdditionalLabel(String additionalLabel) {
        this.additionalLabel = additionalLabel;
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

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    /**
     * planAmount, quitAmount and usableSum are separate strings; no arithmetic here derives one
     * from the others.
     */
    public String getPlanAmount() {
        return planAmount;
    }

    public void setPlanAmount(String planAmount) {
        this.planAmount = planAmount;
    }

    public String getDebtId() {
        return debtId;
    }

    /**
     * debtId and investId are independent; setting one neither clears nor checks the other.
     */
    public void setDebtId(String debtId) {
        this.debtId = debtId;
    }


    public String getQuitAmount() {
        return quitAmount;
    }

    public void setQuitAmount(String quitAmount) {
        this.quitAmount = quitAmount;
    }


    public String getDebtLimit() {
        return debtLimit;
    }

    public void setDebtLimit(String debtLimit) {
        this.debtLimit = debtLimit;
    }


    /**
     * The accessor names follow the field as written, getAuctionmode and setAuctionmode, matching
     * the same field in JutouAssignmentListBean.
     */
    public String getAuctionmode() {
        return auctionmode;
    }

    public void setAuctionmode(String auctionmode) {
        this.auctionmode = auctionmode;
    }

    public String getInvestId() {
        return investId;
    }

    public void setInvestId(String investId) {
        this.investId = investId;
    }


    /**
     * expectedEarnings is stored as given; this class never derives it from yield, planAmount or
     * lockPeriod.
     */
    public String getExpectedEarnings() {
        return expectedEarnings;
    }

    public void setExpectedEarnings(String expectedEarnings) {
        this.expectedEarnings = expectedEarnings;
    }

}
