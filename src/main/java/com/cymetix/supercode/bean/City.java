/*
 * Tree node for regions: each entry nests its lower levels in sub, so the whole hierarchy is
 * walked by descending through getSub.
 */
package com.cymetix.supercode.bean;

import java.util.ArrayList;

/**
 * 省市区（assets/city.json的一项）：下级在sub里
 */
public class City {

    private String name;
    /**
     * 行政区划代码
     */
    private String code;
    /**
     * 下级
     */
    private ArrayList<City> sub;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Stays null unless it is set, so check it before iterating.
     */
    public ArrayList<City> getSub() {
        return sub;
    }

    public void setSub(ArrayList<City> sub) {
        this.sub = sub;
    }
}
