/*
 * Holds the fields a message detail screen needs: text, button label, a jump type, and several
 * target identifiers and a URL. No field has a default. Strings and boxed Longs start as null, and
 * the int jump type starts at 0.
 */
package com.mirito.activity.entity;

/**
 * 推送详情页面的model（native消息页面跳）
 */

public class NativeInfoEntity {

    private String msgTitle;
    private String msgContent;
    private String buttonText;
    /**
     * A primitive int, so an unset value reads as 0 and cannot be told apart from an explicit 0,
     * unlike the Long fields, which stay null.
     */
    private int infoJumpType;
    private String projectType;
    /**
     * Boxed Long, so auto-unboxing an unset value into a long throws NullPointerException; check
     * for null first.
     */
    private Long planId;
    private Long investId;
    private Long templateId;
    private String jumpUrl;
    /**
     * Boxed like the id fields, so null means never set, not zero.
     */
    private Long status;
    private String projectTitle;
    private Long type;


    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public int getInfoJumpType() {
        return infoJumpType;
    }

    public void setInfoJumpType(int infoJumpType) {
        this.infoJumpType = infoJumpType;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public Long getPlanId() {
        return planId;
    }

    public void setPlanId(Long planId) {
        this.planId = planId;
    }

    public Long getInvestId() {
        return investId;
    }

    public void setInvestId(Long investId) {
        this.investId = investId;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    public Long getType() {
        return type;
    }

    public void setType(Long type) {
        this.type = type;
    }
}
