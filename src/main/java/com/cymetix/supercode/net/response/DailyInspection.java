/*
 * Holds one daily inspection record as public fields: audit stamps, owning corp and organization,
 * the inspection and its inspector, the responsible person, location, findings, and image and
 * signature data. Every field is a String except Result, an int that stays 0 until assigned.
 */
package com.cymetix.supercode.net.response;

import java.io.Serializable;

public class DailyInspection implements Serializable {

    public String CreateBy;
    public String CreateTime;
    public String LastUpdateBy;
    public String LastUpdateTime;
    public String CorpID;
    public String OrgID;
    public String InspectionID;
    public String InspectionName;
    public String InspectionNumber;
    public String InspectionOrg;
    public String InspectionOrgName;
    public String InspectionStandard;
    public String InspectionTarget;
    public String InspectionTime;
    public String InspectionerID;
    public String InspectionerName;
    public String RectificationTimeLimit;
    public String PrincipalTelphone;
    public String Principal;
    public String Longitude;
    public String Latitude;
    public String BaseAddress;
    public String IncentiveMeasures;
    public String Content;
    public int Result;
    public String ProblemDescription;
    public String Remarks;
    public String Images;
    public String SignaturePictures;
    public String RectificationContents;
    public String ResultText;
    public String TargetName;


}
