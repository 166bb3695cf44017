// Stand-in for ShareSDK's resource lookup ShareSDKR (cn.sharesdk, a share and sign-in service, not served by the registry
// and not rebuilt): finds a string resource of the app by name.
package cn.sharesdk.framework.utils;

import android.content.Context;

public class ShareSDKR {

    /** The id of the app's string resource with this name, or 0 when there is none. */
    public static int getStringRes(Context context, String name) {
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
