/*
 * Holds one member's profile: contact data, region, organization, owning guide, login, status,
 * points, email, birthday, source, creation time and note. Every field is a String passed through
 * plain accessors, so no value is parsed, checked or derived here. The class is Serializable, so a
 * filled instance can be passed on whole.
 */
package com.cymetix.supercode.request.result.model;

import java.io.Serializable;

/**
 * 会员信息（GetCustomerInfo 的 Data）：积分记录与会员详情共用
 */
public class IntegralRechargeVip implements Serializable {

    private String customerName;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String orgName;
    /**
     * 所属导购
     */
    private String guideName;
    /**
     * The owning guide is given twice, by display name and by login name, and nothing here keeps
     * the pair matching.
     */
    private String guideLoginName;
    /**
     * This is the member's own login. It is separate from guideLoginName and from phone, and none
     * of them is copied into another.
     */
    private String loginName;
    /**
     * Status is text here, unlike the int status of Vip. Code moving data between the two classes
     * must convert it, for example the text "0" to the int 0.
     */
    private String status;
    private String orgCode;
    /**
     * Total and remaining points are text. Nothing here keeps remaining at or below total, and any
     * sum or comparison needs parsing first.
     */
    private String totalIntegral;
    private String remainIntegral;
    private String email;
    /**
     * Birthday and createTime are unparsed text, so their format is whatever was stored.
     */
    private String birthday;
    private String sourceName;
    private String createTime;
    private String note;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getGuideName() {
        return guideName;
    }

    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    public String getGuideLoginName() {
        return guideLoginName;
    }

    public void setGuideLoginName(String guideLoginName) {
        this.guideLoginName = guideLoginName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getTotalIntegral() {
        return totalIntegral;
    }

    public void setTotalIntegral(String totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    public String getRemainIntegral() {
        return remainIntegral;
    }

    public void setRemainIntegral(String remainIntegral) {
        this.remainIntegral = remainIntegral;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
