/*
 * Holds one position record: creation time, latitude, longitude and address.
 */
package com.cymetix.supercode.ui.activity.honghu_law.bean;

import java.io.Serializable;

public class Postion implements Serializable {
    public String CreateTime;
    public double Latitude;
    public double Longitude;
    public String Address;
}
