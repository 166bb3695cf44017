/*
 * Holds one training record, all fields text: title, content, creation and last-update values,
 * user name and ID.
 */
package com.cymetix.supercode.ui.activity.honghu_law.bean;

import java.io.Serializable;

public class TranAndEducation implements Serializable {
    public String Title;
    public String LastUp;
    public String Content;
    public String CreateTime;
    public String UserName;
    public String TrainingID;
}
