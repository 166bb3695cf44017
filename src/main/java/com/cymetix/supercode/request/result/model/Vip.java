/*
 * Represents one member in a list, with points as text and status as an int. Two derived getters
 * serve display: getVstatus turns status into a disabled flag, and getImgId asks CheckValueTools
 * for an avatar resource keyed by loginName. The rest only read or write their fields.
 */
package com.cymetix.supercode.request.result.model;

import com.cymetix.supercode.tools.CheckValueTools;

import java.io.Serializable;

/**
 * 会员
 */
public class Vip implements Serializable {

    private String customerID;
    /**
     * 登录名（手机号）
     */
    private String loginName;
    private String phone;
    private String orgName;
    private String remainIntegral;
    private String totalIntegral;
    /**
     * 状态（1：启用 0：禁用）
     */
    private int status;

    /**
     * @return 是否已禁用（显示“禁用”标记）
     */
    public boolean getVstatus() {
        // Returns true only when status is 0. A member whose status was never set also holds 0 and
        // so shows as disabled.
        return status == 0;
    }

    /**
     * @return 按登录名（手机号）选出的头像资源
     */
    public int getImgId() {
        // A null loginName is replaced by an empty string before the call, so the helper is never
        // handed null. The value it returns is passed back unchanged.
        return CheckValueTools.getHeadIconRes(loginName == null ? "" : loginName);
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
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

    public void setTotalIntegral(String totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
