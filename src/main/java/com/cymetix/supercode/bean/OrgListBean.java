/*
 * Serializable row of an organisation list giving id, name and code, each defaulting to an empty
 * string.
 */
package com.cymetix.supercode.bean;

import java.io.Serializable;

/** 机构列表的一行 */
public class OrgListBean implements Serializable {
    /**
     * The id is text, so compare it with equals, not ==.
     */
    private String OrgID = "";
    private String OrgName = "";
    private String OrgCode = "";

    public String getOrgID() {
        return OrgID;
    }

    public void setOrgID(String orgID) {
        this.OrgID = orgID;
    }

    public String getOrgName() {
        return OrgName;
    }

    public void setOrgName(String orgName) {
        this.OrgName = orgName;
    }

    public String getOrgCode() {
        return OrgCode;
    }

    public void setOrgCode(String orgCode) {
        this.OrgCode = orgCode;
    }
}
