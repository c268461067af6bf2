/*
 * Holds bank and company account details, several tip texts, two links and a list of strings as
 * plain fields, each with a getter and setter. No field has an initializer, so every getter
 * returns null until its setter runs. Nothing validates or formats the card numbers or the links.
 */
package com.mirito.activity.entity;

import java.util.List;

public class LargeRechargeOpenInfo {

    private String headTips;

    //银行名称
    private String bankName;
    //用户名
    private String userName;
    //公司账号
    private String companyCardNo;
    //公司银行名称
    private String companyBankName;
    //银行卡号
    private String cardNo;


    /**
     * cardNumber and cardNo are separate fields; setting one leaves the other unchanged, so a
     * reader has to know which one was filled.
     */
    private String cardNumber;

    private String appBankUrl;

    private String bottomTipe;


    private String cardTips;

    private String middleTips;

    /**
     * The setter keeps the caller's list itself and the getter hands back that same object, so
     * changes made through either reference alter this instance's list.
     */
    private List<String> list;


    public String getAppBankUrl() {
        return appBankUrl;
    }

    public void setAppBankUrl(String appBankUrl) {
        this.appBankUrl = appBankUrl;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBottomTipe() {
        return bottomTipe;
    }

    public void setBottomTipe(String bottomTipe) {
        this.bottomTipe = bottomTipe;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }


    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardTips() {
        return cardTips;
    }

    public void setCardTips(String cardTips) {
        this.cardTips = cardTips;
    }

    public String getCompanyBankName() {
        return companyBankName;
    }

    public void setCompanyBankName(String companyBankName) {
        this.companyBankName = companyBankName;
    }

    public String getCompanyCardNo() {
        return companyCardNo;
    }

    public void setCompanyCardNo(String companyCardNo) {
        this.companyCardNo = companyCardNo;
    }


    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * companyName and jumpUrl are declared after the accessors that use them. Java resolves
     * instance fields regardless of position, so moving these declarations changes no behaviour.
     */
    private String companyName;

    private String jumpUrl;


    public String getHeadTips() {
        return headTips;
    }

    public void setHeadTips(String headTips) {
        this.headTips = headTips;
    }

    public String getMiddleTips() {
        return middleTips;
    }

    public void setMiddleTips(String middleTips) {
        this.middleTips = middleTips;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
