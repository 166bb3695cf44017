// Stand-in for blankj utilcode's AppUtils (not served by the registry): only the members this app calls.
package com.blankj.utilcode.util;

import android.content.pm.ApplicationInfo;

public final class AppUtils {

    private AppUtils() {
    }

    /** The running app's package name. */
    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }

    /** Whether the running app was built debuggable. */
    public static boolean isAppDebug() {
        ApplicationInfo info = Utils.getApp().getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
