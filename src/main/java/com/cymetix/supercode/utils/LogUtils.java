/*
 * Thin wrapper that writes debug-level messages to Android's Log.
 */
package com.cymetix.supercode.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    public static void simpleLog(String tag, String msg) {
        Log.d(tag, msg);
    }
}
