/*
 * Holds one investment's detail values as plain strings, with a getter and setter for each of its
 * twenty fields. Every field starts as the empty string, so a new instance returns "" from every
 * getter rather than null. Nothing here parses, checks or links the values: amounts, rates, times,
 * links and flags stay exactly as they were set. toString renders all twenty fields in declaration
 * order.
 */
package com.mirito.activity.entity;

/**
 * Instances are mutable and unsynchronised: each setter overwrites its field in place, so an
 * instance shared across threads needs outside coordination.
 */
public class InvestDetailsResult {
    /**
     * The "" default holds only until a setter is passed null; that null is stored as-is, later
     * returned by the getter, and printed as the text null by toString.
     */
    private String activityInterest = "";
    private String annualRate = "";
    private String btn1 = "";
    private String btn2 = "";
    private String endTime = "";
    private String exitDesc = "";
    private String exitFlag = "";
    private String expInterest = "";
    /**
     * Amounts and rates such as investAmount and annualRate are strings. A caller doing arithmetic
     * must parse them and handle the empty default, since Double.parseDouble("") throws
     * NumberFormatException.
     */
    private String investAmount = "";
    private String investTime = "";
    private String iscontinue = "";
    private String ivstInterest = "";
    private String jxqInterest = "";
    /**
     * lockPeriod, endTime and investTime are stored independently; nothing here derives endTime
     * from investTime plus lockPeriod or checks that they agree.
     */
    private String lockPeriod = "";
    private String paymentMode = "";
    private String protocolLink = "";
    private String tdprId = "";
    private String webStatus = "";
    private String allowStatus = "";
    private String isOpen = "";

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    /**
     * No check ties allowStatus to webStatus, exitFlag or any other flag; each status field is set
     * and read on its own, with no fixed set of allowed values.
     */
    public void setAllowStatus(String allowStatus) {
        this.allowStatus = allowStatus;
    }

    public String getAllowStatus() {
        return allowStatus;
    }

    public String getActivityInterest() {
        return activityInterest;
    }


    public void setActivityInterest(String activityInterest) {
        this.activityInterest = activityInterest;
    }


    public String getAnnualRate() {
        return annualRate;
    }

    public void setAnnualRate(String annualRate) {
        this.annualRate = annualRate;
    }


    public String getBtn1() {
        return btn1;
    }


    public void setBtn1(String btn1) {
        this.btn1 = btn1;
    }


    public String getBtn2() {
        return btn2;
    }

    public void setBtn2(String btn2) {
        this.btn2 = btn2;
    }


    public String getEndTime() {
        return endTime;
    }


    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getExitDesc() {
        return exitDesc;
    }

    public void setExitDesc(String exitDesc) {
        this.exitDesc = exitDesc;
    }

    public String getExitFlag() {
        return exitFlag;
    }

    public void setExitFlag(String exitFlag) {
        this.exitFlag = exitFlag;
    }


    public String getExpInterest() {
        return expInterest;
    }


    public void setExpInterest(String expInterest) {
        this.expInterest = expInterest;
    }

    public String getInvestAmount() {
        return investAmount;
    }


    public void setInvestAmount(String investAmount) {
        this.investAmount = investAmount;
    }

    public String getInvestTime() {
        return investTime;
    }

    public void setInvestTime(String investTime) {
        this.investTime = investTime;
    }

    public String getIscontinue() {
        return iscontinue;
    }

    public void setIscontinue(String iscontinue) {
        this.iscontinue = iscontinue;
    }

    public String getIvstInterest() {
        return ivstInterest;
    }

    public void setIvstInterest(String ivstInterest) {
        this.ivstInterest = ivstInterest;
    }

    public String getJxqInterest() {
        return jxqInterest;
    }

    public void setJxqInterest(String jxqInterest) {
        this.jxqInterest = jxqInterest;
    }

    public String getLockPeriod() {
        return lockPeriod;
    }

    public void setLockPeriod(String lockPeriod) {
        this.lockPeriod = lockPeriod;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getProtocolLink() {
        return protocolLink;
    }

    public void setProtocolLink(String protocolLink) {
        this.protocolLink = protocolLink;
    }

    public String getTdprId() {
        return tdprId;
    }

    public void setTdprId(String tdprId) {
        this.tdprId = tdprId;
    }

    public String getWebStatus() {
        return webStatus;
    }

    public void setWebStatus(String webStatus) {
        this.webStatus = webStatus;
    }

    /**
     * Builds the text by plain concatenation in declaration order, wrapping each value in single
     * quotes. An untouched field shows as '' and a null one as 'null'; for example, annualRate set
     * to "5.2" gives annualRate='5.2'.
     */
    @Override
    public String toString() {
        return "InvestDetailsResult{" +
                "activityInterest='" + activityInterest + '\'' +
                ", annualRate='" + annualRate + '\'' +
                ", btn1='" + btn1 + '\'' +
                ", btn2='" + btn2 + '\'' +
                ", endTime='" + endTime + '\'' +
                ", exitDesc='" + exitDesc + '\'' +
                ", exitFlag='" + exitFlag + '\'' +
                ", expInterest='" + expInterest + '\'' +
                ", investAmount='" + investAmount + '\'' +
                ", investTime='" + investTime + '\'' +
                ", iscontinue='" + iscontinue + '\'' +
                ", ivstInterest='" + ivstInterest + '\'' +
                ", jxqInterest='" + jxqInterest + '\'' +
                ", lockPeriod='" + lockPeriod + '\'' +
                ", paymentMode='" + paymentMode + '\'' +
                ", protocolLink='" + protocolLink + '\'' +
                ", tdprId='" + tdprId + '\'' +
                ", webStatus='" + webStatus + '\'' +
                ", allowStatus='" + allowStatus + '\'' +
                ", isOpen='" + isOpen + '\'' +
                '}';
    }
}
