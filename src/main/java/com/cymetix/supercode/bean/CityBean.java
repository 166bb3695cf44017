/*
 * Pairs a city name with its list of DistrictBean entries, with getters, setters and a toString
 * that prints both.
 */
package com.cymetix.supercode.bean;

import java.util.List;

public class CityBean {

    private String name;
    private List<DistrictBean> districtList;

    public CityBean() {
        super();
    }

    public CityBean(String name, List<DistrictBean> districtList) {
        super();
        this.name = name;
        this.districtList = districtList;
    }
    
    public List<DistrictBean> getDistrictList() {
        return districtList;
    }

    public String getName() {
        return name;
    }

    public void setDistrictList(List<DistrictBean> districtList) {
        this.districtList = districtList;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, so each DistrictBean appears as its toString
        // renders it; a null name or list prints as "null".
        return "CityBean [name=" + name + ", districtList=" + districtList
                + "]";
    }

}
