/*
 * Holds the data for one borrow's invest page as plain strings: rate, amounts, deadline, payment
 * mode, status codes, tips, protocol text and links, and risk-assessment details. The constructor
 * puts "" in every field, so a fresh instance returns "" rather than null from each getter. Each
 * setter stores its argument as given, with no parsing, trimming or null check, so passing null
 * replaces the empty default and later reads return null. Values that look numeric stay text here,
 * so any arithmetic or comparison has to parse them first.
 */
package com.mirito.activity.entity;

public class BorrowInvestPageEntity {

    /**
     * Activity tip text, kept apart from the general tips field below; setting one never changes
     * the other.
     */
    private String actiTips;
    /**
     * Stored as display text; nothing in this class checks its format or range.
     */
    private String annualRate;
    private String aqbz;
    private String guaranteeUrl;
    /**
     * Identifier of the borrow this page shows, kept as a string so it passes through unchanged
     * whatever its form.
     */
    private String borrowId;
    private String borrowProtocolUrl;
    private String borrowStatus;
    private String borrowTitle;
    /**
     * deadLine holds the raw term while deadLineDesc holds a text form of it; the two are set
     * separately, so nothing here keeps them in step.
     */
    private String deadLine;
    private String deadLineDesc;
    private String defaultUnit;
    private String fundraisingTime;
    private String isDay;
    private String isvoucher;//存在代金券状态

    /**
     * Minimum, remaining and usable amounts are strings; compared as text, "100" sorts before
     * "20", so parse them before comparing or adding.
     */
    private String lowestIvstAmount;
    /**
     * paymentMode and paymentModeDesc pair a value with its description and are set on their own,
     * like deadLine and deadLineDesc.
     */
    private String paymentMode;
    private String paymentModeDesc;
    private String propsNum;
    private String remainingAmount;
    private String tips;
    private String unit;
    private String usableAmount;
    /**
     * The protocol text and the two protocol links below are separate fields; setting one never
     * fills in the others.
     */
    private String protocolText;//协议文本
    private String investProtocolLink;
    private String authProtocolLink;
    private String yhStatus;
    /**
     * riskAssessStatus and riskAssessUrl are stored separately; the class does not tie the URL to
     * any particular status.
     */
    private String riskAssessStatus;
    private String riskAssessUrl;
    private String fluidityUrl;//流向
    private String onlineLoanUrl;//流向

    /**
     * Fills all thirty fields with "" so that a page built before any setter runs can be shown or
     * concatenated without null checks.
     */
    public BorrowInvestPageEntity(){
        actiTips = "";
        annualRate = "";
        aqbz = "";
        guaranteeUrl = "";
        borrowId = "";
        borrowProtocolUrl = "";
        borrowStatus = "";
        borrowTitle = "";
        deadLine = "";
        deadLineDesc = "";
        defaultUnit = "";
        fundraisingTime = "";
        isDay = "";
        isvoucher = "";
        lowestIvstAmount = "";
        paymentMode = "";
        paymentModeDesc = "";
        propsNum = "";
        remainingAmount = "";
        tips = "";
        unit = "";
        usableAmount = "";
        protocolText = "";
        investProtocolLink = "";
        authProtocolLink = "";
        yhStatus = "";
        riskAssessStatus = "";
        riskAssessUrl = "";
        fluidityUrl = "";//流向
        onlineLoanUrl = "";//流向
    }

    /**
     * Each getter returns what the last matching setter stored, or "" if none ran.
     */
    public String getFluidityUrl() {
        return fluidityUrl;
    }

    /**
     * Each setter accepts null, which overrides the empty default set by the constructor.
     */
    public void setFluidityUrl(String fluidityUrl) {
        this.fluidityUrl = fluidityUrl;
    }

    public String getOnlineLoanUrl() {
        return onlineLoanUrl;
    }

    public void setOnlineLoanUrl(String onlineLoanUrl) {
        this.onlineLoanUrl = onlineLoanUrl;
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

    public String getAuthProtocolLink() {
        return authProtocolLink;
    }

    public void setAuthProtocolLink(String authProtocolLink) {
        this.authProtocolLink = authProtocolLink;
    }

    public String getActiTips() {
        return actiTips;
    }

    public void setActiTips(String actiTips) {
        this.actiTips = actiTips;
    }

    public String getAnnualRate() {
        return annualRate;
    }

    /**
     * The rate string is stored as given, so a value with or without a percent sign is kept
     * exactly as passed.
     */
    public void setAnnualRate(String annualRate) {
        this.annualRate = annualRate;
    }

    public String getAqbz() {
        return aqbz;
    }

    public void setAqbz(String aqbz) {
        this.aqbz = aqbz;
    }

    public String getGuaranteeUrl() {
        return guaranteeUrl;
    }

    public void setGuaranteeUrl(String guaranteeUrl) {
        this.guaranteeUrl = guaranteeUrl;
    }

    public String getBorrowId() {
        return borrowId;
    }

    public void setBorrowId(String borrowId) {
        this.borrowId = borrowId;
    }

    public String getBorrowProtocolUrl() {
        return borrowProtocolUrl;
    }

    public void setBorrowProtocolUrl(String borrowProtocolUrl) {
        this.borrowProtocolUrl = borrowProtocolUrl;
    }

    public String getBorrowStatus() {
        return borrowStatus;
    }

    public void setBorrowStatus(String borrowStatus) {
        this.borrowStatus = borrowStatus;
    }

    public String getBorrowTitle() {
        return borrowTitle;
    }

    public void setBorrowTitle(String borrowTitle) {
        this.borrowTitle = borrowTitle;
    }

    public String getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
    }

    public String getDeadLineDesc() {
        return deadLineDesc;
    }

    public void setDeadLineDesc(String deadLineDesc) {
        this.deadLineDesc = deadLineDesc;
    }

    public String getDefaultUnit() {
        return defaultUnit;
    }

    public void setDefaultUnit(String defaultUnit) {
        this.defaultUnit = defaultUnit;
    }

    public String getFundraisingTime() {
        return fundraisingTime;
    }

    public void setFundraisingTime(String fundraisingTime) {
        this.fundraisingTime = fundraisingTime;
    }

    /**
     * Kept as a string rather than a boolean, so any text is accepted; its allowed values are not
     * checked here.
     */
    public String getIsDay() {
        return isDay;
    }

    public void setIsDay(String isDay) {
        this.isDay = isDay;
    }

    public String getIsvoucher() {
        return isvoucher;
    }

    public void setIsvoucher(String isvoucher) {
        this.isvoucher = isvoucher;
    }

    public String getLowestIvstAmount() {
        return lowestIvstAmount;
    }

    public void setLowestIvstAmount(String lowestIvstAmount) {
        this.lowestIvstAmount = lowestIvstAmount;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getPaymentModeDesc() {
        return paymentModeDesc;
    }

    public void setPaymentModeDesc(String paymentModeDesc) {
        this.paymentModeDesc = paymentModeDesc;
    }

    /**
     * A count held as a string; callers must parse it before any arithmetic.
     */
    public String getPropsNum() {
        return propsNum;
    }

    public void setPropsNum(String propsNum) {
        this.propsNum = propsNum;
    }

    public String getRemainingAmount() {
        return remainingAmount;
    }

    public void setRemainingAmount(String remainingAmount) {
        this.remainingAmount = remainingAmount;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUsableAmount() {
        return usableAmount;
    }

    public void setUsableAmount(String usableAmount) {
        this.usableAmount = usableAmount;
    }

}
