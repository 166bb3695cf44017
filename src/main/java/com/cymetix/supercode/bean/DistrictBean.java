/*
 * Write-only holder for a district's name and postal code: it has setters and no getters.
 */
package com.cymetix.supercode.bean;

/**
 * 区县（省市区xml）
 */
public class DistrictBean {

    private String name;
    /**
     * 邮编
     */
    private String zipcode;

    public void setName(String name) {
        this.name = name;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
