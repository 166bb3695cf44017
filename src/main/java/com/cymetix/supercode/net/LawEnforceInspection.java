/*
 * A serializable record of one law enforcement inspection, whose public fields FastJson fills when
 * getLawEnforceInspectionById in HttpClient parses the server reply.
 */
package com.cymetix.supercode.net;

import java.io.Serializable;

public class LawEnforceInspection implements Serializable {
    public String InspectionID;
    public String InspectionName;
    public String InspectionOrg;//检查单位
    public String InspectionOrgName;//检查单位名称
    public String InspectionTarget;//被检查单位
    public String InspectionerID;//检查人ID
    public String TargetName;//被检查单位名称
    public String InspectionerName;//检查人名称
    public String InspectionTime;//检查时间
    public String Address;
    public String Region;
    public String PrincipalTelphone;
    public String Principal;
    public String CaseNumber;
    public String CaseContent;
    public String CaseImages;
    public String ClosingTime;
    public String InspectionContent;
    public String LastUpdateTime;
    public String CreateTime;
    /**
     * Like every time field here it stays a raw string, so any date parsing or formatting is left
     * to the code that reads it.
     */
    public String FilingTime;
}
