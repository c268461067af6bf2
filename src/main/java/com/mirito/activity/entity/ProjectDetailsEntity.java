/*
 * Holds the details of one project as a mutable bean: twenty-three String fields plus two nested
 * objects, a PlusBorrow and an AttachedContent whose list holds AttachedListItem entries. Data
 * goes in only through the setters and comes out through the getters and toString. No method reads
 * or derives one field from another, so callers can set fields in any order. Every String starts
 * as "", so an untouched field reads back empty rather than null, while the two nested objects and
 * the attached list start as null. The nested classes are inner (non-static) classes, so each of
 * their instances is tied to an enclosing object.
 */
package com.mirito.activity.entity;

import java.util.ArrayList;

public class ProjectDetailsEntity {
    /**
     * Starts null, unlike the String fields, so callers must null-check getAttachedContent()
     * before reading its list or desc.
     */
    private AttachedContent attachedContent;
    /**
     * Also null until setPlusBorrow is called.
     */
    private PlusBorrow plusBorrow;
    /**
     * Period, amount, rate and time values are kept as text, so nothing here parses or checks
     * them; "" marks a value that was never set. Passing null to a setter replaces the "" default
     * with null.
     */
    private String lockPeriod = "";
    private String gainsWay = "";
    private String guaranteeWay = "";
    private String id = "";
    private String investScope = "";
    private String investTime = "";
    private String joinRate = "";
    /**
     * maxAmount and minAmount are independent strings; no code checks that the minimum is below
     * the maximum or that either one is numeric.
     */
    private String maxAmount = "";
    private String minAmount = "";
    private String quitRate = "";
    private String quitTime = "";
    private String serviceRate = "";
    private String title = "";
    private String productIntroduction = "";
    private String guaranteeUrl = "";
    private String safetyGuarantee = "";
    private String earlyExitExplanation = "";
    private String risk = "";
    private String riskUrl = "";
    /**
     * The four copywriting fields are separate slots with no ordering rule; setting copywritingTwo
     * does not require copywritingOne.
     */
    private String copywritingOne = "";
    private String copywritingTwo = "";
    private String copywritingThree = "";
    private String copywritingFour = "";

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

    /**
     * Returns the stored reference itself, so changes made through it show up in this entity.
     */
    public AttachedContent getAttachedContent() {
        return attachedContent;
    }

    public void setAttachedContent(AttachedContent attachedContent) {
        this.attachedContent = attachedContent;
    }

    public PlusBorrow getPlusBorrow() {
        return plusBorrow;
    }

    public void setPlusBorrow(PlusBorrow plusBorrow) {
        this.plusBorrow = plusBorrow;
    }

    public String getEarlyExitExplanation() {
        return earlyExitExplanation;
    }

    public void setEarlyExitExplanation(String earlyExitExplanation) {
        this.earlyExitExplanation = earlyExitExplanation;
    }

    public String getProductIntroduction() {
        return productIntroduction;
    }

    public void setProductIntroduction(String productIntroduction) {
        this.productIntroduction = productIntroduction;
    }

    public String getGuaranteeUrl() {
        return guaranteeUrl;
    }

    public void setGuaranteeUrl(String guaranteeUrl) {
        this.guaranteeUrl = guaranteeUrl;
    }

    public String getSafetyGuarantee() {
        return safetyGuarantee;
    }

    public void setSafetyGuarantee(String safetyGuarantee) {
        this.safetyGuarantee = safetyGuarantee;
    }

    public String getLockPeriod() {
        return lockPeriod;
    }

    public void setLockPeriod(String lockPeriod) {
        this.lockPeriod = lockPeriod;
    }

    public String getGainsWay() {
        return gainsWay;
    }

    public void setGainsWay(String gainsWay) {
        this.gainsWay = gainsWay;
    }

    public String getGuaranteeWay() {
        return guaranteeWay;
    }

    public void setGuaranteeWay(String guaranteeWay) {
        this.guaranteeWay = guaranteeWay;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvestScope() {
        return investScope;
    }

    public void setInvestScope(String investScope) {
        this.investScope = investScope;
    }

    public String getInvestTime() {
        return investTime;
    }

    public void setInvestTime(String investTime) {
        this.investTime = investTime;
    }

    public String getJoinRate() {
        return joinRate;
    }

    public void setJoinRate(String joinRate) {
        this.joinRate = joinRate;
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

    public String getQuitRate() {
        return quitRate;
    }

    public void setQuitRate(String quitRate) {
        this.quitRate = quitRate;
    }

    public String getQuitTime() {
        return quitTime;
    }

    public void setQuitTime(String quitTime) {
        this.quitTime = quitTime;
    }

    public String getServiceRate() {
        return serviceRate;
    }

    public void setServiceRate(String serviceRate) {
        this.serviceRate = serviceRate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRisk() {
        return risk;
    }

    public void setRisk(String risk) {
        this.risk = risk;
    }

    public String getRiskUrl() {
        return riskUrl;
    }

    public void setRiskUrl(String riskUrl) {
        this.riskUrl = riskUrl;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order, and null fields print as "null". The two
        // nested objects print in Object's default class-name-and-hash form because PlusBorrow and
        // AttachedContent do not override toString. Strings are wrapped in single quotes, e.g. a
        // title of A prints as title='A' and an unset one as title=''.
        return "ProjectDetailsEntity{" +
                "attachedContent=" + attachedContent +
                ", plusBorrow=" + plusBorrow +
                ", lockPeriod='" + lockPeriod + '\'' +
                ", gainsWay='" + gainsWay + '\'' +
                ", guaranteeWay='" + guaranteeWay + '\'' +
                ", id='" + id + '\'' +
                ", investScope='" + investScope + '\'' +
                ", investTime='" + investTime + '\'' +
                ", joinRate='" + joinRate + '\'' +
                ", maxAmount='" + maxAmount + '\'' +
                ", minAmount='" + minAmount + '\'' +
                ", quitRate='" + quitRate + '\'' +
                ", quitTime='" + quitTime + '\'' +
                ", serviceRate='" + serviceRate + '\'' +
                ", title='" + title + '\'' +
                ", productIntroduction='" + productIntroduction + '\'' +
                ", guaranteeUrl='" + guaranteeUrl + '\'' +
                ", safetyGuarantee='" + safetyGuarantee + '\'' +
                ", earlyExitExplanation='" + earlyExitExplanation + '\'' +
                ", risk='" + risk + '\'' +
                ", riskUrl='" + riskUrl + '\'' +
                ", copywritingOne='" + copywritingOne + '\'' +
                ", copywritingTwo='" + copywritingTwo + '\'' +
                ", copywritingThree='" + copywritingThree + '\'' +
                ", copywritingFour='" + copywritingFour + '\'' +
                '}';
    }

    /**
     * Inner class, so it can only be created from an existing outer instance, e.g. entity.new
     * PlusBorrow(), and it keeps a hidden reference to that entity. Both of its fields start as
     * "".
     */
    public class PlusBorrow {
        private String borrowTitle = "";
        private String borrowUrl = "";

        public String getBorrowTitle() {
            return borrowTitle;
        }

        public void setBorrowTitle(String borrowTitle) {
            this.borrowTitle = borrowTitle;
        }

        public String getBorrowUrl() {
            return borrowUrl;
        }

        public void setBorrowUrl(String borrowUrl) {
            this.borrowUrl = borrowUrl;
        }
    }

    /**
     * Also an inner class tied to a ProjectDetailsEntity. Its own inner AttachedListItem in turn
     * needs an AttachedContent instance, as in content.new AttachedListItem().
     */
    public class AttachedContent {
        /**
         * Declared as ArrayList rather than List, so the setter accepts only an ArrayList. It is
         * null until set, and an empty list is stored as given.
         */
        private ArrayList<AttachedListItem> attachedList;
        private String desc = "";

        public ArrayList<AttachedListItem> getAttachedList() {
            return attachedList;
        }

        public void setAttachedList(ArrayList<AttachedListItem> attachedList) {
            this.attachedList = attachedList;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Each item pairs a title with its content text, both defaulting to ""; it defines no
         * toString either.
         */
        public class AttachedListItem {
            private String content = "";
            private String title = "";

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
