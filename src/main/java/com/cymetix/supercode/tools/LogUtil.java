/*
 * Writes Android log lines at debug, info, warn, error and verbose levels, each prefixed with the
 * calling code's file name, line number and method name, and only while ApiEnv.allowRetry is true.
 * getCallerLocation returns the same prefix without logging and without that check. Every method
 * reads the current thread's stack trace and takes element 3 as the caller, so these methods must
 * be called directly from the code whose location should appear; calling them through another
 * helper would report that helper instead.
 */
package com.cymetix.supercode.tools;

import android.util.Log;

import com.cymetix.supercode.env.ApiEnv;

/**
 * 日志输出工具
 */

public class LogUtil {

    public static void debug(String tag, String message) {
        if (ApiEnv.allowRetry) {
            String logInfo = "";
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            StackTraceElement caller = stackTrace[3];
            logInfo += caller.getFileName() + "(" + caller.getLineNumber() + ") " + caller.getMethodName();

            Log.d(tag, logInfo + ": " + message);
        }
    }

    public static void info(String tag, String message) {
        if (ApiEnv.allowRetry) {

            String logInfo = "";
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            StackTraceElement caller = stackTrace[3];
            logInfo += caller.getFileName() + "(" + caller.getLineNumber() + ") " + caller.getMethodName();

            Log.i(tag, logInfo + ": " + message);
        }
    }

    /**
     * Same as info, but the tag is always SuperCodePDA.
     */
    public static void infoDefaultTag(String message) {
        if (ApiEnv.allowRetry) {

            String logInfo = "";
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            StackTraceElement caller = stackTrace[3];
            logInfo += caller.getFileName() + "(" + caller.getLineNumber() + ") " + caller.getMethodName();

            Log.i("SuperCodePDA", logInfo + ": " + message);
        }
    }

    public static void error(String tag, String message) {
        if (ApiEnv.allowRetry) {
            String logInfo = "";
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            StackTraceElement caller = stackTrace[3];
            logInfo += caller.getFileName() + "(" + caller.getLineNumber() + ") " + caller.getMethodName();

            Log.e(tag, logInfo + ": " + message);
        }
    }

    public static void warn(String tag, String message) {
        if (ApiEnv.allowRetry) {
            String logInfo = "";
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            StackTraceElement caller = stackTrace[3];
            logInfo += caller.getFileName() + "(" + caller.getLineNumber() + ") " + caller.getMethodName();

            Log.w(tag, logInfo + ": " + message);
        }
    }

    public static void verbose(String tag, String message) {
        if (ApiEnv.allowRetry) {
            String logInfo = "";
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            StackTraceElement caller = stackTrace[3];
            logInfo += caller.getFileName() + "(" + caller.getLineNumber() + ") " + caller.getMethodName();

            Log.v(tag, logInfo + ": " + message);
        }
    }

    /**
     * Here element 3 is the method that called getCallerLocation, so the result describes that
     * caller's position, not the position of the caller's caller.
     */
    public static String getCallerLocation() {
        String logInfo = "";
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StackTraceElement caller = stackTrace[3];
        logInfo += caller.getFileName() + "(" + caller.getLineNumber() + ") " + caller.getMethodName();
        return logInfo;
    }
}
