/*
 * Mutable latitude and longitude pair, in degrees, used as both the input and the output of
 * CoordinateTransImpl.
 */
package com.cymetix.supercode.tools.CoordinateInterface.CoordinateInterface.Bean;

/**
 * 一个位置（纬度、经度）
 */
public class BaseLoc {

    public double latitude;
    public double longitude;

    public BaseLoc(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
