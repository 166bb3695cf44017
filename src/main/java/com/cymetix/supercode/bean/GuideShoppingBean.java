/*
 * Serializable row of the shopping-guide list with user id, login name, display name,
 * organisation, mobile and status.
 */
package com.cymetix.supercode.bean;

import java.io.Serializable;

/** 导购列表的一行 */
public class GuideShoppingBean implements Serializable {
    /**
     * Every field starts as an empty string, so getters return "" rather than null unless a setter
     * was given null.
     */
    private String UserID = "";
    private String LoginName = "";
    private String UserName = "";
    private String OrgName = "";
    private String Mobile = "";
    /**
     * Status is kept as raw text; no values are interpreted here.
     */
    private String Status = "";

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        this.UserID = userID;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        this.LoginName = loginName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public String getOrgName() {
        return OrgName;
    }

    public void setOrgName(String orgName) {
        this.OrgName = orgName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        this.Mobile = mobile;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }
}
