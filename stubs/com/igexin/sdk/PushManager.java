// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk, not served by the registry): only the members this app
// calls. No push service is reachable: initialising only logs, and there is no client id.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {
    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Log.i(TAG, "initialize: push service stand-in, nothing to connect to");
    }

    /** The id the push service gave this device; none without a push service. */
    public String getClientid(Context context) {
        return null;
    }
}
