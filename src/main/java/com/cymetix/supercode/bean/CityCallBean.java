/*
 * Holds a city name and a sort-name string as two plain properties with getters and setters and no
 * other logic.
 */
package com.cymetix.supercode.bean;

public class CityCallBean {
    private String CityName;
    private String NameSort;

    public String getCityName() {
        return CityName;
    }

    public String getNameSort() {
        return NameSort;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public void setNameSort(String nameSort) {
        NameSort = nameSort;
    }
}
