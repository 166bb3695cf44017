package com.cymetix.supercode.request.result.model;

import java.io.Serializable;

/**
 * 积分记录对应的会员信息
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
    private String guideLoginName;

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
}
