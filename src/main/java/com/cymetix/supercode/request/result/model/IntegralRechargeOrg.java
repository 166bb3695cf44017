package com.cymetix.supercode.request.result.model;

import java.io.Serializable;

/**
 * 积分记录对应的机构信息
 */
public class IntegralRechargeOrg implements Serializable {

    private String orgCode;
    private String orgName;
    private String province;
    private String city;
    private String district;

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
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
