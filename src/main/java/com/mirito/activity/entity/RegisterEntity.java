/*
 * Collects registration result data: a token, a user name, image links, protocol links, status
 * strings, tips and a list of BankListBean entries. Both this class and BankListBean implement
 * Serializable, so an instance and its bank list can be written with Java serialization as long as
 * the supplied List object is serializable too. All fields pass through setters and getters
 * unchanged. Strings start as "" and bankList as null.
 */
package com.mirito.activity.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping a field changes that id, and reading back an instance written before the change then
 * fails with InvalidClassException.
 */
public class RegisterEntity implements Serializable {

    private String bankProtocolUrl = "";
    private String bankRegisterUrl = "";
    private String bankTips = "";
    private String headImg = "";
    private String imgUrl = "";
    /**
     * nameStatus, auditStatus and cgtStatus are plain strings; no code here limits them to a set
     * of values or links one to another.
     */
    private String nameStatus = "";
    private String token = "";
    private String userName = "";
    private String hotline = "";
    private String registerProtocolLink = "";
    private String serviceProtocolLink = "";
    private String auditStatus = "";
    private String cgtStatus = "";
    private String successTips = "";
    private String udeskToken = "";
    /**
     * Null until set, and stored by reference. Java serialization writes it only if the List
     * object itself is Serializable, as ArrayList is.
     */
    private List<BankListBean> bankList;

    public String getBankProtocolUrl() {
        return bankProtocolUrl;
    }

    public void setBankProtocolUrl(String bankProtocolUrl) {
        this.bankProtocolUrl = bankProtocolUrl;
    }

    public String getBankRegisterUrl() {
        return bankRegisterUrl;
    }

    public void setBankRegisterUrl(String bankRegisterUrl) {
        this.bankRegisterUrl = bankRegisterUrl;
    }

    public String getBankTips() {
        return bankTips;
    }

    public void setBankTips(String bankTips) {
        this.bankTips = bankTips;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getNameStatus() {
        return nameStatus;
    }

    public void setNameStatus(String nameStatus) {
        this.nameStatus = nameStatus;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHotline() {
        return hotline;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }

    public String getRegisterProtocolLink() {
        return registerProtocolLink;
    }

    public void setRegisterProtocolLink(String registerProtocolLink) {
        this.registerProtocolLink = registerProtocolLink;
    }

    public String getServiceProtocolLink() {
        return serviceProtocolLink;
    }

    public void setServiceProtocolLink(String serviceProtocolLink) {
        this.serviceProtocolLink = serviceProtocolLink;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getCgtStatus() {
        return cgtStatus;
    }

    public void setCgtStatus(String cgtStatus) {
        this.cgtStatus = cgtStatus;
    }

    public String getSuccessTips() {
        return successTips;
    }

    public void setSuccessTips(String successTips) {
        this.successTips = successTips;
    }

    public String getUdeskToken() {
        return udeskToken;
    }

    public void setUdeskToken(String udeskToken) {
        this.udeskToken = udeskToken;
    }

    public List<BankListBean> getBankList() {
        return bankList;
    }

    public void setBankList(List<BankListBean> bankList) {
        this.bankList = bankList;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, with bankList going through List.toString and
        // each element's BankListBean.toString, e.g. bankList=[BankListBean{bankLimit='',
        // bankName=''}] for one untouched entry.
        return "RegisterEntity{" +
                "bankProtocolUrl='" + bankProtocolUrl + '\'' +
                ", bankRegisterUrl='" + bankRegisterUrl + '\'' +
                ", bankTips='" + bankTips + '\'' +
                ", headImg='" + headImg + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", nameStatus='" + nameStatus + '\'' +
                ", token='" + token + '\'' +
                ", userName='" + userName + '\'' +
                ", hotline='" + hotline + '\'' +
                ", registerProtocolLink='" + registerProtocolLink + '\'' +
                ", serviceProtocolLink='" + serviceProtocolLink + '\'' +
                ", auditStatus='" + auditStatus + '\'' +
                ", cgtStatus='" + cgtStatus + '\'' +
                ", successTips='" + successTips + '\'' +
                ", udeskToken='" + udeskToken + '\'' +
                ", bankList=" + bankList +
                '}';
    }

    /**
     * Static nested and separately Serializable. Without that interface, serializing a
     * RegisterEntity that holds entries would throw NotSerializableException. It has no
     * serialVersionUID either, so changing its fields also changes its computed id.
     */
    public static class BankListBean implements Serializable {
        private String bankLimit = "";
        private String bankName = "";

        public String getBankLimit() {
            return bankLimit;
        }

        public void setBankLimit(String bankLimit) {
            this.bankLimit = bankLimit;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        @Override
        public String toString() {
            return "BankListBean{" +
                    "bankLimit='" + bankLimit + '\'' +
                    ", bankName='" + bankName + '\'' +
                    '}';
        }
    }
}
