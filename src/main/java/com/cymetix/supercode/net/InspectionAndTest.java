/*
 * A serializable record of one inspection and test entry, whose public fields FastJson fills from
 * saveInspectDetection and getInspectDetectionById replies.
 */
package com.cymetix.supercode.net;

import java.io.Serializable;

public class InspectionAndTest implements Serializable{
    public String DetectionID;
    public String ProductName;
    public String InspectionNumber;
    public String ProductBatch;//批次
    public String InspectionOrg;//检查单位
    public String InspectionOrgName;//检查单位名称
    public String InspectionTarget;//被检查单位
    public String TargetName;//被检查单位名称
    public String InspectionTime;//检查时间
    public String Images;
    public String LastUpdateTime;
    public String CreateTime;
    public String Content;
    public String Latitude;
    public String Longitude;
    public String Address;
    /**
     * An int, so it stays 0 when the JSON has no Result.
     */
    public int  Result;
    public String ResultText;
}
