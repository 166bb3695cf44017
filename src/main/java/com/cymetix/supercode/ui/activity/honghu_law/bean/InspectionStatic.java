/*
 * Holds one row of inspection statistics as public string fields, all text. Each constructor fills
 * a different subset of fields and leaves the rest null.
 */
package com.cymetix.supercode.ui.activity.honghu_law.bean;

import java.io.Serializable;

public class InspectionStatic implements Serializable {
    public String number;
    public String orgTypeName;
    public String typecount;
    public String TargetName;
    public String Result1;
    public String Result0;

    public InspectionStatic() {
    }

    /**
     * Fills the type-count form. Result1 and Result0 stay null.
     */
    public InspectionStatic(String number, String orgTypeName, String typecount, String targetName) {
        this.number = number;
        this.orgTypeName = orgTypeName;
        this.typecount = typecount;
        TargetName = targetName;
    }

    /**
     * Fills the result form. typecount stays null.
     */
    public InspectionStatic(String number, String orgTypeName, String targetName, String result1, String result0) {
        this.number = number;
        this.orgTypeName = orgTypeName;
        TargetName = targetName;
        Result1 = result1;
        Result0 = result0;
    }
}
