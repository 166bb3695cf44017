/*
 * Serializable record of one traceability lookup: when it happened, where, and who queried, all as
 * text.
 */
package com.cymetix.supercode.bean;

import java.io.Serializable;

/** 溯源查询记录 */
public class SVQueryRecordBean implements Serializable {
    /**
     * Fields default to an empty string, so an unset time or address shows as blank rather than
     * null.
     */
    private String QueryTime = "";
    private String Address = "";
    private String QueryByName = "";

    public String getQueryTime() {
        return QueryTime;
    }

    public void setQueryTime(String queryTime) {
        this.QueryTime = queryTime;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public String getQueryByName() {
        return QueryByName;
    }

    public void setQueryByName(String queryByName) {
        this.QueryByName = queryByName;
    }
}
