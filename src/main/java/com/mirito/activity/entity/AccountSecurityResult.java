/*
 * Holds a user's account and security details: contact data, verification statuses, custodial
 * links, bank card data and a list of bank limits. Text fields start as empty strings, so reads
 * give "" rather than null unless a setter or deserializer writes null. cgt and bankList start as
 * null. Both this class and its nested bank entry implement Serializable, so an instance can be
 * written with Java serialization. toString prints all eighteen instance fields, nested objects
 * included.
 */
package com.mirito.activity.entity;

import java.io.Serializable;
import java.util.List;

public class AccountSecurityResult implements Serializable {
    /**
     * A fixed serialization id, so Java serialization does not derive one from the class shape.
     */
    private static final long serialVersionUID = 1L;
    private String cellphone = "";//用户手机号
    private String cgtBankPhoneLink = "";//修改手机号（托管）
    private String cgtDealPwdLink = "";//重置交易密码（托管）
    private String cgtStatus = "";//托管开户状态
    private String email = "";//用户邮箱
    private String emailStatus = "";//邮箱设置状态
    private String headImg = "";//头像
    private String nameStatus = "";//是否已实名认证
    private String phoneStatus = "";//手机绑定状态
    private String realName = "";//真实姓名
    private String userInfoLink = "";//完善信息链接
    private String userName = "";//登录名
    private String useClauseUrl = "";//跳转合同页面
    private String bankCard = "";//银行账户
    private String bankCardStatus ="";//银行卡认证状态
    /**
     * The nested custodial-account result is null until set. toString prints it through its own
     * toString, or as "null".
     */
    private CgtResult cgt;
    public CgtResult getCgt() {
        return cgt;
    }

    public void setCgt(CgtResult cgt) {
        this.cgt = cgt;
    }

    public String getBankCardStatus() {
        return bankCardStatus;
    }

    public void setBankCardStatus(String bankCardStatus) {
        this.bankCardStatus = bankCardStatus;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getCellphoneText() {
        return cellphoneText;
    }

    public void setCellphoneText(String cellphoneText) {
        this.cellphoneText = cellphoneText;
    }

    /**
     * Declared among the accessors, but like the other text fields it starts as "".
     */
    private String cellphoneText="";//用户银行手机号

    /**
     * Null until set; there is no empty-list default.
     */
    private List<BankListBean> bankList;

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getCgtBankPhoneLink() {
        return cgtBankPhoneLink;
    }

    public void setCgtBankPhoneLink(String cgtBankPhoneLink) {
        this.cgtBankPhoneLink = cgtBankPhoneLink;
    }

    public String getCgtDealPwdLink() {
        return cgtDealPwdLink;
    }

    public void setCgtDealPwdLink(String cgtDealPwdLink) {
        this.cgtDealPwdLink = cgtDealPwdLink;
    }

    public String getCgtStatus() {
        return cgtStatus;
    }

    public void setCgtStatus(String cgtStatus) {
        this.cgtStatus = cgtStatus;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailStatus() {
        return emailStatus;
    }

    public void setEmailStatus(String emailStatus) {
        this.emailStatus = emailStatus;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNameStatus() {
        return nameStatus;
    }

    public void setNameStatus(String nameStatus) {
        this.nameStatus = nameStatus;
    }

    public String getPhoneStatus() {
        return phoneStatus;
    }

    public void setPhoneStatus(String phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserInfoLink() {
        return userInfoLink;
    }

    public void setUserInfoLink(String userInfoLink) {
        this.userInfoLink = userInfoLink;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<BankListBean> getBankList() {
        return bankList;
    }

    public void setBankList(List<BankListBean> bankList) {
        this.bankList = bankList;
    }

    public String getUseClauseUrl() {
        return useClauseUrl;
    }

    public void setUseClauseUrl(String useClauseUrl) {
        this.useClauseUrl = useClauseUrl;
    }

    /**
     * Field order here differs from declaration order. cgt, the bank fields, cellphoneText and
     * bankList are printed last.
     */
    @Override
    public String toString() {
        return "AccountSecurityResult{" +
                "cellphone='" + cellphone + '\'' +
                ", cgtBankPhoneLink='" + cgtBankPhoneLink + '\'' +
                ", cgtDealPwdLink='" + cgtDealPwdLink + '\'' +
                ", cgtStatus='" + cgtStatus + '\'' +
                ", email='" + email + '\'' +
                ", emailStatus='" + emailStatus + '\'' +
                ", headImg='" + headImg + '\'' +
                ", nameStatus='" + nameStatus + '\'' +
                ", phoneStatus='" + phoneStatus + '\'' +
                ", realName='" + realName + '\'' +
                ", userInfoLink='" + userInfoLink + '\'' +
                ", userName='" + userName + '\'' +
                ", useClauseUrl='" + useClauseUrl + '\'' +
                ", cgt=" + cgt +
                ", bankCard='" + bankCard + '\'' +
                ", bankCardStatus='" + bankCardStatus + '\'' +
                ", cellphoneText='" + cellphoneText + '\'' +
                ", bankList=" + bankList +
                '}';
    }

    /**
     * One bank entry holding its daily limit and bank name as display strings, both starting as
     * "".
     */
    public static class BankListBean implements Serializable {
        private String bankLimit = "";//单日限额
        private String bankName = "";//银行名称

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
