/*
 * Holds the login result as eight string fields, all starting as empty strings. LoginEntityDao
 * stores one object per row of LOGIN_ENTITY. It builds objects through the eight-argument
 * constructor or fills them through the setters, so the field order here matches the column order
 * there.
 */
package com.mirito.activity.entity;

/**
 * Description  登录获得的个人信息模型
 */
public class LoginEntity {

    /**
     * Each field starts as "" only when the no-argument constructor is used. The other constructor
     * and every setter accept null, and LoginEntityDao passes null for NULL columns, so callers
     * cannot rely on a non-null value.
     */
    private String userName = "";
    private String headImg = "";
    private String token = "";
    private String auditStatus = "";
    private String cgtStatus = "";
    private String level = "";
    private String udeskToken = "";
    private String isEmployee = "";

    /**
     * Parameter order must match columns 0 to 7 in LoginEntityDao.readEntity. Every parameter is a
     * String, so swapping two still compiles but stores values under the wrong fields.
     */
    public LoginEntity(String userName, String headImg, String token, String auditStatus,
            String cgtStatus, String level, String udeskToken, String isEmployee) {
        this.userName = userName;
        this.headImg = headImg;
        this.token = token;
        this.auditStatus = auditStatus;
        this.cgtStatus = cgtStatus;
        this.level = level;
        this.udeskToken = udeskToken;
        this.isEmployee = isEmployee;
    }

    /**
     * Leaves every field at its "" default, so getters return "" until a setter runs.
     */
    public LoginEntity() {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getUdeskToken() {
        return udeskToken;
    }

    public void setUdeskToken(String udeskToken) {
        this.udeskToken = udeskToken;
    }

    public String getIsEmployee() {
        return isEmployee;
    }

    public void setIsEmployee(String isEmployee) {
        this.isEmployee = isEmployee;
    }

    @Override
    public String toString() {
        return "LoginEntity{" +
                "userName='" + userName + '\'' +
                ", headImg='" + headImg + '\'' +
                ", token='" + token + '\'' +
                ", auditStatus='" + auditStatus + '\'' +
                ", cgtStatus='" + cgtStatus + '\'' +
                ", level='" + level + '\'' +
                ", udeskToken='" + udeskToken + '\'' +
                ", isEmployee='" + isEmployee + '\'' +
                '}';
    }
}
