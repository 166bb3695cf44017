/*
 * Helpers for app identity and common request parameters: they read the saved token, user and
 * organization IDs from preferences under fixed keys, build the client string from the package
 * version, and launch the system installer for a downloaded APK.
 */
package com.cymetix.supercode.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.trinea.android.common.util.PreferencesUtils;

import java.io.File;

/**
 * 应用信息与接口公共参数：Token、client、version
 */
public class AppTools {

    //接口版本
    public static final String VERSION = "1.0";

    public static String getToken(Context context) {
        return PreferencesUtils.getString(context, "Token");
    }

    public static String getUserId(Context context) {
        return PreferencesUtils.getString(context, "UserID");
    }

    public static String getOrgId(Context context) {
        return PreferencesUtils.getString(context, "OrgID");
    }

    //接口参数 client：应用,版本,平台
    public static String getClientType(Context context) {
        // With versionName "2.1" this gives "supercode,2.1,android"; if the package lookup fails,
        // it gives "supercode,,android".
        return "supercode," + getVersionName(context) + ",android";
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks only for basic package data; an unknown package name becomes null,
            // which the version getters turn into defaults.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Falls back to an empty string when the package info could not be read.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Falls back to 0 when the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    public static void installApk(File apkFile, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Points the view intent at the file with the APK MIME type so the system package
        // installer handles it.
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // NEW_TASK lets this start from a non-Activity Context such as a service or the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //下载完成后安装
    public static void handleDownloadedFile(File file, Context context) {
        // A null or missing file is ignored without any message.
        if (file != null && file.exists()) {
            installApk(file, context);
        }
    }
}
