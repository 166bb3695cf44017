// Stand-in for ShareSDK (cn.sharesdk, a share and sign-in service, not served by the registry and not rebuilt): lets the
// app's code compile and run; initialising only logs.
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

public class ShareSDK {
    private static final String TAG = "ShareSDK";

    public static void initSDK(Context context) {
        Log.i(TAG, "initSDK: share service stand-in, nothing to initialise");
    }
}
