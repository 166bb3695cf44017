/*
 * Carries one guide row as a plain bean. Every field is text and is set and read only through
 * matching getters and setters. The class implements Serializable, so a whole row can be passed on
 * by Java serialization. Point totals and status keep the text form they arrive in, so any sum or
 * comparison must parse them first.
 */
package com.cymetix.supercode.request.result.model;

import java.io.Serializable;

/**
 * 导购（列表行）
 */
public class Guide implements Serializable {

    /**
     * The identifier is stored as given. No accessor here checks or parses it, so a null that is
     * set stays null.
     */
    private String userID;
    private String loginName;
    private String userName;
    private String orgName;
    private String mobile;
    private String phone;
    private String address;
    /**
     * 剩余积分
     */
    private String remainIntegral;
    /**
     * 总积分
     */
    private String totalIntegral;
    /**
     * 状态（1：启用 0：禁用）
     */
    private String status;
    /**
     * 创建时间
     */
    private String createtime;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemainIntegral() {
        return remainIntegral;
    }

    public void setRemainIntegral(String remainIntegral) {
        this.remainIntegral = remainIntegral;
    }

    public String getTotalIntegral() {
        return totalIntegral;
    }

    /**
     * The total is kept apart from the remaining balance, and nothing in this class keeps the
     * remaining value at or below the total.
     */
    public void setTotalIntegral(String totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Stores whatever text is given. Unlike Org and Vip, status here is a String, so compare it as
     * text ("1" or "0") and not as a number.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
