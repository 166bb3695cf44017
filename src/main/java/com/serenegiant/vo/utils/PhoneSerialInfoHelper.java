/*
 * Returns the hardware serial number the platform reports in Build.SERIAL.
 */
package com.serenegiant.vo.utils;

import android.os.Build;

public class PhoneSerialInfoHelper {

    public static String getSerial() {
        return Build.SERIAL;
    }
}
