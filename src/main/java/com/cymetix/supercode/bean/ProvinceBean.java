/*
 * Province from the region XML: a name that can only be set, and its list of CityBean entries.
 */
package com.cymetix.supercode.bean;

import java.util.List;

/**
 * 省份（省市区xml）
 */
public class ProvinceBean {

    private String name;
    /**
     * Null until setCityList runs.
     */
    private List<CityBean> cityList;

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }
}
