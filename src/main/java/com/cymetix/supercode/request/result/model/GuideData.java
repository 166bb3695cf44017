/*
 * Holds the detail view of one guide: login and contact data, the owning organization by name and
 * code, and the region split into province, city and district. It also holds point balances,
 * validity, creation time and role. All values are Strings passed straight through getters and
 * setters, with no checks and no derived values. The class is Serializable, so a filled instance
 * can be handed on as one object.
 */
package com.cymetix.supercode.request.result.model;

import java.io.Serializable;

/**
 * 导购详情
 */
public class GuideData implements Serializable {

    private String userName;
    private String loginName;
    private String mobile;
    private String phone;
    private String orgName;
    /**
     * The organization's code and name are separate fields, and nothing here keeps them consistent
     * with each other.
     */
    private String orgCode;
    /**
     * The region is stored as three separate levels, and joining them for display is left to the
     * caller.
     */
    private String province;
    private String city;
    private String district;
    private String note;
    /**
     * Balances are text, so any sum or comparison with totalIntegral needs parsing first. An unset
     * balance reads as null, not zero.
     */
    private String remainIntegral;
    private String totalIntegral;
    /**
     * 有效期
     */
    private String expiryDate;
    /**
     * This field is named createTime, while the list row Guide uses createtime. Mapping code for
     * the two classes must therefore use different property names.
     */
    private String createTime;
    /**
     * 角色名称
     */
    private String userRole;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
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

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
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

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }
}
