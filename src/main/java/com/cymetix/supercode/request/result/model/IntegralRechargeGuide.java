/*
 * Describes the guide tied to a points record: login, name, organization, phone and region. All
 * are Strings with plain accessors and no checks, and the class is Serializable so it can be
 * passed on whole.
 */
package com.cymetix.supercode.request.result.model;

import java.io.Serializable;

/**
 * 积分记录对应的导购信息
 */
public class IntegralRechargeGuide implements Serializable {

    private String loginName;
    private String userName;
    private String orgName;
    /**
     * There is only one phone field, whereas Guide and GuideData keep mobile and phone apart. Code
     * copying from those classes must choose which value to place here.
     */
    private String phone;
    private String province;
    private String city;
    private String district;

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
}
