/*
 * Holds sixteen string values, each defaulting to "". No method combines, checks or parses them,
 * so each getter returns exactly what was last set. Four names (userName, headImg, level and
 * isEmployee) also appear in LoginEntity, but nothing here links the two classes.
 */
package com.mirito.activity.entity;

public class MineHomeResult {
    /**
     * The "" defaults hold only until a setter runs; passing null replaces them, so a null check
     * is still needed once values have been set.
     */
    private String bbsLink = "";
    private String headImg = "";
    private String helpLink = "";
    private String hotline = "";
    private String mallLink = "";
    private String mallText = "";
    private String nickName = "";
    private String signLink = "";
    private String signText = "";
    private String svip = "";
    private String wechatNo = "";
    /**
     * svipLink, nameStatus, userName, level and isEmployee come after the other fields, and
     * toString prints them in that same declaration order.
     */
    private String svipLink = "";
    private String nameStatus = "";
    private String userName = "";
    private String level = "";
    private String isEmployee = "";

    /**
     * Like every accessor here, these simply read and write the field with no copy and no check.
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSvipLink(String svipLink) {
        this.svipLink = svipLink;
    }

    public String getNameStatus() {
        return nameStatus;
    }

    public void setNameStatus(String nameStatus) {
        this.nameStatus = nameStatus;
    }

    public String getSvipLink() {
        return svipLink;
    }

    public String getBbsLink() {
        return bbsLink;
    }

    public void setBbsLink(String bbsLink) {
        this.bbsLink = bbsLink;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHelpLink() {
        return helpLink;
    }

    public void setHelpLink(String helpLink) {
        this.helpLink = helpLink;
    }

    public String getHotline() {
        return hotline;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }

    public String getMallLink() {
        return mallLink;
    }

    public void setMallLink(String mallLink) {
        this.mallLink = mallLink;
    }

    public String getMallText() {
        return mallText;
    }

    public void setMallText(String mallText) {
        this.mallText = mallText;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSignLink() {
        return signLink;
    }

    public void setSignLink(String signLink) {
        this.signLink = signLink;
    }

    public String getSignText() {
        return signText;
    }

    public void setSignText(String signText) {
        this.signText = signText;
    }

    /**
     * svip is kept as text like the rest; no code here parses it.
     */
    public String getSvip() {
        return svip;
    }

    public void setSvip(String svip) {
        this.svip = svip;
    }

    public String getWechatNo() {
        return wechatNo;
    }

    public void setWechatNo(String wechatNo) {
        this.wechatNo = wechatNo;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * isEmployee is a String, not a boolean, so callers compare text; this class defines no set of
     * allowed values for it.
     */
    public String getIsEmployee() {
        return isEmployee;
    }

    public void setIsEmployee(String isEmployee) {
        this.isEmployee = isEmployee;
    }

    /**
     * Prints all sixteen fields in declaration order, each quoted, so an empty value shows as ''
     * and a null one as 'null'.
     */
    @Override
    public String toString() {
        return "MineHomeResult{" +
                "bbsLink='" + bbsLink + '\'' +
                ", headImg='" + headImg + '\'' +
                ", helpLink='" + helpLink + '\'' +
                ", hotline='" + hotline + '\'' +
                ", mallLink='" + mallLink + '\'' +
                ", mallText='" + mallText + '\'' +
                ", nickName='" + nickName + '\'' +
                ", signLink='" + signLink + '\'' +
                ", signText='" + signText + '\'' +
                ", svip='" + svip + '\'' +
                ", wechatNo='" + wechatNo + '\'' +
                ", svipLink='" + svipLink + '\'' +
                ", nameStatus='" + nameStatus + '\'' +
                ", userName='" + userName + '\'' +
                ", level='" + level + '\'' +
                ", isEmployee='" + isEmployee + '\'' +
                '}';
    }
}
