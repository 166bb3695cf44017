/*
 * Converts a WGS-84 point to GCJ-02 by adding latitude and longitude offsets computed from a
 * polynomial and sine series, then scaling them to degrees with ellipsoid curvature.
 */
package com.cymetix.supercode.tools.CoordinateInterface.CoordinateInterface.Impl;

import com.cymetix.supercode.tools.CoordinateInterface.CoordinateInterface.Bean.BaseLoc;

/**
 * 坐标转换：设备 GPS 的 WGS-84 坐标转为国内地图用的 GCJ-02 坐标（国外的位置不变）
 */
public class CoordinateTransImpl {

    /**
     * A acts as the ellipsoid's semi-major axis and EE as its squared eccentricity in the
     * curvature formulas below.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    public BaseLoc transform(BaseLoc loc) {
        double lat = loc.latitude;
        double lng = loc.longitude;
        // Only a latitude and longitude rectangle is checked, so any point inside it is shifted;
        // points outside come back as a new, unchanged copy.
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new BaseLoc(lat, lng);
        }
        // The series is evaluated on offsets from longitude 105 and latitude 35.
        double x = lng - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // The latitude offset is divided by the meridian radius of curvature,
        // A(1-EE)/(1-EE·sin²)^1.5, and converted from radians to degrees.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        // The longitude offset uses the prime vertical radius A/sqrt(1-EE·sin²) times
        // cos(latitude), so the same offset spans more degrees further north.
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        // The input object is never modified, and a new BaseLoc is returned.
        return new BaseLoc(lat + dLat, lng + dLng);
    }
}
