/*
 * Holds one child organization with its counts of child organizations and members. All fields are
 * Strings with plain accessors and no checks.
 */
package com.cymetix.supercode.request.result.model;

import java.io.Serializable;

/**
 * 下级机构（含统计数）
 */
public class OrgChild implements Serializable {

    private String orgID;
    private String orgName;
    private String orgCode;
    /**
     * 下级机构数
     */
    private String orgNumber;
    /**
     * 会员数
     */
    private String customerNumber;

    public String getOrgID() {
        return orgID;
    }

    public void setOrgID(String orgID) {
        this.orgID = orgID;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgNumber() {
        return orgNumber;
    }

    public void setOrgNumber(String orgNumber) {
        this.orgNumber = orgNumber;
    }

    /**
     * Counts are text, so totalling members across children means parsing each one first. For
     * example, "3" and "5" should give 8, but joining the strings would give "35".
     */
    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }
}
