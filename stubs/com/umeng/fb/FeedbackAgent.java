// Stand-in for the Umeng feedback SDK's FeedbackAgent (com.umeng.fb, not served by the registry): only the members this
// app calls. No feedback service is reachable: syncing and opening the feedback screen only log.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
    private static final String TAG = "FeedbackAgent";

    public FeedbackAgent(Context context) {
    }

    public void sync() {
        Log.i(TAG, "sync: feedback service stand-in, nothing to sync");
    }

    public void startFeedbackActivity() {
        Log.i(TAG, "startFeedbackActivity: feedback service stand-in, no feedback screen");
    }
}
