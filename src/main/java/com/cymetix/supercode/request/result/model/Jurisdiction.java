/*
 * Pairs a jurisdiction's ID with its name as two Strings with plain accessors. The class is
 * Serializable so it can be passed on whole, and both values are null until set.
 */
package com.cymetix.supercode.request.result.model;

import java.io.Serializable;

/**
 * 辖区
 */
public class Jurisdiction implements Serializable {

    private String jurisdictionID;
    private String jurisdictionName;

    public String getJurisdictionID() {
        return jurisdictionID;
    }

    public void setJurisdictionID(String jurisdictionID) {
        this.jurisdictionID = jurisdictionID;
    }

    public String getJurisdictionName() {
        return jurisdictionName;
    }

    public void setJurisdictionName(String jurisdictionName) {
        this.jurisdictionName = jurisdictionName;
    }
}
