/*
 * Holds one special inspection record as public fields covering the inspection, inspector,
 * responsible person, target, address, region, findings and images. All are Strings except Result,
 * an int that is 0 until assigned; ResultText is a separate text field beside it.
 */
package com.cymetix.supercode.net.response;

import java.io.Serializable;

public class SpecialInspection implements Serializable {

    public String InspectionID;
    public String InspectionName;
    public String InspectionNumber;
    public String InspectionTarget;
    public String InspectionOrg;
    public String InspectionOrgName;
    public String InspectionStandard;
    public String InspectionTime;
    public String InspectionerID;
    public String InspectionerName;
    public String PrincipalTelphone;
    public String Principal;
    public String Remarks;
    public int Result;
    public String IncentiveMeasures;
    public String Content;
    public String Images;
    public String TargetName;
    public String Address;
    public String Region;
    public String ResultText;

}
