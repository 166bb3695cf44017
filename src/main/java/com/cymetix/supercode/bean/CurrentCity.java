/*
 * Holds a chosen province, city and district by name, plus the district's region code; every field
 * is null until its setter runs.
 */
package com.cymetix.supercode.bean;

/**
 * 选中的省市区
 */
public class CurrentCity {

    private String province;
    private String city;
    private String district;
    /**
     * 区县的行政区划代码
     */
    private String regionCode;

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

    /**
     * Only the district's code is kept; province and city are stored by name only.
     */
    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
